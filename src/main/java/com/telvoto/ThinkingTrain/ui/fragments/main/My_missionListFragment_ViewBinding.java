/*
 * Connects My_missionListFragment to its inflated layout. The constructor looks up the list and
 * the empty view by ID and writes them into the fragment's fields, and unbind clears them again.
 * It can be unbound only once: the target reference is dropped first, so a second call throws.
 */
package com.telvoto.ThinkingTrain.ui.fragments.main;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvoto.ThinkingTrain.R;

import me.sunlight.sdk.common.widget.EmptyView;

public class My_missionListFragment_ViewBinding implements Unbinder {
  private My_missionListFragment target;

  public My_missionListFragment_ViewBinding(My_missionListFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
  }

  @Override
  public void unbind() {
    My_missionListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.emptyView = null;
  }
}
