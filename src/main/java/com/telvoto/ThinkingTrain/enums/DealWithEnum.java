/*
 * Two handling kinds coded 0 and 1, exposed through EnumHelper so EnumUtil can look them up by
 * code.
 */
package com.telvoto.ThinkingTrain.enums;

public enum DealWithEnum implements EnumHelper {
    TEMPORARY_DEAL(0, "临时处置"),
    FINAL_DEAL(1, "最终处置");
    int type;
    String desc;
    DealWithEnum(int type, String desc){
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
