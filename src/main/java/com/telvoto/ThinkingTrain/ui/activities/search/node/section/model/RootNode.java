/*
 * Section node holding a title, its choices and the single chosen one; the adapter sets
 * check_childNode when an item is tapped and clears it in every other section.
 */
package com.telvoto.ThinkingTrain.ui.activities.search.node.section.model;

import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.ArrayList;
import java.util.List;

/**
 * A filter section (a department group). check_childNode is its chosen ItemNode, or null.
 */
public class RootNode extends BaseNode {
    private String title;
    private String id;
    /**
     * Starts as an empty list, so a section without setChildNode shows no choices instead of
     * failing; setChildNode replaces the list itself.
     */
    private List<BaseNode> childNode = new ArrayList<>();
    private BaseNode check_childNode;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setChildNode(List<BaseNode> childNode) {
        this.childNode = childNode;
    }

    @Override
    public List<BaseNode> getChildNode() {
        return childNode;
    }

    public BaseNode getCheck_childNode() {
        return check_childNode;
    }

    public void setCheck_childNode(BaseNode check_childNode) {
        this.check_childNode = check_childNode;
    }
}
