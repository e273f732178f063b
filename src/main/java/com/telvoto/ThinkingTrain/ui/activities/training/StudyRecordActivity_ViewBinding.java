/*
 * Wires StudyRecordActivity's tab layout and pager fields to views found by id under a root view,
 * and clears them again in unbind. A single unbind is allowed per binding.
 */
package com.telvoto.ThinkingTrain.ui.activities.training;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvoto.ThinkingTrain.R;
import com.telvoto.ThinkingTrain.ui.widget.NoScrollViewPager;
import com.telvoto.ThinkingTrain.ui.widget.tablayout.MyTabLayout;

public class StudyRecordActivity_ViewBinding implements Unbinder {
  private StudyRecordActivity target;

  public StudyRecordActivity_ViewBinding(StudyRecordActivity target) {
    // Without an explicit root, the lookup searches the activity's whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  public StudyRecordActivity_ViewBinding(StudyRecordActivity target, View source) {
    this.target = target;

    // Butterknife's findRequiredViewAsType throws if the id is missing or the view has another
    // type, so layout mismatches fail at bind time.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", MyTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", NoScrollViewPager.class);
  }

  @Override
  public void unbind() {
    StudyRecordActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
