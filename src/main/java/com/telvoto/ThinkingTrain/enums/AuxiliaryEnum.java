/*
 * Auxiliary content kinds coded 0 to 3, exposed through EnumHelper so EnumUtil can map a numeric
 * code back to a constant or its label.
 */
package com.telvoto.ThinkingTrain.enums;

public enum AuxiliaryEnum implements EnumHelper {
    TYPE_TEXT(0, "文字"),
    TYPE_IMAGE(1, "图片数组类型"),
    TYPE_AUDIO(2, "音频字符串类型"),
    TYPE_VIDEO(3, "视频字符串类型");
    int type;
    String desc;
    AuxiliaryEnum(int type, String desc){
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
