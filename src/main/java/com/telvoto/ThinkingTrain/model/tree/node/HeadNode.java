/*
 * Top entry of the dealwith adapter's data, with catname shown as its title and isChecked drawn as
 * a circle icon.
 */
package com.telvoto.ThinkingTrain.model.tree.node;

import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.ArrayList;
import java.util.List;

/**
 * 病例诊断模块第二等级
 */
public class HeadNode extends BaseExpandNode {

    public String id;
    public String text;
    public String pid;//上一级id
    public String catname;//类表名称
    public String sort;
    public boolean isChecked=false;
    /**
     * Each entry must be a ChildNode because the dealwith click handlers cast it; when this list
     * is empty the node is selectable instead of expandable.
     */
    public List<BaseNode> childNode=new ArrayList<>();

    @Override
    public List<BaseNode> getChildNode() {
        return childNode;
    }
}
