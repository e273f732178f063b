/*
 * Four named colour themes, declared as plain constants with no attached values.
 */
package com.aliyun.vodplayerview.enums;

public enum Theme {

    Blue,
    Green,
    Orange,
    Red,
}
