package com.telvoto.ThinkingTrain.model.params;

public class NizhenParams {
    public String case_bank_id;//病例ID(必须)
    public String uid; //用户ID(必须)
    public String exam_id;    //试卷ID(可以为空)
    public String illness_description; //病历描述(new时必须)
    public String nizhen_id; //正在生成诊断病例ID(clone时必须)
    public String name;   //诊断病例名称(clone时必须)
    public String learn_records_id;    //开始答案生成的id(可以为空)
    /**
     * A primitive int, so when unset it is 0 rather than null, unlike every other field here.
     */
    public int is_from; //不使用硬件时，值为1(可以为空)
    public String type; //类型(clone,new)
    public String act; //标记接口(必须)
}
