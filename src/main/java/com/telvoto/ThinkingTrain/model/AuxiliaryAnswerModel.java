/*
 * Parses an auxiliary-check answer from JSON into a three-level tree. The model holds ListBean
 * categories read from "list", and each category holds ResultBean entries read from its own nested
 * "list". convert is the only builder. time and title come from the caller, not from the JSON.
 */
package com.telvoto.ThinkingTrain.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 辅助检查实体类
 */
public class AuxiliaryAnswerModel {
    public String name;
    public String time;
    public String sum_money;
    public String title;

    public List<ListBean> mChildrenList = new ArrayList<>();

    public static class ListBean {
        public int is_true = 1;
        public String catname;
        public List<ResultBean> mResultBeanList = new ArrayList<>();
    }

    public static class ResultBean {
        public String result;
        public String type;
        public List<String> images = new ArrayList<>();
    }

    /**
     * Optional keys fall back to "" (or 1 for is_true), and missing arrays become empty, which
     * gives empty lists. Inside each entry, however, "type" and "result" are read without a has
     * check. A missing key there throws JSONException and abandons the whole conversion.
     */
    public static AuxiliaryAnswerModel convert(JSONObject jsonObject, String time, String title) throws JSONException {
        AuxiliaryAnswerModel model = new AuxiliaryAnswerModel();
        model.name = jsonObject.has("name") ? jsonObject.getString("name") : "";
        model.time = time;
        model.sum_money = jsonObject.has("money") ? jsonObject.getString("money") : "";
        model.title = title;

        JSONArray list = jsonObject.has("list") ? jsonObject.getJSONArray("list") : new JSONArray();
        for (int i = 0; i < list.length(); i++) {
            JSONObject tempObject = list.getJSONObject(i);
            ListBean tempBean = new ListBean();
            // An absent is_true counts as 1.
            tempBean.is_true = tempObject.has("is_true") ? tempObject.getInt("is_true") : 1;
            tempBean.catname = tempObject.has("catname") ? tempObject.getString("catname") : "";

            JSONArray listArray = tempObject.has("list") ? tempObject.getJSONArray("list") : new JSONArray();
            for (int j = 0; j < listArray.length(); j++) {
                JSONObject resultObject = listArray.getJSONObject(j);
                String type = resultObject.getString("type");
                ResultBean resultBean = new ResultBean();
                resultBean.type = type;
                // For "img_result", result must be a JSON array of strings, and these go into
                // images. For example, {"type":"img_result","result":["a","b"]} gives two images
                // and a null result. The text, video and radio types store result as one string.
                // Any other type leaves both result and images unset.
                switch (type) {
                    case "img_result":
                        JSONArray images = resultObject.getJSONArray("result");
                        for (int k = 0; k < images.length(); k++) {
                            String url = images.getString(k);
                            resultBean.images.add(url);
                        }
                        break;
                    case "text_result":
                    case "video_result":
                    case "radio_result":
                        resultBean.result = resultObject.getString("result");
                        break;
                    default:
                        break;
                }
                // The bean is added whatever its type, so the list order follows the JSON order.
                tempBean.mResultBeanList.add(resultBean);
            }
            model.mChildrenList.add(tempBean);
        }
        return model;
    }

}
