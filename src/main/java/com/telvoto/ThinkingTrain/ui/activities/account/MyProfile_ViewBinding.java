/*
 * Connects MyProfile's view fields to the views in its layout and later clears them. The
 * constructor finds each id under a root view (the window's decor view by default), checks its
 * type and assigns it to the package-visible field. unbind() nulls the same fields and may be
 * called only once.
 */
package com.telvoto.ThinkingTrain.ui.activities.account;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvoto.ThinkingTrain.R;

import me.sunlight.sdk.common.widget.bottom.RoundedButton;

public class MyProfile_ViewBinding implements Unbinder {
  private MyProfile target;

  public MyProfile_ViewBinding(MyProfile target) {
    // The decor view is the window's top view, so every id in the activity's content layout can be
    // found under it.
    this(target, target.getWindow().getDecorView());
  }

  public MyProfile_ViewBinding(MyProfile target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, if the id is missing under source or the view
    // has another type. A layout that drops one of these ids therefore fails as soon as the
    // binding is built.
    target.real_name = Utils.findRequiredViewAsType(source, R.id.real_name, "field 'real_name'", EditText.class);
    target.user_name = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'user_name'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
    target.email = Utils.findRequiredViewAsType(source, R.id.email, "field 'email'", EditText.class);
    target.id_card = Utils.findRequiredViewAsType(source, R.id.id_card, "field 'id_card'", EditText.class);
    target.date_of_birth = Utils.findRequiredViewAsType(source, R.id.date_of_birth, "field 'date_of_birth'", TextView.class);
    target.sex = Utils.findRequiredViewAsType(source, R.id.sex, "field 'sex'", TextView.class);
    // The layout id is btn_submit while the field is roundedButton; only the id ties them
    // together.
    target.roundedButton = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'roundedButton'", RoundedButton.class);
  }

  @Override
  public void unbind() {
    MyProfile target = this.target;
    // target is cleared first, so a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.real_name = null;
    target.user_name = null;
    target.phone = null;
    target.email = null;
    target.id_card = null;
    target.date_of_birth = null;
    target.sex = null;
    target.roundedButton = null;
  }
}
