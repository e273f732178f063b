/*
 * Group row of the auxiliary exam list whose isChecked value TitleNodeProvider copies to all of
 * its children.
 */
package com.telvoto.ThinkingTrain.model.tree.node;

import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.ArrayList;
import java.util.List;

public class TitleNode extends BaseExpandNode {
    public String id;
    public String text;
    public String pid;//上一级id
    public String catname;//类表名称
    public boolean isChecked=false;
    /**
     * Entries are cast to ContentNode when the title is ticked or unticked, so only ContentNode
     * items may be added.
     */
    public List<BaseNode> childNode=new ArrayList<>();

    @Override
    public List<BaseNode> getChildNode() {
        return childNode;
    }
}
