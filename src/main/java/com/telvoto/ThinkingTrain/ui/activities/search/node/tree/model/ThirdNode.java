/*
 * Video result node drawn by the provider that matches itemType, which is ThirdProvider with type
 * 3. It shows the image, title, num and time, and a tap sends id as aid.
 */
package com.telvoto.ThinkingTrain.ui.activities.search.node.tree.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

/**
 * A video row: search result and video list item. The id is the video's aid.
 */
public class ThirdNode extends BaseNode implements MultiItemEntity {
    private int itemType;
    private String title;
    private String id;
    private String img;
    private String num;
    /**
     * Shown as it is in item_time, with no formatting.
     */
    private String time;

    public ThirdNode(int itemType, String title, String id, String img, String num, String time) {
        this.itemType = itemType;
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

    public String getNum() {
        return num;
    }

    public String getTime() {
        return time;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    @Override
    public List<BaseNode> getChildNode() {
        return null;
    }
}
