/*
 * Looks up the list and empty view of AuxiliaryRecordFragment by id, assigns them to its fields,
 * and sets them back to null in unbind.
 */
package com.telvoto.ThinkingTrain.ui.fragments.training;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvoto.ThinkingTrain.R;

import me.sunlight.sdk.common.widget.EmptyView;

public class AuxiliaryRecordFragment_ViewBinding implements Unbinder {
    private AuxiliaryRecordFragment target;

    public AuxiliaryRecordFragment_ViewBinding(AuxiliaryRecordFragment target, View source) {
        this.target = target;

        // Throws if either id is missing or has the wrong view type, and names the field in the
        // message.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", EmptyView.class);
    }

    @Override
    public void unbind() {
        AuxiliaryRecordFragment target = this.target;
        // target is cleared at the first unbind, so unbinding twice throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mEmptyView = null;
    }
}
