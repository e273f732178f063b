/*
 * Plain bean for one support contact; every field stays null until its setter runs, and nothing
 * here checks whether qq or phone is filled.
 */
package com.telvoto.ThinkingTrain.model;

/**
 * A support contact: a QQ button (ser, qq) or a hotline (phone).
 */
public class Customer_service {

    private String ser;
    private String qq;
    private String phone;

    public String getSer() {
        return ser;
    }

    public void setSer(String ser) {
        this.ser = ser;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
