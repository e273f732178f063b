/*
 * Builds chat-bubble items for a multi-type list from question and answer data. Each pair becomes
 * a RIGHT item holding the question, followed by a LEFT item holding the answer.
 * convert(CategoryDb) builds one pair from a stored record. convert(JSONObject) puts a HEADER item
 * first and then one pair per child. convertSingle builds one pair from one JSON object, with no
 * header.
 */
package com.telvoto.ThinkingTrain.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.telvoto.ThinkingTrain.model.db.CategoryDb;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 聊天消息model
 */
public class ChatMessageModel implements MultiItemEntity {

    /**
     * 患者消息（回答）
     */
    public static final int CHAT_TYPE_LEFT = 1;
    /**
     * 用户消息（提问）
     */
    public static final int CHAT_TYPE_RIGHT = 2;
    /**
     * 头部说明信息
     */
    public static final int CHAT_TYPE_HEADER = 3;
    /**
     * 聊天消息类型
     */
    private int itemType;
    /**
     * message holds the question text for RIGHT items and the answer text for LEFT items. HEADER
     * items use catname and id instead.
     */
    public String message;
    public String id;
    public String nizhen_id;
    public String catname;
    //头像路径
    public String portraitView;
    /**
     * None of the builders here set name or portraitView, so they stay null unless a caller
     * assigns them.
     */
    public String name;

    public ChatMessageModel(int chatType) {
        this.itemType = chatType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    /**
     * This always returns exactly two items, question then answer. id and nizhen_id are left null.
     */
    public static List<ChatMessageModel> convert(CategoryDb db) {
        List<ChatMessageModel> list = new ArrayList<>();
        ChatMessageModel right = new ChatMessageModel(CHAT_TYPE_RIGHT);
        right.message = db.question;
        list.add(right);
        ChatMessageModel left = new ChatMessageModel(CHAT_TYPE_LEFT);
        left.message = db.answer;
        list.add(left);
        return list;
    }

    /**
     * The header is always first, even when "children" is absent. For example, two children give
     * five items: the header, then question, answer, question, answer. catname and id on the
     * header default to "".
     */
    public static List<ChatMessageModel> convert(JSONObject jsonObject) throws JSONException {
        List<ChatMessageModel> list = new ArrayList<>();

        ChatMessageModel top = new ChatMessageModel(CHAT_TYPE_HEADER);
        top.catname = jsonObject.has("catname") ? jsonObject.getString("catname") : "";
        top.id = jsonObject.has("id") ? jsonObject.getString("id") : "";
        list.add(top);

        JSONArray children = jsonObject.has("children") ? jsonObject.getJSONArray("children") : new JSONArray();
        for (int i = 0; i < children.length(); i++) {
            JSONObject tempObject = children.getJSONObject(i);
            ChatMessageModel right = new ChatMessageModel(CHAT_TYPE_RIGHT);
            // question and answer are required, so a child missing either throws JSONException. id
            // and nizhen_id default to "". Both bubbles of a pair carry the same id and nizhen_id,
            // so either can identify the child.
            right.message = tempObject.getString("question");
            right.id = tempObject.has("id") ? tempObject.getString("id") : "";
            right.nizhen_id = tempObject.has("nizhen_id") ? tempObject.getString("nizhen_id") : "";
            list.add(right);
            ChatMessageModel left = new ChatMessageModel(CHAT_TYPE_LEFT);
            left.message = tempObject.getString("answer");
            left.id = tempObject.has("id") ? tempObject.getString("id") : "";
            left.nizhen_id = tempObject.has("nizhen_id") ? tempObject.getString("nizhen_id") : "";
            list.add(left);
        }

        return list;
    }

    /**
     * All four keys (question, answer, id and nizhen_id) are read with getString and no fallback,
     * so any missing key throws JSONException.
     */
    public static List<ChatMessageModel> convertSingle(JSONObject jsonObject) throws JSONException {
        List<ChatMessageModel> list = new ArrayList<>();
        ChatMessageModel right = new ChatMessageModel(CHAT_TYPE_RIGHT);
        right.message = jsonObject.getString("question");
        right.id = jsonObject.getString("id");
        right.nizhen_id = jsonObject.getString("nizhen_id");
        list.add(right);
        ChatMessageModel left = new ChatMessageModel(CHAT_TYPE_LEFT);
        left.message = jsonObject.getString("answer");
        left.id = jsonObject.getString("id");
        left.nizhen_id = jsonObject.getString("nizhen_id");
        list.add(left);
        return list;
    }
}
