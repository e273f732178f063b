/*
 * Fills ForgetPassActivity's five view fields by id from a root view, throwing if any id is absent
 * or has the wrong type. No click listeners are attached here. unbind clears the fields and may
 * run only once.
 */
package com.telvoto.ThinkingTrain.ui.activities.account;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvoto.ThinkingTrain.R;

import me.sunlight.sdk.common.widget.bottom.RoundedButton;

public class ForgetPassActivity_ViewBinding implements Unbinder {
  private ForgetPassActivity target;

  public ForgetPassActivity_ViewBinding(ForgetPassActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public ForgetPassActivity_ViewBinding(ForgetPassActivity target, View source) {
    this.target = target;

    target.forget_phone = Utils.findRequiredViewAsType(source, R.id.forget_phone, "field 'forget_phone'", TextView.class);
    target.forget_code = Utils.findRequiredViewAsType(source, R.id.forget_code, "field 'forget_code'", TextView.class);
    target.forget_pass = Utils.findRequiredViewAsType(source, R.id.forget_pass, "field 'forget_pass'", TextView.class);
    target.sendCode = Utils.findRequiredViewAsType(source, R.id.forget_sendCode, "field 'sendCode'", TextView.class);
    target.submit_ = Utils.findRequiredViewAsType(source, R.id.submit_, "field 'submit_'", RoundedButton.class);
  }

  @Override
  public void unbind() {
    ForgetPassActivity target = this.target;
    // A second unbind finds target already null and throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.forget_phone = null;
    target.forget_code = null;
    target.forget_pass = null;
    target.sendCode = null;
    target.submit_ = null;
  }
}
