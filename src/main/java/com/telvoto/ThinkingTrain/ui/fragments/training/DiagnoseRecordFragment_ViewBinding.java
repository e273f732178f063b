/*
 * Binds the view fields of a DiagnoseRecordFragment to the views with matching ids in a source
 * view, and clears them again on unbind. The constructor fills all seven fields at once, and
 * unbind nulls the same seven and may run only once.
 */
package com.telvoto.ThinkingTrain.ui.fragments.training;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvoto.ThinkingTrain.R;

public class DiagnoseRecordFragment_ViewBinding implements Unbinder {
  private DiagnoseRecordFragment target;

  public DiagnoseRecordFragment_ViewBinding(DiagnoseRecordFragment target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws if the id is absent from source or the view is
    // not of the given class, so a layout change shows up at bind time.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.item_tv_zhenDuan = Utils.findRequiredViewAsType(source, R.id.item_tv_zhenDuan, "field 'item_tv_zhenDuan'", TextView.class);
    target.item_tv_bingli = Utils.findRequiredViewAsType(source, R.id.item_tv_bingli, "field 'item_tv_bingli'", TextView.class);
    target.item_tv_lunzhen = Utils.findRequiredViewAsType(source, R.id.item_tv_lunzhen, "field 'item_tv_lunzhen'", TextView.class);
    target.item_tv_sureLevel = Utils.findRequiredViewAsType(source, R.id.item_tv_sureLevel, "field 'item_tv_sureLevel'", TextView.class);
    target.item_line_bingli = Utils.findRequiredView(source, R.id.item_line_bingli, "field 'item_line_bingli'");
    target.item_line_lunzhen = Utils.findRequiredView(source, R.id.item_line_lunzhen, "field 'item_line_lunzhen'");
  }

  @Override
  public void unbind() {
    DiagnoseRecordFragment target = this.target;
    // A second unbind call fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are nulled, so this binding no longer keeps the
    // fragment.
    this.target = null;

    target.mRecyclerView = null;
    target.item_tv_zhenDuan = null;
    target.item_tv_bingli = null;
    target.item_tv_lunzhen = null;
    target.item_tv_sureLevel = null;
    target.item_line_bingli = null;
    target.item_line_lunzhen = null;
  }
}
