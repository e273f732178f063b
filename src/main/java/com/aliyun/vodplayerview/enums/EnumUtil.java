/*
 * Looks up EnumHelper enum constants by numeric code with a linear scan in declaration order, so
 * the first match wins.
 */
package com.aliyun.vodplayerview.enums;

public class EnumUtil {

    /**
     * 通过code获取枚举
     */
    public static <T extends EnumHelper> T findByCode(int code, Class<T> enumClass) {
        // enumClass must be an enum type, because getEnumConstants returns null for other classes.
        for (T each: enumClass.getEnumConstants()) {
            if(each.getCode() == code){
                return each;
            }
        }
        // An unmatched code yields null, so callers must check.
        return null;
    }

    /**
     * 通过code获取msg
     */
    public static <T extends EnumHelper> String findMsgByCode(int code, Class<T> enumClass) {
        for (T each: enumClass.getEnumConstants()) {
            if(each.getCode() == code){
                return each.getMsg();
            }
        }
        // An unmatched code yields an empty string, not null.
        return "";
    }
}
