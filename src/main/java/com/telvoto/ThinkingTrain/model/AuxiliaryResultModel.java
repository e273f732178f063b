/*
 * Parses one auxiliary-check item from JSON into a model, in two independent ways. First, the
 * numeric "type" is matched against the AuxiliaryEnum codes to fill radio_result, video_result or
 * img_result. Second, an optional "list" array is parsed into typed ResultBean entries. Both can
 * be filled for the same item. The remaining string fields are copied straight across, defaulting
 * to "".
 */
package com.telvoto.ThinkingTrain.model;

import com.telvoto.ThinkingTrain.enums.AuxiliaryEnum;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 辅助检查model，子项支持不同的类型
 */
public class AuxiliaryResultModel {
    public String id;
    public String catid;

    public int type;

    public String answer;

    public String radio_result;
    public String video_result;
    public List<String> img_result = new ArrayList<>();

    public String catname;
    public String money;
    public String tid;

    public List<ResultBean> mResultBeans = new ArrayList<>();

    public static class ResultBean {
        public String result;
        public String type;
        public List<String> images = new ArrayList<>();
    }

    /**
     * Every key except the ones noted below is optional. An absent string defaults to "", and an
     * absent type defaults to 0.
     */
    public static AuxiliaryResultModel convert(JSONObject jsonObject) throws JSONException {
        AuxiliaryResultModel model = new AuxiliaryResultModel();
        model.id = jsonObject.has("id") ? jsonObject.getString("id") : "";
        model.catid = jsonObject.has("catid") ? jsonObject.getString("catid") : "";
        model.answer = jsonObject.has("answer") ? jsonObject.getString("answer") : "";
        // The branches are exclusive, so at most one of radio_result, video_result and img_result
        // gets filled. A type matching none of the three codes leaves radio_result and
        // video_result null and img_result empty.
        model.type = jsonObject.has("type") ? jsonObject.getInt("type") : 0;
        if (model.type == AuxiliaryEnum.TYPE_AUDIO.getCode()) {
            model.radio_result = jsonObject.has("radio_result") ? jsonObject.getString("radio_result") : "";
        } else if (model.type == AuxiliaryEnum.TYPE_VIDEO.getCode()) {
            model.video_result = jsonObject.has("video_result") ? jsonObject.getString("video_result") : "";
        } else if (model.type == AuxiliaryEnum.TYPE_IMAGE.getCode()) {
            // There is no has check here. An image-type item without "img_result" throws
            // JSONException.
            JSONArray img_result = jsonObject.getJSONArray("img_result");
            for (int i = 0; i < img_result.length(); i++) {
                String url = img_result.getString(i);
                model.img_result.add(url);
            }
        }
        model.catname = jsonObject.has("catname") ? jsonObject.getString("catname") : "";
        model.money = jsonObject.has("money") ? jsonObject.getString("money") : "";
        model.tid = jsonObject.has("tid") ? jsonObject.getString("tid") : "";

        // This runs whatever type was matched above, so mResultBeans can be non-empty alongside
        // the typed fields.
        JSONArray list = jsonObject.has("list") ? jsonObject.getJSONArray("list") : new JSONArray();
        for (int j = 0; j < list.length(); j++) {
            JSONObject resultObject = list.getJSONObject(j);
            String type = resultObject.getString("type");
            ResultBean bean = new ResultBean();
            bean.type = type;
            // The rules match the other converters: img_result needs an array of strings, and the
            // three string types need a string "result". Unknown types add a bean with only its
            // type set.
            switch (type) {
                case "img_result":
                    JSONArray images = resultObject.getJSONArray("result");
                    for (int k = 0; k < images.length(); k++) {
                        String url = images.getString(k);
                        bean.images.add(url);
                    }
                    break;
                case "text_result":
                case "video_result":
                case "radio_result":
                    bean.result = resultObject.getString("result");
                    break;
                default:
                    break;
            }
            model.mResultBeans.add(bean);
        }
        return model;
    }
}
