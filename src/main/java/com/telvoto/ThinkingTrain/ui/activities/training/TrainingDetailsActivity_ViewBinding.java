/*
 * Connects views in TrainingDetailsActivity's layout to the activity's fields and sends clicks on
 * eight of those views to the activity's single onViewClicked method. The constructor looks up
 * each view by resource id under a source view and casts it to the widget type the field expects.
 * Each clickable view is also kept in a field of this object, so unbind can remove its listener.
 * unbind reverses the work once: it nulls the activity's fields, detaches each stored listener,
 * and throws if called again.
 */
package com.telvoto.ThinkingTrain.ui.activities.training;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvoto.ThinkingTrain.R;

public class TrainingDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private TrainingDetailsActivity target;

  /**
   * This and the seven view fields below keep each click-bound view so unbind can clear its
   * listener after the activity's own field has been nulled.
   */
  private View view7f0901d6;

  private View view7f09039c;

  private View view7f0903a0;

  private View view7f090246;

  private View view7f090247;

  private View view7f090243;

  private View view7f090245;

  private View view7f090244;

  /**
   * Searches from the window's decor view, so every id below must exist somewhere in the
   * activity's inflated content.
   */
  public TrainingDetailsActivity_ViewBinding(TrainingDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Plain lookups fill fields only, while "field ... and method" lookups also install a click
   * listener, and those views are stored in this object for unbind.
   */
  public TrainingDetailsActivity_ViewBinding(final TrainingDetailsActivity target, View source) {
    this.target = target;

    View view;
    target.rl_top = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rl_top'", RelativeLayout.class);
    target.iv_expand_list = Utils.findRequiredViewAsType(source, R.id.iv_expand_list, "field 'iv_expand_list'", ImageView.class);
    // The description names both field and method and appears in the library's error if the id is
    // absent, and castView then checks that the view is an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_add, "field 'iv_add' and method 'onViewClicked'");
    target.iv_add = Utils.castView(view, R.id.iv_add, "field 'iv_add'", ImageView.class);
    view7f0901d6 = view;
    // The library's debouncing listener drops repeated clicks that arrive before the previous
    // click has been dispatched, which avoids handling a double tap twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All eight listeners call the same handler, so onViewClicked must branch on p0's id to
        // tell the views apart.
        target.onViewClicked(p0);
      }
    });
    // The field name mContainer differs from the id home_frags_container, so renaming either means
    // editing this line's id, message and field together.
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.home_frags_container, "field 'mContainer'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.text_ll_spinner, "field 'text_ll_spinner' and method 'onViewClicked'");
    target.text_ll_spinner = Utils.castView(view, R.id.text_ll_spinner, "field 'text_ll_spinner'", LinearLayout.class);
    view7f09039c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_view_spinner, "field 'text_view_spinner' and method 'onViewClicked'");
    target.text_view_spinner = Utils.castView(view, R.id.text_view_spinner, "field 'text_view_spinner'", TextView.class);
    view7f0903a0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_tab_inquiry = Utils.findRequiredViewAsType(source, R.id.tv_tab_inquiry, "field 'tv_tab_inquiry'", TextView.class);
    target.tv_tab_physical = Utils.findRequiredViewAsType(source, R.id.tv_tab_physical, "field 'tv_tab_physical'", TextView.class);
    target.tv_tab_auxiliary_exam = Utils.findRequiredViewAsType(source, R.id.tv_tab_auxiliary_exam, "field 'tv_tab_auxiliary_exam'", TextView.class);
    target.tv_tab_diagnose = Utils.findRequiredViewAsType(source, R.id.tv_tab_diagnose, "field 'tv_tab_diagnose'", TextView.class);
    target.tv_tab_deal_with = Utils.findRequiredViewAsType(source, R.id.tv_tab_deal_with, "field 'tv_tab_deal_with'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_tab_inquiry, "field 'll_tab_inquiry' and method 'onViewClicked'");
    target.ll_tab_inquiry = Utils.castView(view, R.id.ll_tab_inquiry, "field 'll_tab_inquiry'", LinearLayout.class);
    view7f090246 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_tab_physical, "field 'll_tab_physical' and method 'onViewClicked'");
    target.ll_tab_physical = Utils.castView(view, R.id.ll_tab_physical, "field 'll_tab_physical'", LinearLayout.class);
    view7f090247 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The field is ll_tab_auxiliaryExam but the id is ll_tab_auxiliary_exam, and the same applies
    // to ll_tab_dealWith below, so keep both names in step when renaming.
    view = Utils.findRequiredView(source, R.id.ll_tab_auxiliary_exam, "field 'll_tab_auxiliaryExam' and method 'onViewClicked'");
    target.ll_tab_auxiliaryExam = Utils.castView(view, R.id.ll_tab_auxiliary_exam, "field 'll_tab_auxiliaryExam'", LinearLayout.class);
    view7f090243 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_tab_diagnose, "field 'll_tab_diagnose' and method 'onViewClicked'");
    target.ll_tab_diagnose = Utils.castView(view, R.id.ll_tab_diagnose, "field 'll_tab_diagnose'", LinearLayout.class);
    view7f090245 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_tab_deal_with, "field 'll_tab_dealWith' and method 'onViewClicked'");
    target.ll_tab_dealWith = Utils.castView(view, R.id.ll_tab_deal_with, "field 'll_tab_dealWith'", LinearLayout.class);
    view7f090244 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound last and without a listener, and unbind nulls it with the other plain fields.
    target.tv_current_exam = Utils.findRequiredViewAsType(source, R.id.tv_current_exam, "field 'tv_current_exam'", TextView.class);
  }

  @Override
  public void unbind() {
    // The local copy lets this.target be cleared first while the activity's fields are still
    // reachable for nulling.
    TrainingDetailsActivity target = this.target;
    // This guard makes unbind one-shot, and any later call fails instead of touching fields that
    // are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields drops its references to the layout, so code that reads
    // them after unbind sees null.
    target.rl_top = null;
    target.iv_expand_list = null;
    target.iv_add = null;
    target.mContainer = null;
    target.text_ll_spinner = null;
    target.text_view_spinner = null;
    target.tv_tab_inquiry = null;
    target.tv_tab_physical = null;
    target.tv_tab_auxiliary_exam = null;
    target.tv_tab_diagnose = null;
    target.tv_tab_deal_with = null;
    target.ll_tab_inquiry = null;
    target.ll_tab_physical = null;
    target.ll_tab_auxiliaryExam = null;
    target.ll_tab_diagnose = null;
    target.ll_tab_dealWith = null;
    target.tv_current_exam = null;

    // The stored references are used here because the matching activity fields were nulled above,
    // and clearing each listener also drops the anonymous listener's reference to the activity.
    view7f0901d6.setOnClickListener(null);
    view7f0901d6 = null;
    view7f09039c.setOnClickListener(null);
    view7f09039c = null;
    view7f0903a0.setOnClickListener(null);
    view7f0903a0 = null;
    view7f090246.setOnClickListener(null);
    view7f090246 = null;
    view7f090247.setOnClickListener(null);
    view7f090247 = null;
    view7f090243.setOnClickListener(null);
    view7f090243 = null;
    view7f090245.setOnClickListener(null);
    view7f090245 = null;
    view7f090244.setOnClickListener(null);
    view7f090244 = null;
  }
}
