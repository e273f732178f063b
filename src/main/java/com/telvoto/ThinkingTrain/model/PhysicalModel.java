/*
 * Builds a two-level body-part tree from JSON. The tree has a top node, its direct children and,
 * for children flagged as tools, a list of PhysicalToolModel entries. Parsing stops at that depth,
 * so children of a child that is not a tool are never read. Missing ids and pids default to "0",
 * missing flags to "0" and a missing name to "".
 */
package com.telvoto.ThinkingTrain.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PhysicalModel {

	public String id;
	public String pid;
	public String name;
	public String is_tool;
	public String is_light;
	/**
	 * 是否是第一级（pid为0）
	 */
	public boolean isFirst = true;

	/**
	 * Only the top node built by convert fills this list; child nodes keep it empty.
	 */
	public List<PhysicalModel> childList = new ArrayList<>();
	/**
	 * Only child nodes whose is_tool is "1" fill this list; the top node's list stays empty.
	 */
	public List<PhysicalToolModel> tools = new ArrayList<>();

	public static PhysicalModel convert(JSONObject object) throws JSONException {
		PhysicalModel model = new PhysicalModel();
		model.pid = object.has("pid") ? object.getString("pid") : "0";
		model.id = object.has("id") ? object.getString("id") : "0";
		model.name = object.has("name") ? object.getString("name") : "";
		model.is_tool = object.has("is_tool") ? object.getString("is_tool") : "0";
		// For the top node, isFirst follows pid, so a missing pid or a pid of "0" counts as first
		// level.
		model.isFirst = model.pid.equals("0");
		model.is_light = object.has("is_light") ? object.getString("is_light") : "0";
		JSONArray array;
		if(object.has("children")){
			array = object.getJSONArray("children");
		}else{
			array = new JSONArray();
		}
		for (int i = 0; i < array.length(); i++) {
			JSONObject object1 = array.getJSONObject(i);
			PhysicalModel m = new PhysicalModel();
			m.pid = object1.has("pid") ? object1.getString("pid") : "0";
			m.id = object1.has("id") ? object1.getString("id") : "0";
			m.name = object1.has("name") ? object1.getString("name") : "";
			m.is_tool = object1.has("is_tool") ? object1.getString("is_tool") : "0";
			// Children are marked as not first level whatever their own pid says.
			m.isFirst = false;
			m.is_light = object1.has("is_light") ? object1.getString("is_light") : "0";

			// A child's own children are read as tools only when is_tool is exactly "1"; any other
			// value, including the default "0", skips them.
			if (m.is_tool.equals("1") && object1.has("children")) {
				JSONArray toolArray = object1.getJSONArray("children");
				for (int j = 0; j < toolArray.length(); j++) {
					PhysicalToolModel toolModel = PhysicalToolModel.convert(toolArray.getJSONObject(j));
					m.tools.add(toolModel);
				}
			}

			model.childList.add(m);
		}
		return model;
	}
}
