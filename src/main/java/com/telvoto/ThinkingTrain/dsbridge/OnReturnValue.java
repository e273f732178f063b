/*
 * Callback that receives a single returned value of type T.
 */
package com.telvoto.ThinkingTrain.dsbridge;

public interface OnReturnValue<T> {
    void onValue(T retValue);
}
