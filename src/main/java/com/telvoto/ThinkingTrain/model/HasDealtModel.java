/*
 * Reads one already-handled record from a flat JSON object into twelve string fields. No nested
 * data is involved, and every field is plain text.
 */
package com.telvoto.ThinkingTrain.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 已处置记录
 */
public class HasDealtModel {
    public String id;
    public String uid;
    public String case_bank_id;
    public String exam_id;
    public String handle_id;
    public String purpose;
    public String cz_cate;
    public String learn_records_id;
    public String catid;
    public String name;
    public String pid;
    public String pname;

    /**
     * Every key is optional, and an absent key becomes "", so no field is ever left null. Each
     * field is set independently, so the order of these lines does not matter. Adding a field
     * takes one more line of the same form.
     */
    public static HasDealtModel convert(JSONObject jsonObject) throws JSONException {
        HasDealtModel model = new HasDealtModel();
        model.id = jsonObject.has("id") ? jsonObject.getString("id") : "";
        model.uid = jsonObject.has("uid") ? jsonObject.getString("uid") : "";
        model.case_bank_id = jsonObject.has("case_bank_id") ? jsonObject.getString("case_bank_id") : "";
        model.exam_id = jsonObject.has("exam_id") ? jsonObject.getString("exam_id") : "";
        model.handle_id = jsonObject.has("handle_id") ? jsonObject.getString("handle_id") : "";
        model.purpose = jsonObject.has("purpose") ? jsonObject.getString("purpose") : "";
        model.cz_cate = jsonObject.has("cz_cate") ? jsonObject.getString("cz_cate") : "";
        model.learn_records_id = jsonObject.has("learn_records_id") ? jsonObject.getString("learn_records_id") : "";
        model.catid = jsonObject.has("catid") ? jsonObject.getString("catid") : "";
        model.name = jsonObject.has("name") ? jsonObject.getString("name") : "";
        model.pid = jsonObject.has("pid") ? jsonObject.getString("pid") : "";
        model.pname = jsonObject.has("pname") ? jsonObject.getString("pname") : "";
        return model;
    }
}
