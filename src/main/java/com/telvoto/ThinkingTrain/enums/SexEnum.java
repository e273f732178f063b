/*
 * Three sex values, each pairing the stored numeric code from getCode, 0 for unknown up to 2, with
 * the label that getMsg returns.
 */
package com.telvoto.ThinkingTrain.enums;

/**
 * Sex codes as stored by Utils.saveSex; MyProfile compares the screen text with getMsg().
 */
public enum SexEnum implements EnumHelper {
    SEX_UNKNOWN(0, "未知"),
    SEX_MAN(1, "男"),
    SEX_WOMAN(2, "女");
    int type;
    String desc;
    SexEnum(int type, String desc){
        this.type = type;
        this.desc = desc;
    }

    @Override
    public int getCode() {
        return type;
    }

    @Override
    public String getMsg() {
        return desc;
    }
}
