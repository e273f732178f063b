/*
 * Holds one examination tool parsed from JSON. An absent id, catname or icon is stored as an empty
 * string.
 */
package com.telvoto.ThinkingTrain.model;

import org.json.JSONException;
import org.json.JSONObject;

public class PhysicalToolModel {
	public String id;
	public String catname;
	public String icon;
	/**
	 * convert never sets this flag, so it starts as false.
	 */
	public boolean isCheck;

	public static PhysicalToolModel convert(JSONObject object) throws JSONException {
		PhysicalToolModel model = new PhysicalToolModel();
		model.id = object.has("id") ? object.getString("id") : "";
		model.catname = object.has("catname") ? object.getString("catname") : "";
		model.icon = object.has("icon") ? object.getString("icon"):"";
		return model;
	}
}
