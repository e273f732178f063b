/*
 * Named reply codes, each carrying the int that getCode returns for comparing with a reply.
 */
package me.sunlight.sdk.common.network.api;

/**
 * Reply codes of the backend's envelope ("code", else "status").
 */
public enum ErrorEnum {

    SUCCESS(1),
    NEED_LOGIN(401);

    private final int code;

    ErrorEnum(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
