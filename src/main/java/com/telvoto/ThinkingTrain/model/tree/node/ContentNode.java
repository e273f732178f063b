/*
 * Leaf row of the auxiliary exam list: ContentNodeProvider shows catname and toggles isChecked,
 * and TitleNodeProvider sets isChecked on all ContentNode children of a title at once.
 */
package com.telvoto.ThinkingTrain.model.tree.node;

import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.ArrayList;
import java.util.List;

public class ContentNode extends BaseExpandNode {

    public String id;
    public String text;
    public String pid;//上一级id
    public String catname;//类表名称
    public boolean isChecked=false;
    public List<BaseNode> childNode=new ArrayList<>();

    @Override
    public List<BaseNode> getChildNode() {
        return childNode;
    }
}
