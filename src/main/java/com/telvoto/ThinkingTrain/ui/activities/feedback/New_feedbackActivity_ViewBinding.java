/*
 * Connects a New_feedbackActivity to its form views and releases them again. The constructor finds
 * the body text, the contact field and the image grid by id and stores each one, cast to its type,
 * on the activity. unbind sets those three fields to null and throws if it is called a second
 * time.
 */
package com.telvoto.ThinkingTrain.ui.activities.feedback;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvoto.ThinkingTrain.R;

import me.sunlight.sdk.common.widget.gridview.MyGridView;

public class New_feedbackActivity_ViewBinding implements Unbinder {
  private New_feedbackActivity target;

  /**
   * Searches the window's decor view, so ids anywhere in the activity window are found.
   */
  public New_feedbackActivity_ViewBinding(New_feedbackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public New_feedbackActivity_ViewBinding(New_feedbackActivity target, View source) {
    this.target = target;

    target.edit_body = Utils.findRequiredViewAsType(source, R.id.edit_body, "field 'edit_body'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", EditText.class);
    target.feedback_grid_img = Utils.findRequiredViewAsType(source, R.id.feedback_grid_img, "field 'feedback_grid_img'", MyGridView.class);
  }

  @Override
  public void unbind() {
    New_feedbackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edit_body = null;
    target.phone = null;
    target.feedback_grid_img = null;
  }
}
