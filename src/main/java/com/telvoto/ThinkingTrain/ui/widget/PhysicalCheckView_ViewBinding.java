/*
 * Fills PhysicalCheckView's fl_check_result from the given view by id, failing if the view is
 * missing or not a LinearLayout. unbind clears that field, and a second unbind throws.
 */
package com.telvoto.ThinkingTrain.ui.widget;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvoto.ThinkingTrain.R;

public class PhysicalCheckView_ViewBinding implements Unbinder {
  private PhysicalCheckView target;

  public PhysicalCheckView_ViewBinding(PhysicalCheckView target) {
    this(target, target);
  }

  public PhysicalCheckView_ViewBinding(PhysicalCheckView target, View source) {
    this.target = target;

    target.fl_check_result = Utils.findRequiredViewAsType(source, R.id.fl_check_result, "field 'fl_check_result'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PhysicalCheckView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fl_check_result = null;
  }
}
