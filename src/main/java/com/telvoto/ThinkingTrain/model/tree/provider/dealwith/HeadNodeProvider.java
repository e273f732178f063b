/*
 * Binds top-level HeadNode rows of the dealwith tree to item_dealwith_node_head. A HeadNode with
 * children expands or collapses on tap, and one without children acts as a selectable leaf. For a
 * leaf the new state is computed, isChecked is cleared on every HeadNode, ChildNode and
 * GrandsonNode with a different id, then the state is applied and the list redrawn, the same walk
 * ChildNodeProvider uses.
 */
package com.telvoto.ThinkingTrain.model.tree.provider.dealwith;

import android.view.View;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.telvoto.ThinkingTrain.R;
import com.telvoto.ThinkingTrain.model.tree.node.ChildNode;
import com.telvoto.ThinkingTrain.model.tree.node.GrandsonNode;
import com.telvoto.ThinkingTrain.model.tree.node.HeadNode;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class HeadNodeProvider extends BaseNodeProvider {

    @Override
    public int getItemViewType() {
        return R.layout.item_dealwith_node_head;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_dealwith_node_head;
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, BaseNode item) {
        HeadNode entity = (HeadNode) item;
        helper.setText(R.id.tv_title, entity.catname);
        helper.setImageResource(R.id.iv_expand,entity.isExpanded() ? R.mipmap.ic_up_black:R.mipmap.ic_down_black);
        helper.setImageResource(R.id.iv_check,entity.isChecked ? R.mipmap.ic_circle_select:R.mipmap.ic_circle_unselect);

        // Either the arrow or the check shows, chosen by whether the node has children.
        helper.setGone(R.id.iv_expand,entity.childNode.size()==0);
        helper.setGone(R.id.iv_check,entity.childNode.size()!=0);

    }

    @Override
    public void onClick(@NotNull BaseViewHolder helper, @NotNull View view, BaseNode data, int position) {
        HeadNode entity = (HeadNode) data;
        // A null or empty child list marks the node as a leaf.
        if(entity.getChildNode()!=null && entity.getChildNode().size()>0){
            getAdapter().expandOrCollapse(position);
        }else{
            // Computed before the walk and applied after it. Example: an unselected leaf becomes
            // selected and every other id is cleared; tapped again it becomes unselected and
            // nothing is selected.
            boolean isChecked=!entity.isChecked;
            // Draws with the value from before the toggle; the refresh at the end redraws this row
            // from the new state.
            helper.setImageResource(R.id.iv_check,entity.isChecked ? R.mipmap.ic_circle_select:R.mipmap.ic_circle_unselect);
            for (int i=0;i<getAdapter().getData().size();i++){
                BaseNode headNode = getAdapter().getData().get(i);
                if(headNode instanceof HeadNode){
                    HeadNode head=(HeadNode) headNode;
                    // Ids are compared across levels, so a node at another level whose id equals
                    // the tapped one keeps its state.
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
            // Needed so the rows cleared by the walk redraw with unselected icons.
            getAdapter().notifyDataSetChanged();
        }
    }
}
