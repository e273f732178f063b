/*
 * Expandable header node for one result group. itemType picks the provider, and FirstProvider
 * handles type 1. The expanded flag given to the constructor decides whether the group starts
 * open.
 */
package com.telvoto.ThinkingTrain.ui.activities.search.node.tree.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

/**
 * Group header of the search results ("病例" or "视频"); its children are the result rows.
 */
public class FirstNode extends BaseExpandNode implements MultiItemEntity {
    private int itemType;
    /**
     * The list given to the constructor is kept as it is and shown as the rows of the group when
     * the group is expanded.
     */
    private List<BaseNode> childNode;
    private String title;
    private String id;

    public FirstNode(int itemType, List<BaseNode> childNode, String title, String id, boolean expanded) {
        this.itemType = itemType;
        this.childNode = childNode;
        this.title = title;
        this.id = id;
        setExpanded(expanded);
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    @Override
    public List<BaseNode> getChildNode() {
        return childNode;
    }
}
