/*
 * Looks up each annotated view of CreateNoteActivity by id, assigns it to the matching field, and
 * clears those fields on unbind. The one-argument constructor searches the window's decor view, so
 * the content layout must already be set or the required lookups fail.
 */
package com.telvoto.ThinkingTrain.ui.activities.notes;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvoto.ThinkingTrain.R;

public class CreateNoteActivity_ViewBinding implements Unbinder {
  private CreateNoteActivity target;

  public CreateNoteActivity_ViewBinding(CreateNoteActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CreateNoteActivity_ViewBinding(CreateNoteActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is not under source or the view is not of the given
    // class; the quoted string names the field in that error.
    target.note_tv_name = Utils.findRequiredViewAsType(source, R.id.note_tv_name, "field 'note_tv_name'", TextView.class);
    target.note_et_title = Utils.findRequiredViewAsType(source, R.id.note_et_title, "field 'note_et_title'", EditText.class);
    target.note_tv_content = Utils.findRequiredViewAsType(source, R.id.note_tv_content, "field 'note_tv_content'", TextView.class);
    target.note_et_details = Utils.findRequiredViewAsType(source, R.id.note_et_details, "field 'note_et_details'", EditText.class);
    target.iv_portraitView = Utils.findRequiredViewAsType(source, R.id.iv_portrait, "field 'iv_portraitView'", ImageView.class);
    target.note_tv_userinfo = Utils.findRequiredViewAsType(source, R.id.note_tv_userinfo, "field 'note_tv_userinfo'", TextView.class);
  }

  @Override
  public void unbind() {
    CreateNoteActivity target = this.target;
    // target is nulled on the first unbind, so a second call is rejected here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the activity's views be collected once bindings are cleared.
    target.note_tv_name = null;
    target.note_et_title = null;
    target.note_tv_content = null;
    target.note_et_details = null;
    target.iv_portraitView = null;
    target.note_tv_userinfo = null;
  }
}
