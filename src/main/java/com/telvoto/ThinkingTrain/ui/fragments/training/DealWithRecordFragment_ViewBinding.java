/*
 * Binds DealWithRecordFragment's list and empty view from its layout, and each lookup throws if
 * its id is missing or has another type. unbind nulls both fields and throws if the binding was
 * already cleared, so it may run only once.
 */
package com.telvoto.ThinkingTrain.ui.fragments.training;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvoto.ThinkingTrain.R;

import me.sunlight.sdk.common.widget.EmptyView;

public class DealWithRecordFragment_ViewBinding implements Unbinder {
  private DealWithRecordFragment target;

  public DealWithRecordFragment_ViewBinding(DealWithRecordFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", EmptyView.class);
  }

  @Override
  public void unbind() {
    DealWithRecordFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mEmptyView = null;
  }
}
