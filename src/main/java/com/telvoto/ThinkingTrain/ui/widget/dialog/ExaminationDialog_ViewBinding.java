/*
 * Connects an ExaminationDialog to its layout: the constructor looks up each required view in the
 * source tree and stores it in the dialog's matching field. For four of those views it also keeps
 * the view here and attaches a debounced click listener that forwards to the dialog's
 * onViewClicked. unbind reverses this once, clearing the dialog's fields and detaching those
 * listeners; a second call throws.
 */
package com.telvoto.ThinkingTrain.ui.widget.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvoto.ThinkingTrain.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import me.sunlight.sdk.common.widget.EmptyView;
import me.sunlight.sdk.common.widget.bottom.SmallRoundedButton;

public class ExaminationDialog_ViewBinding implements Unbinder {
  /**
   * The dialog being bound; unbind sets it to null, which is how a repeated unbind is detected.
   */
  private ExaminationDialog target;

  /**
   * The exit, add, cell and expand views are kept so unbind can still remove their click listeners
   * after the dialog's own fields are cleared.
   */
  private View tvExitView;

  private View btnAddView;

  private View llCellView;

  private View ivExpandView;

  /**
   * Searches from the dialog window's decor view, so the content view must already be set or the
   * required lookups throw.
   */
  public ExaminationDialog_ViewBinding(ExaminationDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public ExaminationDialog_ViewBinding(final ExaminationDialog target, View source) {
    this.target = target;

    // Each findRequired call throws if the id is missing or the view has the wrong type; the
    // quoted text names the field in that error.
    target.mDialogEtIllness = Utils.findRequiredViewAsType(source, R.id.dialog_et_illness, "field 'mDialogEtIllness'", EditText.class);
    target.mDialogTvAdd = Utils.findRequiredViewAsType(source, R.id.dialog_tv_add, "field 'mDialogTvAdd'", TextView.class);
    View view;
    // Looked up as a plain View first so the same reference can be cast into the field and also
    // stored for unbinding.
    view = Utils.findRequiredView(source, R.id.dialog_tv_exit, "field 'mDialogTvExit' and method 'onViewClicked'");
    target.mDialogTvExit = Utils.castView(view, R.id.dialog_tv_exit, "field 'mDialogTvExit'", TextView.class);
    tvExitView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // current one, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add, "field 'btn_add' and method 'onViewClicked'");
    target.btn_add = Utils.castView(view, R.id.btn_add, "field 'btn_add'", SmallRoundedButton.class);
    btnAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_cell, "field 'll_cell' and method 'onViewClicked'");
    target.ll_cell = Utils.castView(view, R.id.ll_cell, "field 'll_cell'", LinearLayout.class);
    llCellView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_expand, "field 'iv_expand' and method 'onViewClicked'");
    target.iv_expand = Utils.castView(view, R.id.iv_expand, "field 'iv_expand'", ImageView.class);
    ivExpandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound as a plain View with no cast, so any view type is accepted for this id.
    target.view_line = Utils.findRequiredView(source, R.id.view_line, "field 'view_line'");
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", EmptyView.class);
  }

  @Override
  public void unbind() {
    ExaminationDialog target = this.target;
    // Target is read and cleared first, so a second unbind fails here rather than touching a
    // released dialog.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDialogEtIllness = null;
    target.mDialogTvAdd = null;
    target.mDialogTvExit = null;
    target.btn_add = null;
    target.ll_cell = null;
    target.et_name = null;
    target.tv_name = null;
    target.iv_expand = null;
    target.view_line = null;
    target.mRefreshLayout = null;
    target.mRecyclerView = null;
    target.mEmptyView = null;

    // Listeners are removed through the references kept here, since the dialog's fields are
    // already null at this point.
    tvExitView.setOnClickListener(null);
    tvExitView = null;
    btnAddView.setOnClickListener(null);
    btnAddView = null;
    llCellView.setOnClickListener(null);
    llCellView = null;
    ivExpandView.setOnClickListener(null);
    ivExpandView = null;
  }
}
