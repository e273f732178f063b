/*
 * Binds RegisterActivity's phone field, checkbox, verification-code button and agreement text to
 * views found by id under a root view. It also sends debounced clicks on the button to the
 * activity's onViewClicked. The button view is kept in view7f0900b8 so that unbind can detach the
 * same listener later. unbind clears every bound field and throws if it is called a second time.
 */
package com.telvoto.ThinkingTrain.ui.activities.account;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvoto.ThinkingTrain.R;

import me.sunlight.sdk.common.widget.bottom.RoundedButton;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  private View view7f0900b8;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content layout must already
   * be set when this runs.
   */
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    target.login_phonenumber = Utils.findRequiredViewAsType(source, R.id.login_phonenumber, "field 'login_phonenumber'", EditText.class);
    target.login_checkbox = Utils.findRequiredViewAsType(source, R.id.login_checkbox, "field 'login_checkbox'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.btn_get_verification_code, "field 'btn_get_verification_code' and method 'onViewClicked'");
    target.btn_get_verification_code = Utils.castView(view, R.id.btn_get_verification_code, "field 'btn_get_verification_code'", RoundedButton.class);
    // The button is held here because unbind needs the exact view whose listener it must remove.
    view7f0900b8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.user_agreement = Utils.findRequiredViewAsType(source, R.id.user_agreement, "field 'user_agreement'", TextView.class);
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // The first unbind nulls target, so any later call fails here instead of clearing fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.login_phonenumber = null;
    target.login_checkbox = null;
    target.btn_get_verification_code = null;
    target.user_agreement = null;

    view7f0900b8.setOnClickListener(null);
    view7f0900b8 = null;
  }
}
