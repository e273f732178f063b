/*
 * Integer code and message pair that EnumUtil matches enum constants by.
 */
package com.telvoto.ThinkingTrain.enums;

public interface EnumHelper {
    int getCode();
    String getMsg();
}
