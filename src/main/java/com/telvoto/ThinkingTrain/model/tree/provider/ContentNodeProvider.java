/*
 * Binds ContentNode rows to item_auxiliary_node_content, showing catname and a square check icon,
 * and lets a tap on item_view_click flip the node's isChecked flag. After each flip it asks the
 * hosting activity's mAuxiliaryExamFragment, when it is not null, to refresh its button through
 * updateBtn.
 */
package com.telvoto.ThinkingTrain.model.tree.provider;

import android.view.View;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.telvoto.ThinkingTrain.R;
import com.telvoto.ThinkingTrain.model.tree.node.ContentNode;
import com.telvoto.ThinkingTrain.ui.activities.training.TrainingDetailsActivity;

import org.jetbrains.annotations.NotNull;

public class ContentNodeProvider extends BaseNodeProvider {
    /**
     * The layout id doubles as the view type, giving this provider a key distinct from the other
     * row layouts.
     */
    @Override
    public int getItemViewType() {
        return R.layout.item_auxiliary_node_content;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_auxiliary_node_content;
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, BaseNode item) {
        ContentNode entity = (ContentNode) item;
        helper.setText(R.id.tv_title, entity.catname);
        helper.setImageResource(R.id.iv_check,entity.isChecked ? R.mipmap.ic_squre_select:R.mipmap.ic_squre_unselect);
        // Assumes the adapter's context is a TrainingDetailsActivity; any other host throws
        // ClassCastException when a row is bound.
        TrainingDetailsActivity activity= (TrainingDetailsActivity) context;
        helper.getView(R.id.item_view_click).setOnClickListener((view)->{
            entity.isChecked=!entity.isChecked;
            // Only this row's icon is redrawn, since a single leaf toggle changes no other row.
            helper.setImageResource(R.id.iv_check,entity.isChecked ? R.mipmap.ic_squre_select:R.mipmap.ic_squre_unselect);
            if (activity.mAuxiliaryExamFragment!=null)activity.mAuxiliaryExamFragment.updateBtn();
        });
    }

    @Override
    public void onClick(@NotNull BaseViewHolder helper, @NotNull View view, BaseNode item, int position) {

    }
}
