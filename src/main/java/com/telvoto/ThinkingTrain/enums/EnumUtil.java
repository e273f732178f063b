/*
 * Linear lookups over an EnumHelper type's constants by integer code, returning the first constant
 * whose code matches, or its message.
 */
package com.telvoto.ThinkingTrain.enums;

public class EnumUtil {
    public static <T extends EnumHelper> T findByCode(int type, Class<T> enumClass){
        T[] enumObj = enumClass.getEnumConstants();
        for (T enumHelper: enumObj) {
            if(enumHelper.getCode() == type){
                return enumHelper;
            }
        }
        // A code with no matching constant yields null.
        return null;
    }

    public static <T extends  EnumHelper> String findMsgByCode(int type, Class<T> enumClass){
        T[] enumObjs = enumClass.getEnumConstants();
        for (T enumObj : enumObjs){
            if(enumObj.getCode() == type){
                return enumObj.getMsg();
            }
        }
        // An unmatched code yields an empty string rather than null.
        return "";
    }
}
