/*
 * Reads a diagnosis entry from a flat JSON object into string fields.
 * NizhenModel.convert(NewDiagnoseModel) can then turn the entry into a NizhenModel, carrying over
 * most of these fields.
 */
package com.telvoto.ThinkingTrain.model;

import org.json.JSONException;
import org.json.JSONObject;

public class NewDiagnoseModel {


    public String id;

    public String nizhen_id;

    public String learn_records_id;

    public String name;

    //  主要病症描述
    public String illness_description;

    public String zhenduan_name;

    /**
     * This is not read by convert, so it stays null unless set elsewhere.
     */
    public String index;


    public String is_from;

    public String is_use;

    public String is_del;

    public String nizhen_name;


    public String support_desc;


    /**
     * Every key is optional. An absent key becomes "" for all fields except index, which this
     * method does not touch.
     */
    public static NewDiagnoseModel convert(JSONObject jsonObject) throws JSONException {
        NewDiagnoseModel model = new NewDiagnoseModel();
        model.id = jsonObject.has("id") ? jsonObject.getString("id") : "";
        model.learn_records_id = jsonObject.has("learn_records_id") ? jsonObject.getString("learn_records_id") : "";
        model.nizhen_id = jsonObject.has("nizhen_id") ? jsonObject.getString("nizhen_id") : "";
        model.name = jsonObject.has("name") ? jsonObject.getString("name") : "";
        model.illness_description = jsonObject.has("illness_description") ? jsonObject.getString("illness_description") : "";
        model.is_from = jsonObject.has("is_from") ? jsonObject.getString("is_from") : "";
        model.is_use = jsonObject.has("is_use") ? jsonObject.getString("is_use") : "";
        model.is_del = jsonObject.has("is_del") ? jsonObject.getString("is_del") : "";
        model.nizhen_name = jsonObject.has("nizhen_name") ? jsonObject.getString("nizhen_name") : "";
        model.zhenduan_name = jsonObject.has("zhenduan_name") ? jsonObject.getString("zhenduan_name") : "";
        model.support_desc = jsonObject.has("support_desc") ? jsonObject.getString("support_desc") : "";
        return model;
    }
}
