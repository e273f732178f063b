/*
 * A plain holder for one push message's seven string fields. It is filled either field by field
 * through the no-argument constructor or all at once through the full constructor, and it is read
 * back through getters.
 */
package com.telvoto.baselibrary.utils.pushUtil;

/**
 * A push payload. Gson fills it from the push extras, so the field names are the extra keys.
 */
public class PushResponse {

    private String title;
    private String content;
    private String url;
    private String app_mark_key;
    private String push_type;
    private String push_id;
    private String exam_id;

    /**
     * Leaves every field null until it is set.
     */
    public PushResponse() {
    }

    /**
     * The arguments follow the field order, and every value is stored as given, nulls included.
     */
    public PushResponse(String title, String content, String url, String app_mark_key, String push_type, String push_id, String exam_id) {
        this.title = title;
        this.content = content;
        this.url = url;
        this.app_mark_key = app_mark_key;
        this.push_type = push_type;
        this.push_id = push_id;
        this.exam_id = exam_id;
    }

    public String getUrl() {
        return url;
    }

    public String getApp_mark_key() {
        return app_mark_key;
    }

    public String getPush_type() {
        return push_type;
    }

    public String getPush_id() {
        return push_id;
    }

    public String getExam_id() {
        return exam_id;
    }
}
