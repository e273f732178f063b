package com.telvoto.ThinkingTrain.model.params;

/**
 * Plain public fields, all strings; nothing here checks or fills them.
 */
public class NizhenListParams {
	public String case_bank_id;//病历ID
	public String uid;	//用户ID
	public String exam_id;    //试卷ID
	public String learn_records_id;    //开始答案生成的id
	public String act;  //标记接口
}
