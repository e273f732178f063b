/*
 * Parses an exam task's introduction from JSON into strings. These cover its identity, linked
 * case, time window, participant count, pass line, description, chief complaint, image, count
 * already done, paper type and paper title.
 */
package com.telvoto.ThinkingTrain.model;

import org.json.JSONException;
import org.json.JSONObject;

public class TaskIntroductionModel {

	public String id;
	public String name;
	public String caseid;//病例id
	public String start_time;
	public String end_time;
	public String exam_num;//考试人数
	public String pass_line;//及格线
	public String descrip;
	public String chief_complaint;
	public String img;
	public String have_num;
	public String exam_type;// 试卷类型 1单病例试卷 2试题试卷
	public String exam_title;//试卷名称

	/**
	 * Absent keys become "", except have_num, which defaults to "0", and exam_type, which defaults
	 * to "1". Example: {"id":"5","exam_type":"2"} gives id "5", exam_type "2", have_num "0" and ""
	 * in every other field.
	 */
	public static TaskIntroductionModel convert(JSONObject jsonObject) throws JSONException {
		TaskIntroductionModel model = new TaskIntroductionModel();
		model.id = jsonObject.has("id") ? jsonObject.getString("id") : "";
		model.name = jsonObject.has("name") ? jsonObject.getString("name") : "";
		model.caseid = jsonObject.has("caseid") ? jsonObject.getString("caseid") : "";
		model.start_time = jsonObject.has("start_time") ? jsonObject.getString("start_time") : "";
		model.end_time = jsonObject.has("end_time") ? jsonObject.getString("end_time") : "";
		model.exam_num = jsonObject.has("exam_num") ? jsonObject.getString("exam_num") : "";
		model.pass_line = jsonObject.has("pass_line") ? jsonObject.getString("pass_line") : "";
		model.descrip = jsonObject.has("descrip") ? jsonObject.getString("descrip") : "";
		model.chief_complaint = jsonObject.has("chief_complaint") ? jsonObject.getString("chief_complaint") : "";
		model.img = jsonObject.has("img") ? jsonObject.getString("img") : "";
		model.have_num = jsonObject.has("have_num") ? jsonObject.getString("have_num") : "0";
		model.exam_type = jsonObject.has("exam_type") ? jsonObject.getString("exam_type") : "1";
		model.exam_title = jsonObject.has("exam_title") ? jsonObject.getString("exam_title") : "";
		return model;
	}
}
