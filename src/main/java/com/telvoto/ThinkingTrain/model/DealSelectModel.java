/*
 * Flattens a selected tree node into one selection record, whether the node is a head, child or
 * grandson node. The fields shared by the three node types are copied across. The checked state
 * carries over from the node.
 */
package com.telvoto.ThinkingTrain.model;

import com.telvoto.ThinkingTrain.model.tree.node.ChildNode;
import com.telvoto.ThinkingTrain.model.tree.node.GrandsonNode;
import com.telvoto.ThinkingTrain.model.tree.node.HeadNode;

/**
 * 处置选择model
 */
public class DealSelectModel {
//  处置标识ID

    public String id;

    //  分类标识ID
    public String pid;

    //  名称
    public String title;

    //  分类下名称
    public String catname;

    public String sort;

    public boolean isChecked = false;

    /**
     * The same five fields are copied whichever node type matches. Any other object, including
     * null, matches no branch and yields a model with null strings and isChecked false. title is
     * never set here.
     */
    public static DealSelectModel convert(Object o) {
        DealSelectModel selectModel = new DealSelectModel();
        if (o instanceof HeadNode) {
            HeadNode headNode = (HeadNode) o;
            selectModel.id = headNode.id;
            selectModel.pid = headNode.pid;
            selectModel.catname = headNode.catname;
            selectModel.sort = headNode.sort;
            selectModel.isChecked = headNode.isChecked;
        } else if (o instanceof ChildNode) {
            ChildNode childNode = (ChildNode) o;
            selectModel.id = childNode.id;
            selectModel.pid = childNode.pid;
            selectModel.catname = childNode.catname;
            selectModel.sort = childNode.sort;
            selectModel.isChecked = childNode.isChecked;
        } else if (o instanceof GrandsonNode) {
            GrandsonNode grandsonNode = (GrandsonNode) o;
            selectModel.id = grandsonNode.id;
            selectModel.pid = grandsonNode.pid;
            selectModel.catname = grandsonNode.catname;
            selectModel.sort = grandsonNode.sort;
            selectModel.isChecked = grandsonNode.isChecked;
        }
        return selectModel;
    }
}
