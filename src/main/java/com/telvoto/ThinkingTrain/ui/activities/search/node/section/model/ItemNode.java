/*
 * Leaf node of the filter panel holding a label, an id and a chosen flag; the adapter flips the
 * flag through setIs_check and then repaints.
 */
package com.telvoto.ThinkingTrain.ui.activities.search.node.section.model;

import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

/**
 * One choice of a filter section; the id is sent as the filter value.
 */
public class ItemNode extends BaseNode {
    private String img;
    private String name;
    private String id;
    /**
     * True paints the row as chosen.
     */
    private boolean is_check;

    public ItemNode(String img, String name, String id, boolean is_check) {
        this.img = img;
        this.name = name;
        this.id = id;
        this.is_check = is_check;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    public boolean isIs_check() {
        return is_check;
    }

    public void setIs_check(boolean is_check) {
        this.is_check = is_check;
    }

    @Override
    public List<BaseNode> getChildNode() {
        return null;
    }
}
