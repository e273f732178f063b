/*
 * Parses an auxiliary-check category from JSON into a model. The model holds Children read from
 * "children", and each child holds typed ResultBean entries read from its "list". The top level
 * keeps the id, pid, catname and money strings. Unlike the answer model, it has no is_true and
 * takes no caller-supplied time or title.
 */
package com.telvoto.ThinkingTrain.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 辅助检查model实体，子项支持不同的类型
 */
public class AuxiliaryRecordModel {
    public String id;
    public String pid;
    public String catname;
    public String money;

    public List<Children> mChildrenList = new ArrayList<>();

    public static class Children {
        public String catname;

        public List<ResultBean> mResultBeanList = new ArrayList<>();
    }

    public static class ResultBean {
        public String result;
        public String type;
        public List<String> images = new ArrayList<>();
    }

    /**
     * Each top-level key is optional and defaults to "". Missing arrays become empty lists. Each
     * list entry must still have "type", and the three string types and img_result must have
     * "result", or JSONException is thrown.
     */
    public static AuxiliaryRecordModel convert(JSONObject jsonObject) throws JSONException {
        AuxiliaryRecordModel model = new AuxiliaryRecordModel();
        model.id = jsonObject.has("id") ? jsonObject.getString("id") : "";
        model.pid = jsonObject.has("pid") ? jsonObject.getString("pid") : "";
        model.catname = jsonObject.has("catname") ? jsonObject.getString("catname") : "";
        model.money = jsonObject.has("money") ? jsonObject.getString("money") : "";

        // The first level is read from "children", while the second level, below, is read from
        // "list".
        JSONArray children = jsonObject.has("children") ? jsonObject.getJSONArray("children") : new JSONArray();
        for (int i = 0; i < children.length(); i++) {
            JSONObject tempObject = children.getJSONObject(i);
            Children tempBean = new Children();
            tempBean.catname = tempObject.has("catname") ? tempObject.getString("catname") : "";

            JSONArray listArray = tempObject.has("list") ? tempObject.getJSONArray("list") : new JSONArray();
            for (int j = 0; j < listArray.length(); j++) {
                JSONObject resultObject = listArray.getJSONObject(j);
                String type = resultObject.getString("type");
                ResultBean bean = new ResultBean();
                bean.type = type;
                // img_result collects a string array into images. The text, video and radio types
                // copy one string into result. Unknown types still yield a bean, with only its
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
                // Beans are kept in JSON order, including those of unrecognised types.
                tempBean.mResultBeanList.add(bean);
            }
            model.mChildrenList.add(tempBean);
        }
        return model;
    }
}
