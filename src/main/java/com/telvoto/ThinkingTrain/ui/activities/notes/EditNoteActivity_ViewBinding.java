/*
 * Assigns EditNoteActivity's eight annotated view fields from the layout and sets them back to
 * null on unbind. The one-argument constructor searches the window's decor view, so the layout
 * must already be in place.
 */
package com.telvoto.ThinkingTrain.ui.activities.notes;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvoto.ThinkingTrain.R;

public class EditNoteActivity_ViewBinding implements Unbinder {
  private EditNoteActivity target;

  public EditNoteActivity_ViewBinding(EditNoteActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EditNoteActivity_ViewBinding(EditNoteActivity target, View source) {
    this.target = target;

    target.note_tv_name = Utils.findRequiredViewAsType(source, R.id.note_tv_name, "field 'note_tv_name'", TextView.class);
    target.note_tv_title = Utils.findRequiredViewAsType(source, R.id.note_tv_title, "field 'note_tv_title'", EditText.class);
    target.note_tv_content = Utils.findRequiredViewAsType(source, R.id.note_tv_content, "field 'note_tv_content'", TextView.class);
    // Field name and id differ here: the EditText field note_et_details is found by
    // R.id.note_tv_details. The quoted string names the field if the lookup fails.
    target.note_et_details = Utils.findRequiredViewAsType(source, R.id.note_tv_details, "field 'note_et_details'", EditText.class);
    target.iv_portraitView = Utils.findRequiredViewAsType(source, R.id.iv_portrait, "field 'iv_portraitView'", ImageView.class);
    target.note_tv_userinfo = Utils.findRequiredViewAsType(source, R.id.note_tv_userinfo, "field 'note_tv_userinfo'", TextView.class);
    target.note_tv_time = Utils.findRequiredViewAsType(source, R.id.note_tv_time, "field 'note_tv_time'", TextView.class);
    target.note_tv_delete = Utils.findRequiredViewAsType(source, R.id.note_tv_delete, "field 'note_tv_delete'", TextView.class);
  }

  @Override
  public void unbind() {
    EditNoteActivity target = this.target;
    // target is cleared on the first unbind, so a repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind, every view field in the activity reads null, so no code may use them past this
    // point.
    target.note_tv_name = null;
    target.note_tv_title = null;
    target.note_tv_content = null;
    target.note_et_details = null;
    target.iv_portraitView = null;
    target.note_tv_userinfo = null;
    target.note_tv_time = null;
    target.note_tv_delete = null;
  }
}
