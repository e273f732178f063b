/*
 * Looks up the four bound views of AuxiliaryExamResultFragment by id, assigns them to its fields,
 * and sets those fields back to null in unbind.
 */
package com.telvoto.ThinkingTrain.ui.fragments.training;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvoto.ThinkingTrain.R;

public class AuxiliaryExamResultFragment_ViewBinding implements Unbinder {
    private AuxiliaryExamResultFragment target;

    public AuxiliaryExamResultFragment_ViewBinding(AuxiliaryExamResultFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type. The
        // quoted field name appears in that error message.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.gRecyclerView = Utils.findRequiredViewAsType(source, R.id.gridlist, "field 'gRecyclerView'", RecyclerView.class);
        target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
        target.checkRecyclerView = Utils.findRequiredViewAsType(source, R.id.check_recyclerView, "field 'checkRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        AuxiliaryExamResultFragment target = this.target;
        // target is cleared at the first unbind, so calling unbind a second time throws instead of
        // silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.gRecyclerView = null;
        target.tv_money = null;
        target.checkRecyclerView = null;
    }
}
