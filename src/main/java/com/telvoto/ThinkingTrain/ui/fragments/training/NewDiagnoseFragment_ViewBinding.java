/*
 * Connects NewDiagnoseFragment's annotated fields and click handler to views found under the given
 * root view. The constructor looks up five required views into the fragment's fields and routes
 * clicks on the three add buttons to onViewClicked, keeping those button views so their listeners
 * can be removed later. unbind clears everything and may run only once; a second call throws
 * IllegalStateException.
 */
package com.telvoto.ThinkingTrain.ui.fragments.training;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvoto.ThinkingTrain.R;

import me.sunlight.sdk.common.widget.bottom.SmallRoundedButton;

public class NewDiagnoseFragment_ViewBinding implements Unbinder {
  private NewDiagnoseFragment target;

  /**
   * Held only so unbind can detach the listener from the iv_secondry_add button.
   */
  private View view7f0901f5;

  private View view7f0901ee;

  private View view7f0901eb;

  public NewDiagnoseFragment_ViewBinding(final NewDiagnoseFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the layout or the view has another type, so the
    // layout must provide all five views with matching classes.
    target.btn_submit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btn_submit'", SmallRoundedButton.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mMainRecyclerView = Utils.findRequiredViewAsType(source, R.id.main_recycler_view, "field 'mMainRecyclerView'", RecyclerView.class);
    target.mSecondRecyclerView = Utils.findRequiredViewAsType(source, R.id.secondry_recycler_view, "field 'mSecondRecyclerView'", RecyclerView.class);
    target.mJBRecyclerView = Utils.findRequiredViewAsType(source, R.id.jb_recycler_View, "field 'mJBRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_secondry_add, "method 'onViewClicked'");
    view7f0901f5 = view;
    // The debouncing listener ignores a click that arrives before the previous one has been
    // handled, so a quick double tap opens one dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_main_add, "method 'onViewClicked'");
    view7f0901ee = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_jb_add, "method 'onViewClicked'");
    view7f0901eb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    NewDiagnoseFragment target = this.target;
    // Clearing target first makes a second unbind fail loudly instead of silently repeating the
    // cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_submit = null;
    target.mRecyclerView = null;
    target.mMainRecyclerView = null;
    target.mSecondRecyclerView = null;
    target.mJBRecyclerView = null;

    // Removing the listeners drops the buttons' references to the fragment once its views go away.
    view7f0901f5.setOnClickListener(null);
    view7f0901f5 = null;
    view7f0901ee.setOnClickListener(null);
    view7f0901ee = null;
    view7f0901eb.setOnClickListener(null);
    view7f0901eb = null;
  }
}
