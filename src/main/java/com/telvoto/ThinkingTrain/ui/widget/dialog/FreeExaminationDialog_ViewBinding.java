/*
 * Binds FreeExaminationDialog's inputs, list, empty view, refresh layout and headers from a root
 * view, and wires four clickable views to the dialog's onViewClicked. Those four views are also
 * kept in this object's own fields, because unbind needs them to remove the listeners after the
 * dialog's fields are nulled. Every lookup throws when its view is missing or of the wrong type,
 * so the layout must hold all these ids.
 */
package com.telvoto.ThinkingTrain.ui.widget.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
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

public class FreeExaminationDialog_ViewBinding implements Unbinder {
  private FreeExaminationDialog target;

  /**
   * Own references to the clickable views; iv_close has no field in the dialog, so ivCloseView is
   * the only handle to it.
   */
  private View btnAddView;

  private View ivExpandView;

  private View llCellView;

  private View ivCloseView;

  public FreeExaminationDialog_ViewBinding(FreeExaminationDialog target) {
    // Uses the window's decor view as the root, which works only once the dialog's content view is
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public FreeExaminationDialog_ViewBinding(final FreeExaminationDialog target, View source) {
    this.target = target;

    // Reused for each clickable view: found, cast into the dialog's field, kept here and given a
    // listener.
    View view;
    target.mDialogEtIllness = Utils.findRequiredViewAsType(source, R.id.dialog_et_illness, "field 'mDialogEtIllness'", EditText.class);
    target.mDialogTvAdd = Utils.findRequiredViewAsType(source, R.id.dialog_tv_add, "field 'mDialogTvAdd'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", EmptyView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_add, "field 'btn_add' and method 'onViewClicked'");
    target.btn_add = Utils.castView(view, R.id.btn_add, "field 'btn_add'", SmallRoundedButton.class);
    btnAddView = view;
    // DebouncingOnClickListener ignores a repeat click in quick succession, so a double tap
    // reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four views call the same method, which must tell them apart by the view's id.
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
    target.view_line = Utils.findRequiredView(source, R.id.view_line, "field 'view_line'");
    view = Utils.findRequiredView(source, R.id.ll_cell, "field 'll_cell' and method 'onViewClicked'");
    target.ll_cell = Utils.castView(view, R.id.ll_cell, "field 'll_cell'", LinearLayout.class);
    llCellView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.fl_container_search = Utils.findRequiredViewAsType(source, R.id.fl_container_search, "field 'fl_container_search'", FrameLayout.class);
    // Bound only for its click; no field of the dialog receives this view.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FreeExaminationDialog target = this.target;
    // A second unbind throws instead of failing later on the nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDialogEtIllness = null;
    target.mDialogTvAdd = null;
    target.mRecyclerView = null;
    target.mEmptyView = null;
    target.mRefreshLayout = null;
    target.tv_title = null;
    target.tv_desc = null;
    target.btn_add = null;
    target.et_name = null;
    target.tv_name = null;
    target.iv_expand = null;
    target.view_line = null;
    target.ll_cell = null;
    target.fl_container_search = null;

    // Removing the listeners stops the views from holding the dialog through the anonymous classes
    // once it is unbound.
    btnAddView.setOnClickListener(null);
    btnAddView = null;
    ivExpandView.setOnClickListener(null);
    ivExpandView = null;
    llCellView.setOnClickListener(null);
    llCellView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
