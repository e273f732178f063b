/*
 * Case result node, drawn by the provider whose view type equals itemType; SecondProvider uses 2.
 * On a tap, id is passed on as case_bank_id, and img is the cover loaded into the row.
 */
package com.telvoto.ThinkingTrain.ui.activities.search.node.tree.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

/**
 * A case row of the search results.
 */
public class SecondNode extends BaseNode implements MultiItemEntity {
    private int itemType;
    /**
     * The child nodes come from the constructor; a null list means there are no rows under the
     * case.
     */
    private List<BaseNode> childNode;
    private String title;
    private String id;
    private String img;
    private String num;
    private String time;

    public SecondNode(int itemType, List<BaseNode> childNode, String title, String id, String img, String num, String time) {
        this.itemType = itemType;
        this.childNode = childNode;
        this.title = title;
        this.id = id;
        this.img = img;
        this.num = num;
        this.time = time;
    }

    public String getTitle() {
        return title;
    }

    public String getId() {
        return id;
    }

    public String getImg() {
        return img;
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
