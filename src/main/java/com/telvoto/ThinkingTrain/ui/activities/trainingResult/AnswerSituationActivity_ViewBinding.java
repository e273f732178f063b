/*
 * Connects AnswerSituationActivity to its layout with Butter Knife. It fills mTabLayout,
 * mViewPager and ll_tabs from a root view and sends clicks on the five category buttons to
 * onViewClicked. Each button is also kept in a field so that unbind can detach its listener and
 * drop the activity reference.
 */
package com.telvoto.ThinkingTrain.ui.activities.trainingResult;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvoto.ThinkingTrain.R;
import com.telvoto.ThinkingTrain.ui.widget.NoScrollViewPager;
import com.telvoto.ThinkingTrain.ui.widget.tablayout.MyTabLayout;

public class AnswerSituationActivity_ViewBinding implements Unbinder {
  private AnswerSituationActivity target;

  private View inquiryView;
  private View physicalView;
  private View auxiliaryView;
  private View diagnoseView;
  private View dealWithView;

  /**
   * Uses the window's decor view as root, so the activity's content layout must already be set
   * when this runs.
   */
  public AnswerSituationActivity_ViewBinding(AnswerSituationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AnswerSituationActivity_ViewBinding(final AnswerSituationActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from the layout or the view has another
    // type; the quoted string names the field in that error.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", MyTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", NoScrollViewPager.class);
    target.ll_tabs = Utils.findRequiredViewAsType(source, R.id.ll_tabs, "field 'll_tabs'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_tab_inquiry, "method 'onViewClicked'");
    inquiryView = view;
    // DebouncingOnClickListener ignores extra clicks that arrive before the first one has been
    // handled, so a quick double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tab_physical, "method 'onViewClicked'");
    physicalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tab_auxiliary, "method 'onViewClicked'");
    auxiliaryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tab_diagnose, "method 'onViewClicked'");
    diagnoseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tab_deal_with, "method 'onViewClicked'");
    dealWithView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    AnswerSituationActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
    target.ll_tabs = null;

    // Removing the listeners ends the link from these views back to the activity held by the
    // anonymous listeners.
    inquiryView.setOnClickListener(null);
    inquiryView = null;
    physicalView.setOnClickListener(null);
    physicalView = null;
    auxiliaryView.setOnClickListener(null);
    auxiliaryView = null;
    diagnoseView.setOnClickListener(null);
    diagnoseView = null;
    dealWithView.setOnClickListener(null);
    dealWithView = null;
  }
}
