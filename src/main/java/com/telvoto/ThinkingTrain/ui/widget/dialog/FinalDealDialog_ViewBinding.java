/*
 * Attaches a FinalDealDialog to its layout by finding the cancel and confirm text views, the exam
 * edit text and two title views in the source tree and storing each in the dialog's field. Clicks
 * on cancel and confirm go through a debounced listener to onViewClicked. unbind, allowed once,
 * clears those fields and removes both listeners using the views held here.
 */
package com.telvoto.ThinkingTrain.ui.widget.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvoto.ThinkingTrain.R;

public class FinalDealDialog_ViewBinding implements Unbinder {
  private FinalDealDialog target;

  private View tvCancelView;

  private View tvConfirmView;

  /**
   * Searches the dialog window's decor view, so the content view must already be set.
   */
  public FinalDealDialog_ViewBinding(FinalDealDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public FinalDealDialog_ViewBinding(final FinalDealDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tv_cancel' and method 'onViewClicked'");
    target.tv_cancel = Utils.castView(view, R.id.tv_cancel, "field 'tv_cancel'", TextView.class);
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tv_confirm' and method 'onViewClicked'");
    target.tv_confirm = Utils.castView(view, R.id.tv_confirm, "field 'tv_confirm'", TextView.class);
    tvConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.dialog_et_exam = Utils.findRequiredViewAsType(source, R.id.dialog_et_exam, "field 'dialog_et_exam'", EditText.class);
    // The layout ids item_tv_title and item_tv_title_sub fill the fields tv_title and
    // tv_title_sub.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.item_tv_title, "field 'tv_title'", TextView.class);
    target.tv_title_sub = Utils.findRequiredViewAsType(source, R.id.item_tv_title_sub, "field 'tv_title_sub'", TextView.class);
  }

  @Override
  public void unbind() {
    FinalDealDialog target = this.target;
    // A second unbind throws here because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_cancel = null;
    target.tv_confirm = null;
    target.dialog_et_exam = null;
    target.tv_title = null;
    target.tv_title_sub = null;

    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
  }
}
