/*
 * Immutable row for a case or task list, built either directly or from a report payload through
 * convert. It is Serializable, so it can travel in a Bundle or an Intent extra.
 */
package com.telvoto.ThinkingTrain.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A case or task row. For a task, id is the exam id that TaskIntroductionActivity sends.
 */
public class CaseModel implements Serializable {

    private String id;
    private String title;
    private String img;
    private String time;
    private String score;
    private String status;
    private String case_bank_id;

    public CaseModel(String id, String title, String img, String time, String score, String status) {
        // The short form sets case_bank_id to an empty string, never to null.
        this(id, title, img, time, score, status, "");
    }

    public CaseModel(String id, String title, String img, String time, String score, String status, String case_bank_id) {
        this.id = id;
        this.title = title;
        this.img = img;
        this.time = time;
        this.score = score;
        this.status = status;
        this.case_bank_id = case_bank_id;
    }

    /**
     * Builds a task from a report page payload: its exam_id becomes the id.
     */
    public static CaseModel convert(JSONObject object) throws JSONException {
        // exam_id is required, and getString throws JSONException when it is missing. The other
        // fields fall back to empty strings, and time, score and status are always empty here.
        return new CaseModel(object.getString("exam_id"), object.optString("chief_complaint"),
                object.optString("img"), "", "", "", object.optString("case_bank_id"));
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }

    public String getTime() {
        return time;
    }

    public String getScore() {
        return score;
    }

    public String getStatus() {
        return status;
    }
}
