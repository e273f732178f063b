/*
 * Generic response envelope holding a status code, message and payload.
 */
package me.sunlight.sdk.common.network.api;

public class ResponseModel<T> {
    public int status;
    public String message;
    public T data;
}
