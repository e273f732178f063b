/*
 * Finds SetPasswordActivity's two password fields and its finish button by id under the given root
 * and assigns them to the activity. unbind nulls the fields and throws on a second call. The
 * one-argument constructor roots the lookup at the window's decor view, so the content view must
 * be set first.
 */
package com.telvoto.ThinkingTrain.ui.activities.account;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvoto.ThinkingTrain.R;

import me.sunlight.sdk.common.widget.bottom.RoundedButton;

public class SetPasswordActivity_ViewBinding implements Unbinder {
  private SetPasswordActivity target;

  public SetPasswordActivity_ViewBinding(SetPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SetPasswordActivity_ViewBinding(SetPasswordActivity target, View source) {
    this.target = target;

    target.sp_ed1 = Utils.findRequiredViewAsType(source, R.id.sp_ed1, "field 'sp_ed1'", EditText.class);
    target.sp_ed2 = Utils.findRequiredViewAsType(source, R.id.sp_ed2, "field 'sp_ed2'", EditText.class);
    target.regist_finish = Utils.findRequiredViewAsType(source, R.id.regist_finish, "field 'regist_finish'", RoundedButton.class);
  }

  @Override
  public void unbind() {
    SetPasswordActivity target = this.target;
    // target is cleared by the first unbind, so repeated calls fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sp_ed1 = null;
    target.sp_ed2 = null;
    target.regist_finish = null;
  }
}
