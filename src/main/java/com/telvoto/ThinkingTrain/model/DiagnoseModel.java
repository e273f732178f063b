/*
 * One diagnosis question, used as a multi-type list item: a choice question with options in
 * mContentBeanList, or an essay question with text in content. The item type is fixed by the
 * constructor and returned to the adapter.
 */
package com.telvoto.ThinkingTrain.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 诊断试题类
 */
public class DiagnoseModel implements MultiItemEntity {
    /**
     * This is set only by the constructor, so a question cannot switch between choice and essay
     * after creation.
     */
    private int itemType;
    /**
     * 选择题
     */
    public static final int TYPE_CHOICE = 1;
    /**
     * 问答题
     */
    public static final int TYPE_ESSAY = 2;
    /**
     * 标题
     */
    public String title;
    public String hint;
    /**
     * 文本内容
     */
    public String content;

    /**
     * Starts empty. For a choice question, each entry is one option, with is_selected holding its
     * selection state.
     */
    public List<CommitContentBean> mContentBeanList = new ArrayList<>();

    public static class CommitContentBean {
        /**
         * 内容选项
         */
        public String option_content;
        public String id;
        /**
         * 是否选中
         */
        public boolean is_selected;

        /**
         * The id is left out of this string, so two options with the same text and selection look
         * identical here.
         */
        @Override
        public String toString() {
            return "CommitContentBean{" +
                    "option_content='" + option_content + '\'' +
                    ", is_selected=" + is_selected +
                    '}';
        }
    }


    public DiagnoseModel(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
