/*
 * Plain holder for a category (id, pid, catname, sort) and its SonBean items. There is no parsing
 * here, so whatever code creates an instance fills it. Every data field is a String, including
 * sort and is_del.
 */
package com.telvoto.ThinkingTrain.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 辅助检查里中分类
 */
public class CategoryModel {
    public String id;
    public String pid;
    public String catname;
    public String sort;

    public List<SonBean> sons = new ArrayList<>();

    public static class SonBean {
        public String id;
        public String catid;
        public String case_bank_id;
        public String is_del;

        public String question;
        public String answer_type;
        public String is_add_explanation;
        public String qandaid;
        public String answer;
        public String exam_id;

        public String question_type;
        public String radio_result;
        public String video_result;
        public String img_result;

        /**
         * This is a local boolean flag, false by default, unlike the String fields that hold data.
         */
        public boolean isChecked = false;
    }
}
