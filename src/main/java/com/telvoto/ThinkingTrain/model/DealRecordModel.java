/*
 * Reads one disposal record from a flat JSON object into a model with string fields and an int
 * is_true. No nested data is involved.
 */
package com.telvoto.ThinkingTrain.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 处置记录实体类
 */
public class DealRecordModel {
    public String id;
    public String pid;
    public String pname;
    public String name;
    public String purpose;
    public int is_true;
    public String time;

    /**
     * Each key is optional. Missing strings become "" and a missing is_true becomes 1, so none of
     * the fields is left null.
     */
    public static DealRecordModel convert(JSONObject jsonObject) throws JSONException {
        DealRecordModel model = new DealRecordModel();
        model.id = jsonObject.has("id") ? jsonObject.getString("id") : "";
        model.pid = jsonObject.has("pid") ? jsonObject.getString("pid") : "";
        model.pname = jsonObject.has("pname") ? jsonObject.getString("pname") : "";
        model.name = jsonObject.has("name") ? jsonObject.getString("name") : "";
        model.purpose = jsonObject.has("purpose") ? jsonObject.getString("purpose") : "";
        model.is_true = jsonObject.has("is_true") ? jsonObject.getInt("is_true") : 1;
        model.time = jsonObject.has("time") ? jsonObject.getString("time") : "";
        return model;
    }
}
