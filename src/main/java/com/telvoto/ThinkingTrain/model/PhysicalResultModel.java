/*
 * Parses one physical-exam result into two views. One is a set of top-level text, radio, video and
 * image fields laid out by a type code; the other is a typed result list handled the same way as
 * in PhysicalRecordModel. The type code comes from the key "type", is kept as net_type and is
 * mapped to a PhysicalCheckEnum. The digits in the code pair with the enum names: 1 for image, 2
 * for audio and 3 for video, always together with text. Only codes that contain 1 copy img_result.
 */
package com.telvoto.ThinkingTrain.model;

import android.text.TextUtils;

import com.telvoto.ThinkingTrain.enums.PhysicalCheckEnum;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PhysicalResultModel {

	public String id;
	/**
	 * Holds the raw type code read from the JSON key "type"; the field name differs from the key.
	 */
	public String net_type;
	public String text_result;
	public String radio_result;
	public List<String> img_result = new ArrayList<>();
	public String video_result;
	public List<ResultBean> mResultList = new ArrayList<>();

	/**
	 * convert sets this from net_type; it stays null for any non-empty code that the switch does
	 * not list.
	 */
	public PhysicalCheckEnum type;

	public static class ResultBean {
		public String type;
		public String result;
		public List<String> images = new ArrayList<>();
	}

	public static PhysicalResultModel convert(JSONObject object) throws JSONException {
		PhysicalResultModel mModel = new PhysicalResultModel();
		mModel.id = object.has("id") ? object.getString("id") : "";
		mModel.net_type = object.has("type") ? object.getString("type") : "";
		mModel.text_result = object.has("text_result") ? object.getString("text_result") : "";
		mModel.radio_result = object.has("radio_result") ? object.getString("radio_result") : "";
		mModel.video_result = object.has("video_result") ? object.getString("video_result") : "";
		// An absent or empty code falls back to plain text.
		if (TextUtils.isEmpty(mModel.net_type)) {
			mModel.type = PhysicalCheckEnum.TYPE_TEXT;
		} else {
			// Example: "13" selects TYPE_TEXT_IMG_VIDEO and copies img_result. "23" selects
			// TYPE_TEXT_AUDIO_VIDEO and leaves img_result empty even if the JSON holds images.
			switch (mModel.net_type) {
				case "1":
					mModel.type = PhysicalCheckEnum.TYPE_TEXT_IMG;
					JSONArray image1JsonArray;
					if(object.has("img_result")){
						image1JsonArray = object.getJSONArray("img_result");
					}else{
						image1JsonArray = new JSONArray();
					}
					for (int i = 0; i < image1JsonArray.length(); i++) {
						mModel.img_result.add(image1JsonArray.getString(i));
					}
					break;
				case "2":
					mModel.type = PhysicalCheckEnum.TYPE_TEXT_AUDIO;
					break;
				case "3":
					mModel.type = PhysicalCheckEnum.TYPE_TEXT_VIDEO;
					break;
				case "12":
					mModel.type = PhysicalCheckEnum.TYPE_TEXT_IMG_AUDIO;
					JSONArray image2JsonArray;
					if(object.has("img_result")){
						image2JsonArray = object.getJSONArray("img_result");
					}else{
						image2JsonArray = new JSONArray();
					}
					for (int i = 0; i < image2JsonArray.length(); i++) {
						mModel.img_result.add(image2JsonArray.getString(i));
					}
					break;
				case "13":
					mModel.type = PhysicalCheckEnum.TYPE_TEXT_IMG_VIDEO;
					JSONArray image3JsonArray;
					if(object.has("img_result")){
						image3JsonArray = object.getJSONArray("img_result");
					}else{
						image3JsonArray = new JSONArray();
					}
					for (int i = 0; i < image3JsonArray.length(); i++) {
						mModel.img_result.add(image3JsonArray.getString(i));
					}
					break;
				case "123":
					mModel.type = PhysicalCheckEnum.TYPE_TEXT_IMG_AUDIO_VIDEO;
					JSONArray image4JsonArray;
					if(object.has("img_result")){
						image4JsonArray = object.getJSONArray("img_result");
					}else{
						image4JsonArray = new JSONArray();
					}
					for (int i = 0; i < image4JsonArray.length(); i++) {
						mModel.img_result.add(image4JsonArray.getString(i));
					}
					break;
				case "23":
					mModel.type = PhysicalCheckEnum.TYPE_TEXT_AUDIO_VIDEO;
					break;
			}
		}
		// Unlike the other keys, "list" is required: getJSONArray throws JSONException when it is
		// absent, and the conversion fails.
		JSONArray finalJsonArray = object.getJSONArray("list");
		for (int i = 0; i < finalJsonArray.length(); i++) {
			JSONObject jsonObject1 = finalJsonArray.getJSONObject(i);
			String type = jsonObject1.getString("type");
			ResultBean mResultBean = new ResultBean();
			mResultBean.type = type;
			// Text, video and radio results keep one string, img_result keeps a list of URLs, and
			// any other type keeps a bean with a null result and no images.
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
			mModel.mResultList.add(mResultBean);
		}

		return mModel;
	}
}
