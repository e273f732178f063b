/*
 * Binds TitleNode rows to item_auxiliary_node_title with an expand arrow and a square check icon.
 * A tap on item_view_click flips the title's isChecked and copies the new value to every
 * ContentNode under it, then redraws the list and calls updateBtn on the activity's
 * mAuxiliaryExamFragment when it is not null. A tap elsewhere on the row expands or collapses the
 * title.
 */
package com.telvoto.ThinkingTrain.model.tree.provider;

import android.view.View;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.telvoto.ThinkingTrain.R;
import com.telvoto.ThinkingTrain.model.tree.node.ContentNode;
import com.telvoto.ThinkingTrain.model.tree.node.TitleNode;
import com.telvoto.ThinkingTrain.ui.activities.training.TrainingDetailsActivity;

import org.jetbrains.annotations.NotNull;

import java.util.List;

/**
 * 课程辅助考试列表
 *
 */
public class TitleNodeProvider extends BaseNodeProvider {
    @Override
    public int getItemViewType() {
        return R.layout.item_auxiliary_node_title;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_auxiliary_node_title;
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, BaseNode item) {
        TitleNode entity = (TitleNode) item;
        helper.setText(R.id.tv_title, entity.catname);
        // The arrow follows the current expand state and is redrawn on each rebind after
        // expandOrCollapse.
        helper.setImageResource(R.id.iv_expand,entity.isExpanded() ? R.mipmap.ic_up_black:R.mipmap.ic_down_black);
        helper.setImageResource(R.id.iv_check,entity.isChecked ? R.mipmap.ic_squre_select:R.mipmap.ic_squre_unselect);
        helper.getView(R.id.item_view_click).setOnClickListener((view)->{
            entity.isChecked=!entity.isChecked;
            helper.setImageResource(R.id.iv_check,entity.isChecked ? R.mipmap.ic_squre_select:R.mipmap.ic_squre_unselect);
            if(entity.isChecked){
                // Every child is cast to ContentNode, so a title may only hold ContentNode
                // entries; the two branches differ only in the value written.
                List<BaseNode> childNodeList = getAdapter().getData().get(helper.getAdapterPosition()).getChildNode();
                for (int i=0;i<childNodeList.size();i++) ((ContentNode) childNodeList.get(i)).isChecked=true;
                // A full refresh is needed because the changed children may be visible rows other
                // than this one.
                getAdapter().notifyDataSetChanged();
                TrainingDetailsActivity activity= (TrainingDetailsActivity) context;
                if (activity.mAuxiliaryExamFragment!=null)activity.mAuxiliaryExamFragment.updateBtn();
            }else{
                List<BaseNode> childNodeList = getAdapter().getData().get(helper.getAdapterPosition()).getChildNode();
                for (int i=0;i<childNodeList.size();i++) ((ContentNode) childNodeList.get(i)).isChecked=false;
                getAdapter().notifyDataSetChanged();
                TrainingDetailsActivity activity= (TrainingDetailsActivity) context;
                if (activity.mAuxiliaryExamFragment!=null)activity.mAuxiliaryExamFragment.updateBtn();
            }
        });
    }

    @Override
    public void onClick(@NotNull BaseViewHolder helper, @NotNull View view, BaseNode data, int position) {
        // Runs for taps outside item_view_click, whose own listener consumes its clicks.
        getAdapter().expandOrCollapse(position);
    }
}
