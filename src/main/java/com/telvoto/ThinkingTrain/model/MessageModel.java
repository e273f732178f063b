/*
 * Read-only message row whose fields are fixed once by one of its two constructors.
 */
package com.telvoto.ThinkingTrain.model;

/**
 * A user message. exam_id "0" means the linked task has expired.
 */
public class MessageModel {

    private String id;
    private String title;
    private String exam_id;
    private String img;
    private String flag;
    private String time;

    public MessageModel(String id, String title, String img, String flag, String time) {
        // A message built without an exam id gets "0", so it reads as linked to an expired task.
        this(id, title, "0", img, flag, time);
    }

    public MessageModel(String id, String title, String exam_id, String img, String flag, String time) {
        this.id = id;
        this.title = title;
        this.exam_id = exam_id;
        this.img = img;
        this.flag = flag;
        this.time = time;
    }

    public String getTitle() {
        return title;
    }

    public String getExam_id() {
        return exam_id;
    }

    public String getImg() {
        return img;
    }

    public String getTime() {
        return time;
    }
}
