/*
 * Reads one illness entry, used by the diagnosis search, from a flat JSON object into five string
 * fields.
 */
package com.telvoto.ThinkingTrain.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 疾病model，搜索诊断使用
 */
public class IllnessModel {

    public String id;
    public String code;
    public String name;
    public String is_code;
    public String create_time;

    /**
     * Absent keys become "", so search results can be displayed without null checks.
     */
    public static IllnessModel convert(JSONObject jsonObject) throws JSONException {
        IllnessModel model = new IllnessModel();
        model.id = jsonObject.has("id") ? jsonObject.getString("id") : "";
        model.code = jsonObject.has("code") ? jsonObject.getString("code") : "";
        model.name = jsonObject.has("name") ? jsonObject.getString("name") : "";
        model.is_code = jsonObject.has("is_code") ? jsonObject.getString("is_code") : "";
        model.create_time = jsonObject.has("create_time") ? jsonObject.getString("create_time") : "";
        return model;
    }
}
