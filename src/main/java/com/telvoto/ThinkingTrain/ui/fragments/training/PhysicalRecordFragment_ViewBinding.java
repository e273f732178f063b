/*
 * Assigns the recycler view and the empty view, found by id in the inflated root, to
 * PhysicalRecordFragment's fields. unbind nulls both, and it throws if called a second time
 * because target is already cleared.
 */
package com.telvoto.ThinkingTrain.ui.fragments.training;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvoto.ThinkingTrain.R;

import me.sunlight.sdk.common.widget.EmptyView;

public class PhysicalRecordFragment_ViewBinding implements Unbinder {
    private PhysicalRecordFragment target;

    public PhysicalRecordFragment_ViewBinding(PhysicalRecordFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", EmptyView.class);
    }

    @Override
    public void unbind() {
        PhysicalRecordFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mEmptyView = null;
    }
}
