/*
 * Callback contract for finishing a call, with or without a value, or reporting progress.
 */
package com.telvoto.ThinkingTrain.dsbridge;

public interface CompletionHandler<T> {
    void complete();

    void complete(T retValue);

    void setProgressData(T value);
}
