/*
 * Binds the fragment's views by id in the constructor and wires click handling. btn_check,
 * iv_clear and fl_finished each get a debouncing listener that forwards to onViewClicked;
 * fl_finished has no field and is only kept so its listener can be removed. unbind nulls every
 * field and listener, and a second call throws.
 */
package com.telvoto.ThinkingTrain.ui.fragments.training;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvoto.ThinkingTrain.R;

import me.sunlight.sdk.common.widget.EmptyView;
import me.sunlight.sdk.common.widget.bottom.SmallRoundedButton;

public class AuxiliaryExamFragment_ViewBinding implements Unbinder {
  private AuxiliaryExamFragment target;

  /**
   * These views are kept only so that unbind can detach their click listeners.
   */
  private View btnCheckView;
  private View flFinishedView;
  private View ivClearView;

  public AuxiliaryExamFragment_ViewBinding(AuxiliaryExamFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from source or the view has another type; the quoted
    // text names the field in that error.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.treeList, "field 'mRecyclerView'", RecyclerView.class);
    target.searchRecyclerView = Utils.findRequiredViewAsType(source, R.id.search_treeList, "field 'searchRecyclerView'", RecyclerView.class);
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    // btn_check is both assigned to a field and given a click listener, so it is looked up once
    // and then cast.
    view = Utils.findRequiredView(source, R.id.btn_check, "field 'btn_check' and method 'onViewClicked'");
    target.btn_check = Utils.castView(view, R.id.btn_check, "field 'btn_check'", SmallRoundedButton.class);
    btnCheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty, "field 'mEmptyView'", EmptyView.class);
    view = Utils.findRequiredView(source, R.id.iv_clear, "field 'iv_clear' and method 'onViewClicked'");
    target.iv_clear = Utils.castView(view, R.id.iv_clear, "field 'iv_clear'", ImageView.class);
    ivClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // fl_finished is bound only to the click method, so no fragment field is set.
    view = Utils.findRequiredView(source, R.id.fl_finished, "method 'onViewClicked'");
    flFinishedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    AuxiliaryExamFragment target = this.target;
    // A null target means unbind already ran; calling it twice fails fast instead of detaching
    // listeners from views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.searchRecyclerView = null;
    target.et_search = null;
    target.btn_check = null;
    target.tv_num = null;
    target.mEmptyView = null;
    target.iv_clear = null;

    // Removing the listeners drops their references to the fragment, which they reach through
    // target.
    btnCheckView.setOnClickListener(null);
    btnCheckView = null;
    ivClearView.setOnClickListener(null);
    ivClearView = null;
    flFinishedView.setOnClickListener(null);
    flFinishedView = null;
  }
}
