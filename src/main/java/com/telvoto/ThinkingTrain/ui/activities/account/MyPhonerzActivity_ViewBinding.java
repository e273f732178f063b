/*
 * Binds MyPhonerzActivity's phone label, countdown label and four digit fields to views found by
 * id, and nulls them on unbind. The target reference is dropped on the first unbind, so calling
 * unbind again throws IllegalStateException instead of clearing twice.
 */
package com.telvoto.ThinkingTrain.ui.activities.account;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvoto.ThinkingTrain.R;

public class MyPhonerzActivity_ViewBinding implements Unbinder {
  private MyPhonerzActivity target;

  /**
   * Uses the window's decor view as the root, so the activity's content view must be set first.
   */
  public MyPhonerzActivity_ViewBinding(MyPhonerzActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyPhonerzActivity_ViewBinding(MyPhonerzActivity target, View source) {
    this.target = target;

    // A missing id, or a view that is not the requested class, throws IllegalStateException here
    // with the quoted field named in the message.
    target.vc_phone_number = Utils.findRequiredViewAsType(source, R.id.vc_phone_number, "field 'vc_phone_number'", TextView.class);
    target.tv_timer = Utils.findRequiredViewAsType(source, R.id.tv_timer, "field 'tv_timer'", TextView.class);
    target.et1 = Utils.findRequiredViewAsType(source, R.id.et1, "field 'et1'", EditText.class);
    target.et2 = Utils.findRequiredViewAsType(source, R.id.et2, "field 'et2'", EditText.class);
    target.et3 = Utils.findRequiredViewAsType(source, R.id.et3, "field 'et3'", EditText.class);
    target.et4 = Utils.findRequiredViewAsType(source, R.id.et4, "field 'et4'", EditText.class);
  }

  @Override
  public void unbind() {
    MyPhonerzActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vc_phone_number = null;
    target.tv_timer = null;
    target.et1 = null;
    target.et2 = null;
    target.et3 = null;
    target.et4 = null;
  }
}
