/*
 * Row data for the dealwith tree that sits under a HeadNode, holding the shown catname, a
 * selection flag and its own list of GrandsonNode children.
 */
package com.telvoto.ThinkingTrain.model.tree.node;

import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.ArrayList;
import java.util.List;

public class ChildNode extends BaseExpandNode {

    public String id;
    public String text;
    public String pid;//上一级id
    public String catname;//类表名称
    public String sort;
    public boolean isChecked=false;
    /**
     * getChildNode returns this same list, so entries added here appear when the adapter expands
     * the node; the dealwith providers cast each entry to GrandsonNode.
     */
    public List<BaseNode> childNode=new ArrayList<>();

    @Override
    public List<BaseNode> getChildNode() {
        return childNode;
    }
}
