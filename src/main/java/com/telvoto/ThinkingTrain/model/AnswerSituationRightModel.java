/*
 * One row of the right-hand answer-situation pane, used as a multi-type list item. It keeps the
 * item type fixed at construction, as the left-hand model does. Its answer data is held as plain
 * string lists, apart from the three record references.
 */
package com.telvoto.ThinkingTrain.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 答题情况右侧界面model，包含问诊记录，体检记录
 */
public class AnswerSituationRightModel implements MultiItemEntity {
    /**
     * 问诊记录类型
     */
    public static final int TYPE_INQUIRY = 1;
    /**
     * 体检记录类型
     */
    public static final int TYPE_PHYSICAL = 2;
    /**
     * 辅助检查类型
     */
    public static final int TYPE_AUXILIARY = 3;
    /**
     * 诊断记录类型
     */
    public static final int TYPE_DIAGNOSE = 4;
    /**
     * 处置记录类型
     */
    public static final int TYPE_DEALWITH = 5;

    /**
     * This is assigned once in the constructor and never changed, so the adapter always sees the
     * same view type for this row.
     */
    private int itemType;

    /**
     * 问题
     */
    public String question;

    public boolean labelShow = false;
    /**
     * This is a String, not an int, and it starts as "1".
     */
    public String newType = "1";
    /**
     * Every list field starts empty rather than null, so adapters can iterate over it without
     * checks.
     */
    public List<String> mNizhenList = new ArrayList<>();
    public String zhenduan = "";
    public List<String> zhenduanList = new ArrayList<>();
    public List<String> mainList = new ArrayList<>();
    public List<String> secondList = new ArrayList<>();
    public List<String> identifyList = new ArrayList<>();

    /**
     * 检查结果辅助记录实体
     */
    public AuxiliaryRecordModel mAuxiliaryRecordModel;
    /**
     * 检查结果体检记录实体
     */
    public PhysicalRecordModel mPhysicalRecordModel;
    /**
     * 检查结果处置记录实体
     */
    public DealRecordModel mDealRecordModel;

    public AnswerSituationRightModel(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
