/*
 * Turns one study-record JSON entry into a list row. The "type" code fixes the row's item type,
 * and that type decides which nested model is built. Every row gets the same flat strings. Type 3
 * also gets a PhysicalRecordModel, type 4 a list of AuxiliaryAnswerModel and type 6 a
 * DealRecordModel. A second convert wraps a single, already parsed AuxiliaryAnswerModel as a type
 * 4 row, and getItemType exposes the chosen type to the multi-item list adapter.
 */
package com.telvoto.ThinkingTrain.model;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StudyRecordModel implements MultiItemEntity {

	public static final int TYPE_NIZHEN = 1;//拟诊名称
	public static final int TYPE_INQUIRY = 2;//问诊 title字段显示问题
	public static final int TYPE_PHYSICAL = 3;//体格检查
	public static final int TYPE_AUXILIARY = 4;//辅助检查
	public static final int TYPE_DIAGNOSE = 5;//诊断名称
	public static final int TYPE_DEALWITH = 6;//处置
	public static final int TYPE_NIZHEN_CLASSIFY = 7;//拟诊分类
	public boolean isEmpty;

	/**
	 * Set once by the constructor and read only through getItemType. It holds the parsed type
	 * number, while the type field keeps the original string.
	 */
	private int itemType;
	public String id;
	public String case_bank_id;
	public String exam_id;
	public String name;//辅助检查名称
	public String type;//该类型 1拟诊 2问诊 3体格 4辅助检查
	public String nizhen_id;
	public String nizhen_name;//拟诊名称
	public String question;
	public String msg;
	public String uid;
	public String title;//辅助检查名称
	public String time;
	public String sum_money;
	public String illness_description;
	public String partname;
	public String toolname;
	public List<ResultBean> mResultBeanList = new ArrayList<>();
	public String is_true;
	public String catname;
	public String nizhen;//拟诊诊断
	/**
	 * Neither convert sets labelShow, isEmpty, nizhen, zhenduan or mNizhenList; in this class they
	 * keep their initial values.
	 */
	public boolean labelShow = false;

	/*辅助检查*/
	public boolean is_content_type = true;

	public AuxiliaryAnswerModel mAuxiliaryAnswerModel;
	/**
	 * convert(JSONObject) fills this for type 4, with one entry per element of "list".
	 * convert(AuxiliaryAnswerModel) sets the single mAuxiliaryAnswerModel field instead.
	 */
	public List<AuxiliaryAnswerModel> mAuxiliaryAnswerModels = new ArrayList<>();

	/**
	 * 处置
	 */
	public DealRecordModel mDealRecordModel;

	/*误诊数组*/
	public List<Nizhen> mNizhenList = new ArrayList<>();

	public static class Nizhen {
		public int is_true;
		public String nizhen;
	}

	/*诊断*/
	public String zhenduan = "";
	public String illness_desc = "";
	public String support_desc = "";
	public String sure_type = "";

	/**
	 * 同NizhenResultModel里is_true一样
	 */
	public int zhenduan_true = 1;

	/*体格检查*/
	public PhysicalRecordModel mPhysicalRecordModel;

	public static class ResultBean {
		public String type;
		public String result;
		public List<String> images = new ArrayList<>();
	}

	public StudyRecordModel(int itemType) {
		this.itemType = itemType;
	}

	public static StudyRecordModel convert(JSONObject object) throws JSONException {
		// A missing type defaults to "1". An empty string also gives item type 1, while the type
		// field keeps "". A non-numeric code makes parseInt throw NumberFormatException, which is
		// not a JSONException.
		String itemTypeStr = object.has("type") ? object.getString("type") : String.valueOf(1);
		int type = 1;
		if (!TextUtils.isEmpty(itemTypeStr)) {
			type = Integer.parseInt(itemTypeStr);
		}

		StudyRecordModel model = new StudyRecordModel(type);
		model.type = itemTypeStr;
		model.id = object.has("id") ? object.getString("id") : "";
		model.exam_id = object.has("exam_id") ? object.getString("exam_id") : "";
		model.case_bank_id = object.has("case_bank_id") ? object.getString("case_bank_id") : "";
		model.uid = object.has("uid") ? object.getString("uid") : "";
		model.nizhen_id = object.has("nizhen_id") ? object.getString("nizhen_id") : "";
		model.msg = object.has("msg") ? object.getString("msg") : "";
		model.title = object.has("title") ? object.getString("title") : "";
		model.time = object.has("time") ? object.getString("time") : "";
		model.nizhen_name = object.has("nizhen_name") ? object.getString("nizhen_name") : "";
		// Unlike the other strings, a missing illness description defaults to "无" rather than "".
		model.illness_description = object.has("illness_description") ? object.getString("illness_description") : "无";
		model.catname = object.has("catname") ? object.getString("catname") : "";
		model.question = object.has("question") ? object.getString("question") : "";
		model.is_true = object.has("is_true") ? object.getString("is_true") : "";
		model.partname = object.has("partname") ? object.getString("partname") : "";
		model.toolname = object.has("toolname") ? object.getString("toolname") : "";

		// The whole object goes to PhysicalRecordModel.convert, which reads partname, toolname,
		// is_true and list from it again.
		if (type == StudyRecordModel.TYPE_PHYSICAL) {
			model.mPhysicalRecordModel = PhysicalRecordModel.convert(object);
		}

		// Type 4 requires list, time, sum_money and title; any absent key throws JSONException.
		// Each list element is converted with the row's time and with title passed as the name.
		// Example: title "Blood test" with three list entries gives three answer models that share
		// that time and name.
		if (type == StudyRecordModel.TYPE_AUXILIARY) {
			model.mAuxiliaryAnswerModels.clear();
			JSONArray array1 = object.getJSONArray("list");
			String time = object.getString("time");
			String sum_money = object.getString("sum_money");
			String name = object.getString("title");

			for (int i = 0; i < array1.length(); i++) {
				model.mAuxiliaryAnswerModels.add(AuxiliaryAnswerModel.convert(array1.getJSONObject(i), time, name));
			}
		}

		if (type == StudyRecordModel.TYPE_DEALWITH) {
			model.mDealRecordModel = DealRecordModel.convert(object);
		}
		return model;
	}

	/**
	 * Builds a type 4 row from an answer that is already parsed, copying its time, sum_money, name
	 * and title. The id and the other flat strings stay null.
	 */
	public static StudyRecordModel convert(AuxiliaryAnswerModel model) {
		StudyRecordModel studyRecordModel = new StudyRecordModel(TYPE_AUXILIARY);
		studyRecordModel.mAuxiliaryAnswerModel = model;
		studyRecordModel.time = model.time;
		studyRecordModel.sum_money = model.sum_money;
		studyRecordModel.name = model.name;
		studyRecordModel.title = model.title;
		studyRecordModel.type = String.valueOf(TYPE_AUXILIARY);
		return studyRecordModel;
	}

	/**
	 * Returns the type fixed by the constructor, for example 3 for a physical-exam row. The
	 * multi-item adapter from com.chad.library reads it to choose the row layout.
	 */
	@Override
	public int getItemType() {
		return itemType;
	}
}
