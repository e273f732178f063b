/*
 * One row of the answer-situation list, used as a multi-type list item. The constructor fixes the
 * item type, and getItemType hands it back so the adapter can choose a layout. Callers fill
 * whichever public fields that row's type needs. The five TYPE_ constants name the intended row
 * types, but nothing here checks that the constructor receives one of them.
 */
package com.telvoto.ThinkingTrain.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 答题情况界面数据model
 */
public class AnswerSituationModel implements MultiItemEntity {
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
     * This is set only in the constructor and has no setter, so a row keeps its view type for its
     * whole life.
     */
    private int itemType;
    /**
     * 问题
     */
    public String question;
    /**
     * 情况正误
     */
    public boolean is_true;

    public String nizhen;
    public String a_name;
    public String a_money;
    /**
     * zhenduan and the three *_desc strings start as "" rather than null, so they can be shown
     * without a null check.
     */
    public String zhenduan = "";

    public boolean labelShow = false;
    public boolean is_content_type = true;
    /**
     * Starts as an empty list, so callers can add entries straight away.
     */
    public List<Nizhen> mNizhenList = new ArrayList<>();
    public String illness_desc = "";
    public String support_desc = "";
    public String sure_type = "";
    /**
     * Defaults to 1, in the same way that is_content_type defaults to true.
     */
    public int zhenduan_true = 1;

    public boolean isEmpty;

    /**
     * 检查结果辅助记录实体
     */
    public AuxiliaryAnswerModel mAuxiliaryAnswerModel;
    /**
     * 检查结果体检记录实体
     */
    public PhysicalRecordModel mPhysicalRecordModel;
    /**
     * 检查结果处置记录实体
     */
    public DealRecordModel mDealRecordModel;

    public AnswerSituationModel(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    /**
     * Unlike the outer boolean is_true, this is_true is an int.
     */
    public static class Nizhen {

        public String nizhen;

        public int is_true;
    }
}
