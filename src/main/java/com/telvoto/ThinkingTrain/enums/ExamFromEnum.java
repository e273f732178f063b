/*
 * Fixed list of the four stages a tentative diagnosis can come from, each pairing the numeric code
 * from getCode with a display label from getMsg.
 */
package com.telvoto.ThinkingTrain.enums;

/**
 * Where a tentative diagnosis was made; the code is sent as is_from.
 */
public enum ExamFromEnum implements EnumHelper {
    FROM_INQUIRY(1, "问诊"),
    FROM_PHYSICAL(2, "查体"),
    FROM_AUXILIARY(3, "辅检"),
    FROM_FINAL(4, "诊断");
    int type;
    String desc;
    ExamFromEnum(int type, String desc){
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
