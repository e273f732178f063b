/*
 * Turns org.json objects into the app's model classes. Each field is filled from the key of the
 * same name, and a default is used when that key is absent. Each convert call builds and returns a
 * new model. AskModel.convert reads its "content" value as a string holding a JSON array. It hands
 * each element to ContentModel.convert, so a conversation becomes a list of ContentModel entries.
 */
package com.telvoto.ThinkingTrain.ktextention

import com.telvoto.ThinkingTrain.model.AskListModel
import com.telvoto.ThinkingTrain.model.AskModel
import com.telvoto.ThinkingTrain.model.ContentModel
import org.json.JSONArray
import org.json.JSONObject

/**
 * 对实体类 AskListModel 进行扩展
 */
fun AskListModel.convert(jsonObject: JSONObject): AskListModel {
    val model = AskListModel()
    model.id = if (jsonObject.has("id")) jsonObject.getString("id") else ""
    model.exam_id = if (jsonObject.has("exam_id")) jsonObject.getString("exam_id") else ""
    model.uid = if (jsonObject.has("uid")) jsonObject.getString("uid") else ""
    model.learn_records_id =
        if (jsonObject.has("learn_records_id")) jsonObject.getString("learn_records_id") else ""
    model.first_question =
        if (jsonObject.has("first_question")) jsonObject.getString("first_question") else ""
    model.content = if (jsonObject.has("content")) jsonObject.getString("content") else ""
    model.status = if (jsonObject.has("status")) jsonObject.getString("status") else ""
    model.create_time = if (jsonObject.has("create_time")) jsonObject.getString("create_time") else ""
    model.icon = if (jsonObject.has("icon")) jsonObject.getString("icon") else ""
    // Unlike the other fields, is_read falls back to "1" rather than "", which matches the default
    // in AskListModel's constructor.
    model.is_read = if (jsonObject.has("is_read")) jsonObject.getString("is_read") else "1"
    return model
}

/**
 * Maps the flat fields the same way as AskListModel.convert, then expands the encoded message list
 * in "content".
 */
fun AskModel.convert(jsonObject: JSONObject): AskModel {
    val model = AskModel()
    model.id = if (jsonObject.has("id")) jsonObject.getString("id") else ""
    model.exam_id = if (jsonObject.has("exam_id")) jsonObject.getString("exam_id") else ""
    model.uid = if (jsonObject.has("uid")) jsonObject.getString("uid") else ""
    model.learn_records_id =
        if (jsonObject.has("learn_records_id")) jsonObject.getString("learn_records_id") else ""
    model.case_bank_id =
        if (jsonObject.has("case_bank_id")) jsonObject.getString("case_bank_id") else ""
    model.first_question =
        if (jsonObject.has("first_question")) jsonObject.getString("first_question") else ""
    model.status = if (jsonObject.has("status")) jsonObject.getString("status") else ""
    model.create_time = if (jsonObject.has("create_time")) jsonObject.getString("create_time") else ""
    model.chief_complaint = if (jsonObject.has("chief_complaint")) jsonObject.getString("chief_complaint") else ""
    model.age = if (jsonObject.has("age")) jsonObject.getString("age") else ""
    model.sex = if (jsonObject.has("sex")) jsonObject.getString("sex") else ""
    model.age_type = if (jsonObject.has("age_type")) jsonObject.getString("age_type") else ""
    model.img = if (jsonObject.has("img")) jsonObject.getString("img") else ""
    model.jump_url = if (jsonObject.has("jump_url")) jsonObject.getString("jump_url") else ""

    // "content" arrives as a string that encodes an array, not as a nested JSONArray, so it is
    // parsed separately below.
    val contentJsonStr = if (jsonObject.has("content")) jsonObject.getString("content") else ""
    // When the key is missing or the string is empty, parsing is skipped and model.content keeps
    // whatever a new AskModel starts with.
    if (contentJsonStr.length > 0) {
        model.content.clear()
        // The JSONArray constructor throws JSONException if the string is not a valid array;
        // nothing here catches it.
        val dataJson = JSONArray(contentJsonStr)
        val totalCount = dataJson.length()
        for (i in 0 until totalCount) {
            // Each element must be an object, or getJSONObject throws and the whole conversion
            // fails.
            val dataJsonObject = dataJson.getJSONObject(i)
            val contentModel = ContentModel()
            model.content.add(contentModel.convert(dataJsonObject))
        }
    }
    return model
}

fun ContentModel.convert(jsonObject: JSONObject): ContentModel {
    val model = ContentModel()
    model.content = if (jsonObject.has("content")) jsonObject.getString("content") else ""
    model.uid = if (jsonObject.has("uid")) jsonObject.getString("uid") else ""
    model.is_question =
        if (jsonObject.has("is_question")) jsonObject.getString("is_question") else ""
    model.time = if (jsonObject.has("time")) jsonObject.getString("time") else ""
    model.icon = if (jsonObject.has("icon")) jsonObject.getString("icon") else ""
    // itemType selects the display kind: is_question "1" gives 2, while any other value, including
    // a missing key (""), gives 1.
    model.itemType = if (model.is_question.length > 0 && model.is_question == "1") 2 else 1
    return model
}
