/*
 * Parses a training card's id, chief complaint and image from JSON, storing an empty string for
 * each absent key.
 */
package com.telvoto.ThinkingTrain.model;

import org.json.JSONException;
import org.json.JSONObject;

public class TrainingCardModel {

	public String id;
	public String chief_complaint;
	public String img;

	/**
	 * Example: {"id":"9"} gives id "9" with an empty chief_complaint and img.
	 */
	public static TrainingCardModel convert(JSONObject jsonObject) throws JSONException {
		TrainingCardModel model = new TrainingCardModel();
		model.id = jsonObject.has("id") ? jsonObject.getString("id") : "";
		model.chief_complaint = jsonObject.has("chief_complaint") ? jsonObject.getString("chief_complaint") : "";
		model.img = jsonObject.has("img")?jsonObject.getString("img"):"";
		return model;
	}
}
