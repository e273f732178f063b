/*
 * Contract for enums that carry a numeric code and a display message.
 */
package com.aliyun.vodplayerview.enums;

public interface EnumHelper {
    public int getCode();
    public String getMsg();
}
