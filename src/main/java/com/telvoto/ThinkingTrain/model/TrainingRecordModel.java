/*
 * Mutable bean for one attempt, filled field by field through its setters. Every value, score and
 * use_time included, is kept as text and stays null until it is set. Callers that parse a number
 * from it must therefore handle null and non-numeric strings.
 */
package com.telvoto.ThinkingTrain.model;

/**
 * One attempt of a task, from getExamScore.
 */
public class TrainingRecordModel {

    private String id;
    private String learn_records_id;
    private String exam_id;
    /**
     * Kept as the raw string, so the value is shown exactly as it was set.
     */
    private String score;
    private String case_bank_id;
    private String use_time;
    private String time;
    private String url;

    public void setId(String id) {
        this.id = id;
    }

    public String getLearn_records_id() {
        return learn_records_id;
    }

    public void setLearn_records_id(String learn_records_id) {
        this.learn_records_id = learn_records_id;
    }

    public String getExam_id() {
        return exam_id;
    }

    public void setExam_id(String exam_id) {
        this.exam_id = exam_id;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getCase_bank_id() {
        return case_bank_id;
    }

    public void setCase_bank_id(String case_bank_id) {
        this.case_bank_id = case_bank_id;
    }

    public String getUse_time() {
        return use_time;
    }

    public void setUse_time(String use_time) {
        this.use_time = use_time;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
