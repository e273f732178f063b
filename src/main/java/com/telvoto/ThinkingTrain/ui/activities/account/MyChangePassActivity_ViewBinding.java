/*
 * Binds MyChangePassActivity's three password EditText fields by id and nulls them again on
 * unbind. The held target is cleared on the first unbind, so a second call throws
 * IllegalStateException.
 */
package com.telvoto.ThinkingTrain.ui.activities.account;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvoto.ThinkingTrain.R;

public class MyChangePassActivity_ViewBinding implements Unbinder {
  private MyChangePassActivity target;

  /**
   * Searches from the window's decor view, so the activity's content layout must already be set.
   */
  public MyChangePassActivity_ViewBinding(MyChangePassActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyChangePassActivity_ViewBinding(MyChangePassActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if its id is missing or the view is not an
    // EditText.
    target.edit_oldpass = Utils.findRequiredViewAsType(source, R.id.edit_oldpass, "field 'edit_oldpass'", EditText.class);
    target.edit_newpass = Utils.findRequiredViewAsType(source, R.id.edit_newpass, "field 'edit_newpass'", EditText.class);
    target.edit_confirmpass = Utils.findRequiredViewAsType(source, R.id.edit_confirmpass, "field 'edit_confirmpass'", EditText.class);
  }

  @Override
  public void unbind() {
    MyChangePassActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edit_oldpass = null;
    target.edit_newpass = null;
    target.edit_confirmpass = null;
  }
}
