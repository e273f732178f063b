/*
 * Parses one physical-exam record: the body part and tool names, a correctness flag and a list of
 * typed results. Each entry in "list" becomes a ResultBean, and its type string decides whether it
 * keeps one result string or a list of image URLs.
 */
package com.telvoto.ThinkingTrain.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PhysicalRecordModel {

	public String partname;
	public List<ResultBean> mResultBeanList = new ArrayList<>();
	public String toolname;
	public boolean is_true;

	public static class ResultBean {
		public String type;
		public String result;
		public List<String> images = new ArrayList<>();
	}

	public static PhysicalRecordModel convert(JSONObject object) throws JSONException {
		PhysicalRecordModel mRecordModel = new PhysicalRecordModel();
		mRecordModel.partname = object.has("partname") ? object.getString("partname") : "";
		mRecordModel.toolname = object.has("toolname") ? object.getString("toolname") : "";
		// is_true stays false unless the key is present with the integer value 1.
		if(object.has("is_true")){
			mRecordModel.is_true = object.getInt("is_true") == 1;
		}
		JSONArray array;
		if(object.has("list")){
			array = object.getJSONArray("list");
		}else{
			array= new JSONArray();
		}
		for (int i = 0; i < array.length(); i++) {
			JSONObject jsonObject1 = array.getJSONObject(i);
			// Every list entry must carry "type"; when it is absent, getString throws
			// JSONException and the whole conversion fails.
			String type = jsonObject1.getString("type");
			ResultBean mResultBean = new ResultBean();
			mResultBean.type = type;
			// A type not named here still gets a bean, with result null and images empty. Example:
			// {"type":"img_result","result":["a","b"]} gives images [a, b] and result null.
			switch (type) {
				case "text_result":
				case "video_result":
				case "radio_result":
					mResultBean.result = jsonObject1.getString("result");
					break;
				case "img_result":
					JSONArray array1 = jsonObject1.getJSONArray("result");
					for (int j = 0; j < array1.length(); j++) {
						String url = array1.getString(j);
						mResultBean.images.add(url);
					}
					break;
			}
			mRecordModel.mResultBeanList.add(mResultBean);
		}

		return mRecordModel;
	}
}
