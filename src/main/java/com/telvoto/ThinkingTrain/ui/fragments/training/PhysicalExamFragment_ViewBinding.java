/*
 * Looks up each of the nine views by id in the inflated root and assigns it to the matching
 * package-visible field of PhysicalExamFragment. unbind sets those fields back to null. The field
 * names in the messages identify which view failed to resolve.
 */
package com.telvoto.ThinkingTrain.ui.fragments.training;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvoto.ThinkingTrain.R;
import com.telvoto.ThinkingTrain.ui.widget.PhysicalCheckView;

public class PhysicalExamFragment_ViewBinding implements Unbinder {
    private PhysicalExamFragment target;

    /**
     * findRequiredViewAsType throws, naming the field, when an id is absent or the view has
     * another type, so the layout must contain all nine views.
     */
    public PhysicalExamFragment_ViewBinding(PhysicalExamFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.second_recyclerView = Utils.findRequiredViewAsType(source, R.id.second_recyclerView, "field 'second_recyclerView'", RecyclerView.class);
        target.ll_list_title = Utils.findRequiredViewAsType(source, R.id.ll_list_title, "field 'll_list_title'", LinearLayout.class);
        target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.toolsRecyclerView = Utils.findRequiredViewAsType(source, R.id.tools_recyclerView, "field 'toolsRecyclerView'", RecyclerView.class);
        target.mPhysicalCheckView = Utils.findRequiredViewAsType(source, R.id.check_view, "field 'mPhysicalCheckView'", PhysicalCheckView.class);
        target.exam_et_information = Utils.findRequiredViewAsType(source, R.id.exam_et_information, "field 'exam_et_information'", EditText.class);
        target.iv_clear = Utils.findRequiredViewAsType(source, R.id.iv_clear, "field 'iv_clear'", ImageView.class);
    }

    @Override
    public void unbind() {
        PhysicalExamFragment target = this.target;
        // A second unbind throws. target is cleared before the fields so the binding keeps no
        // reference to the fragment afterwards.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.second_recyclerView = null;
        target.ll_list_title = null;
        target.iv_back = null;
        target.tv_title = null;
        target.toolsRecyclerView = null;
        target.mPhysicalCheckView = null;
        target.exam_et_information = null;
        target.iv_clear = null;
    }
}
