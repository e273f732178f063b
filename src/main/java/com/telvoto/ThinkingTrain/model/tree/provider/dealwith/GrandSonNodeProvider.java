/*
 * Binds GrandsonNode rows to item_dealwith_node_grandson and makes every tap a selection toggle.
 * The tapped node flips its isChecked first, then the same walk used by HeadNodeProvider and
 * ChildNodeProvider clears isChecked on every HeadNode, ChildNode and GrandsonNode whose id
 * differs, and the whole list is redrawn.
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

public class GrandSonNodeProvider extends BaseNodeProvider {
    @Override
    public int getItemViewType() {
        return R.layout.item_dealwith_node_grandson;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_dealwith_node_grandson;
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, BaseNode item) {
        GrandsonNode entity = (GrandsonNode) item;
        helper.setText(R.id.tv_title, entity.catname);
        helper.setImageResource(R.id.iv_expand,entity.isExpanded() ? R.mipmap.ic_up_black:R.mipmap.ic_down_black);
        helper.setImageResource(R.id.iv_check,entity.isChecked ? R.mipmap.ic_circle_select:R.mipmap.ic_circle_unselect);

        // With children only the arrow shows, yet onClick still toggles selection instead of
        // expanding.
        helper.setGone(R.id.iv_expand,entity.childNode.size()==0);
        helper.setGone(R.id.iv_check,entity.childNode.size()!=0);

    }

    @Override
    public void onClick(@NotNull BaseViewHolder helper, @NotNull View view, BaseNode data, int position) {
        GrandsonNode entity = (GrandsonNode) data;
        // Flipped before the walk; the walk passes over this node because its id equals itself, so
        // the new value survives. Example: a selected grandson tapped again ends unselected, and
        // with all other ids cleared nothing stays selected.
        entity.isChecked=!entity.isChecked;
        helper.setImageResource(R.id.iv_check,entity.isChecked ? R.mipmap.ic_circle_select:R.mipmap.ic_circle_unselect);
        for (int i=0;i<getAdapter().getData().size();i++){
            BaseNode headNode = getAdapter().getData().get(i);
            if(headNode instanceof HeadNode){
                HeadNode head=(HeadNode) headNode;
                // The casts below require HeadNode children to be ChildNode and ChildNode children
                // to be GrandsonNode, and every id to be non-null.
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
        // Redraws the rows cleared by the walk; the icon set above covers only the tapped row.
        getAdapter().notifyDataSetChanged();
    }
}
