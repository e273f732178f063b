/*
 * Binds ChildNode rows of the dealwith tree to item_dealwith_node_child and handles their taps. A
 * ChildNode with children acts as an expandable group with an arrow, while one without children
 * acts as a selectable leaf with a circle icon. Selecting a leaf walks every HeadNode in the
 * adapter data and each ChildNode and GrandsonNode under it, clearing isChecked on every node
 * whose id differs from the tapped one. HeadNodeProvider and GrandSonNodeProvider run the same
 * clearing walk.
 */
package com.telvoto.ThinkingTrain.model.tree.provider.dealwith;

import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.telvoto.ThinkingTrain.R;
import com.telvoto.ThinkingTrain.model.tree.node.ChildNode;
import com.telvoto.ThinkingTrain.model.tree.node.GrandsonNode;
import com.telvoto.ThinkingTrain.model.tree.node.HeadNode;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class ChildNodeProvider extends BaseNodeProvider {
    @Override
    public int getItemViewType() {
        return R.layout.item_dealwith_node_child;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_dealwith_node_child;
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, BaseNode item) {
        ChildNode entity = (ChildNode) item;
        helper.setText(R.id.tv_title, entity.catname);
        helper.setImageResource(R.id.iv_expand,entity.isExpanded() ? R.mipmap.ic_up_black:R.mipmap.ic_down_black);
        helper.setImageResource(R.id.iv_check,entity.isChecked ? R.mipmap.ic_circle_select:R.mipmap.ic_circle_unselect);

        // Exactly one of the two icons shows: the arrow for a node with children, the check for a
        // leaf.
        helper.setGone(R.id.iv_expand,entity.childNode.size()==0);
        helper.setGone(R.id.iv_check,entity.childNode.size()!=0);

        // A leaf widens item_view_click to fill the row.
        if(entity.childNode.size()==0){
            View view = helper.getView(R.id.item_view_click);
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.width=ViewGroup.LayoutParams.MATCH_PARENT;
            view.setLayoutParams(params);
        }
    }

    @Override
    public void onClick(@NotNull BaseViewHolder helper, @NotNull View view, BaseNode data, int position) {
        ChildNode entity = (ChildNode) data;
        // Groups only expand or collapse; their isChecked is left unchanged.
        if(entity.getChildNode()!=null && entity.getChildNode().size()>0){
            getAdapter().expandOrCollapse(position);
        }else{
            // The new state is computed before the walk and applied after it. Example: an
            // unselected leaf yields true, the walk clears all other ids, then the leaf is set
            // true; tapping it again yields false and leaves nothing selected.
            boolean isChecked=!entity.isChecked;
            helper.setImageResource(R.id.iv_check,entity.isChecked ? R.mipmap.ic_circle_select:R.mipmap.ic_circle_unselect);
            // Only HeadNode items in getData() start the walk; ChildNode and GrandsonNode entries
            // are reached through their parents' child lists, whether expanded or not.
            for (int i=0;i<getAdapter().getData().size();i++){
                BaseNode headNode = getAdapter().getData().get(i);
                if(headNode instanceof HeadNode){
                    HeadNode head=(HeadNode) headNode;
                    // Ids are compared with equals across levels, so every node visited must have
                    // a non-null id.
                    if(!head.id.equals(entity.id)) ((HeadNode) headNode).isChecked=false;
                    List<BaseNode> childNodes = headNode.getChildNode();
                    if(childNodes!=null&&childNodes.size()>0){
                        for (int y=0;y<childNodes.size();y++){
                            ChildNode childNode = (ChildNode)childNodes.get(y);
                            if(!childNode.id.equals(entity.id)) childNode.isChecked=false;
                            List<BaseNode> grandsonNodes = childNode.getChildNode();
                            if(grandsonNodes!=null && grandsonNodes.size()>0){
                                for (int k=0;k<grandsonNodes.size();k++){
                                    GrandsonNode grandsonNode=(GrandsonNode) grandsonNodes.get(k);
                                    if(!grandsonNode.id.equals(entity.id)) grandsonNode.isChecked=false;
                                }
                            }
                        }
                    }
                }
            }
            entity.isChecked=isChecked;
            // The full refresh redraws every icon the walk changed, including the tapped row.
            getAdapter().notifyDataSetChanged();
        }
    }
}
