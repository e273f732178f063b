/*
 * Holds one nizhen entry, with two ways to build it: from a JSON object, or from a
 * NewDiagnoseModel. Field initialisers give every field a non-null default, and is_use defaults to
 * "0". The two builders differ in which fields they fill.
 */
package com.telvoto.ThinkingTrain.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 拟诊信息
 */
public class NizhenModel {

    /**
     * With these defaults, a bare new instance has no null fields.
     */
    public String id = "";

    public String nizhen_id = "";

    public String learn_records_id = "";

    public String name = "";

    //  主要病症描述
    public String illness_description = "";

    public String is_from = "";

    public String is_use = "0";

    public String nizhen_name = "";

    public String support_desc = "";

    /**
     * Absent keys fall back to the same defaults as the initialisers. support_desc is not read
     * here and keeps "".
     */
    public static NizhenModel convert(JSONObject jsonObject) throws JSONException {
        NizhenModel model = new NizhenModel();
        model.id = jsonObject.has("id") ? jsonObject.getString("id") : "";
        model.nizhen_id = jsonObject.has("nizhen_id") ? jsonObject.getString("nizhen_id") : "";
        model.learn_records_id = jsonObject.has("learn_records_id") ? jsonObject.getString("learn_records_id") : "";
        model.name = jsonObject.has("name") ? jsonObject.getString("name") : "";
        model.illness_description = jsonObject.has("illness_description") ? jsonObject.getString("illness_description") : "";
        model.is_from = jsonObject.has("is_from") ? jsonObject.getString("is_from") : "";
        model.is_use = jsonObject.has("is_use") ? jsonObject.getString("is_use") : "0";
        model.nizhen_name = jsonObject.has("nizhen_name") ? jsonObject.getString("nizhen_name") : "";
        return model;
    }

    /**
     * This copies nine fields by reference, without the defaults the JSON builder applies. A null
     * field on the source therefore overwrites the non-null default. zhenduan_name, index and
     * is_del are not carried over. A null source throws NullPointerException.
     */
    public static NizhenModel convert(NewDiagnoseModel source) {
        NizhenModel nizhenModel = new NizhenModel();
        nizhenModel.id = source.id;
        nizhenModel.nizhen_id = source.nizhen_id;
        nizhenModel.learn_records_id = source.learn_records_id;
        nizhenModel.name = source.name;
        nizhenModel.illness_description = source.illness_description;
        nizhenModel.is_from = source.is_from;
        nizhenModel.is_use = source.is_use;
        nizhenModel.nizhen_name = source.nizhen_name;
        nizhenModel.support_desc = source.support_desc;
        return nizhenModel;
    }

}
