/*
 * Binds LoginActivity's view fields to views looked up by id under a root view, and releases them
 * again. All lookups happen in construction, so the target's fields can be used as soon as it
 * returns. unbind is the only other entry point and clears every field the constructor set. The
 * held target reference is the shared state: it is set on construction and nulled on unbind, which
 * is how a second unbind is detected.
 */
package com.telvoto.ThinkingTrain.ui.activities.account;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvoto.ThinkingTrain.R;

import me.sunlight.sdk.common.widget.bottom.RoundedButton;
import me.sunlight.sdk.common.widget.code.PhoneCode;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in. It becomes null after unbind, and the guard in unbind
   * relies on that.
   */
  private LoginActivity target;

  /**
   * Uses the activity window's decor view as the search root, so every id below must exist in the
   * activity's inflated content. This constructor only works once the content view is set.
   */
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequiredViewAsType call throws IllegalStateException if the id is absent under source
   * or the view has a different class. The quoted field description goes into that message. A
   * layout missing any of these ids therefore fails here, not later with a null field.
   */
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    target.user = Utils.findRequiredViewAsType(source, R.id.login_user, "field 'user'", EditText.class);
    target.pass = Utils.findRequiredViewAsType(source, R.id.login_pass, "field 'pass'", EditText.class);
    target.iv_pwd = Utils.findRequiredViewAsType(source, R.id.iv_pwd, "field 'iv_pwd'", ImageView.class);
    // view1 is bound as a plain View, so any view class with this id is accepted.
    target.view1 = Utils.findRequiredView(source, R.id.view1, "field 'view1'");
    target.layout_login = Utils.findRequiredViewAsType(source, R.id.layout_login, "field 'layout_login'", LinearLayout.class);
    target.login_logo = Utils.findRequiredViewAsType(source, R.id.login_logo, "field 'login_logo'", ImageView.class);
    target.account_login_layout = Utils.findRequiredViewAsType(source, R.id.account_login_layout, "field 'account_login_layout'", LinearLayout.class);
    target.quick_login_layout = Utils.findRequiredViewAsType(source, R.id.quick_login_layout, "field 'quick_login_layout'", LinearLayout.class);
    target.remember_the_password = Utils.findRequiredViewAsType(source, R.id.remember_the_password, "field 'remember_the_password'", RelativeLayout.class);
    target.quick_t = Utils.findRequiredViewAsType(source, R.id.quick_t, "field 'quick_t'", RelativeLayout.class);
    target.quick_login_img = Utils.findRequiredViewAsType(source, R.id.quick_login_img, "field 'quick_login_img'", TextView.class);
    target.quick_login_text = Utils.findRequiredViewAsType(source, R.id.quick_login_text, "field 'quick_login_text'", TextView.class);
    target.tv_privacy_content = Utils.findRequiredViewAsType(source, R.id.tv_privacy_content, "field 'tv_privacy_content'", TextView.class);
    target.login_forget_password = Utils.findRequiredViewAsType(source, R.id.login_forget_password, "field 'login_forget_password'", TextView.class);
    target.quick_login_phone = Utils.findRequiredViewAsType(source, R.id.quick_login_phone, "field 'quick_login_phone'", EditText.class);
    target.send_verification_code = Utils.findRequiredViewAsType(source, R.id.send_verification_code, "field 'send_verification_code'", TextView.class);
    target.phone_hint_text = Utils.findRequiredViewAsType(source, R.id.phone_hint_text, "field 'phone_hint_text'", TextView.class);
    target.login_x = Utils.findRequiredViewAsType(source, R.id.login_x, "field 'login_x'", ImageView.class);
    target.login2_x = Utils.findRequiredViewAsType(source, R.id.login2_x, "field 'login2_x'", ImageView.class);
    target.login_Button = Utils.findRequiredViewAsType(source, R.id.login_Button, "field 'login_Button'", RoundedButton.class);
    target.login_layout1 = Utils.findRequiredViewAsType(source, R.id.login_layout1, "field 'login_layout1'", LinearLayout.class);
    target.login_layout2 = Utils.findRequiredViewAsType(source, R.id.login_layout2, "field 'login_layout2'", LinearLayout.class);
    target.pwd_ed_hint = Utils.findRequiredViewAsType(source, R.id.pwd_ed_hint, "field 'pwd_ed_hint'", TextView.class);
    // On this line and the next, field and id names differ: pc_1 comes from R.id.pc and checkBox1
    // from R.id.checkbox. Keep both sides in step when renaming in the layout.
    target.pc_1 = Utils.findRequiredViewAsType(source, R.id.pc, "field 'pc_1'", PhoneCode.class);
    target.checkBox1 = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkBox1'", CheckBox.class);
    target.iv_login_check = Utils.findRequiredViewAsType(source, R.id.iv_login_check, "field 'iv_login_check'", ImageView.class);
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The held target is cleared before the fields are nulled, so the guard above trips on any
    // later call. The local copy is still used below to reach the fields.
    this.target = null;

    // Nulling each field drops the activity's references to its views. This list has to mirror the
    // constructor's, or a field would keep its view after unbind.
    target.user = null;
    target.pass = null;
    target.iv_pwd = null;
    target.view1 = null;
    target.layout_login = null;
    target.login_logo = null;
    target.account_login_layout = null;
    target.quick_login_layout = null;
    target.remember_the_password = null;
    target.quick_t = null;
    target.quick_login_img = null;
    target.quick_login_text = null;
    target.tv_privacy_content = null;
    target.login_forget_password = null;
    target.quick_login_phone = null;
    target.send_verification_code = null;
    target.phone_hint_text = null;
    target.login_x = null;
    target.login2_x = null;
    target.login_Button = null;
    target.login_layout1 = null;
    target.login_layout2 = null;
    target.pwd_ed_hint = null;
    target.pc_1 = null;
    target.checkBox1 = null;
    target.iv_login_check = null;
  }
}
