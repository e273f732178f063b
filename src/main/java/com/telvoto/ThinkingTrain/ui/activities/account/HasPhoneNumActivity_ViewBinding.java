/*
 * Looks up the three views by id under a root view and stores them in the activity's fields, then
 * clears those fields again on unbind.
 */
package com.telvoto.ThinkingTrain.ui.activities.account;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvoto.ThinkingTrain.R;

import me.sunlight.sdk.common.widget.bottom.RoundedButton;

public class HasPhoneNumActivity_ViewBinding implements Unbinder {
  private HasPhoneNumActivity target;

  public HasPhoneNumActivity_ViewBinding(HasPhoneNumActivity target) {
    // Without an explicit root, the activity window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public HasPhoneNumActivity_ViewBinding(HasPhoneNumActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the given class, naming the
    // field in the message.
    target.tv_show_renzheng = Utils.findRequiredViewAsType(source, R.id.tv_show_renzheng, "field 'tv_show_renzheng'", TextView.class);
    target.edit_newphone = Utils.findRequiredViewAsType(source, R.id.edit_newphone, "field 'edit_newphone'", EditText.class);
    target.btn_recharge = Utils.findRequiredViewAsType(source, R.id.btn_recharge, "field 'btn_recharge'", RoundedButton.class);
  }

  @Override
  public void unbind() {
    HasPhoneNumActivity target = this.target;
    // Unbinding is allowed once: target is nulled, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_show_renzheng = null;
    target.edit_newphone = null;
    target.btn_recharge = null;
  }
}
