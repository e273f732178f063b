/*
 * Binds a DealWithFragment's views from its inflated layout and wires their clicks, then undoes
 * both in unbind. The constructor looks up each required id in the source view, casts it and
 * stores it in a fragment field. Every clickable view forwards to the same onViewClicked method,
 * which must tell them apart by the view passed in. Views that only need a listener are kept here,
 * not on the fragment, so unbind can detach them. unbind may run only once, after the constructor.
 */
package com.telvoto.ThinkingTrain.ui.fragments.training;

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
import com.telvoto.ThinkingTrain.ui.widget.tablayout.MyTabLayout;

import me.sunlight.sdk.common.widget.EmptyView;

public class DealWithFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the binding as cleared so that a second unbind call fails.
   */
  private DealWithFragment target;

  /**
   * Held only so unbind can remove its click listener, as are the four view fields below.
   */
  private View flFinishedView;

  private View ivClearView;

  private View llAddView;

  private View btnCompleteView;

  private View btnHandleWithView;

  public DealWithFragment_ViewBinding(final DealWithFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent from the layout or the view has another type. A
    // layout change that drops or retypes one of these views therefore fails here, at bind time.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.ll_final_detail = Utils.findRequiredViewAsType(source, R.id.ll_final_detail, "field 'll_final_detail'", LinearLayout.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", MyTabLayout.class);
    target.ll_medicine_detail = Utils.findRequiredViewAsType(source, R.id.ll_medicine_detail, "field 'll_medicine_detail'", LinearLayout.class);
    // The view serves both as a field and as a click source, so it is looked up once and then
    // cast. The description names the field and the handler so that a missing-view error says what
    // needed it.
    view = Utils.findRequiredView(source, R.id.fl_finished, "field 'fl_finished' and method 'onViewClicked'");
    target.fl_finished = Utils.castView(view, R.id.fl_finished, "field 'fl_finished'", FrameLayout.class);
    flFinishedView = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.treeRecyclerView = Utils.findRequiredViewAsType(source, R.id.treeList, "field 'treeRecyclerView'", RecyclerView.class);
    target.searchRecyclerView = Utils.findRequiredViewAsType(source, R.id.search_treeList, "field 'searchRecyclerView'", RecyclerView.class);
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", EmptyView.class);
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
    target.mEmpty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'mEmpty'", EmptyView.class);
    view = Utils.findRequiredView(source, R.id.iv_clear, "field 'iv_clear' and method 'onViewClicked'");
    target.iv_clear = Utils.castView(view, R.id.iv_clear, "field 'iv_clear'", ImageView.class);
    ivClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ll_add, btn_complete and btn_handle_with have no fragment field and exist here only for the
    // shared onViewClicked handler.
    view = Utils.findRequiredView(source, R.id.ll_add, "method 'onViewClicked'");
    llAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_complete, "method 'onViewClicked'");
    btnCompleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_handle_with, "method 'onViewClicked'");
    btnHandleWithView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DealWithFragment target = this.target;
    // The target is copied to a local before being cleared, so the fragment fields can still be
    // nulled after the binding is marked cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.ll_final_detail = null;
    target.mTabLayout = null;
    target.ll_medicine_detail = null;
    target.fl_finished = null;
    target.treeRecyclerView = null;
    target.searchRecyclerView = null;
    target.et_search = null;
    target.mEmptyView = null;
    target.tv_num = null;
    target.mEmpty = null;
    target.iv_clear = null;

    // Removing the listeners stops the views from holding the fragment through the anonymous
    // listener classes.
    flFinishedView.setOnClickListener(null);
    flFinishedView = null;
    ivClearView.setOnClickListener(null);
    ivClearView = null;
    llAddView.setOnClickListener(null);
    llAddView = null;
    btnCompleteView.setOnClickListener(null);
    btnCompleteView = null;
    btnHandleWithView.setOnClickListener(null);
    btnHandleWithView = null;
  }
}
