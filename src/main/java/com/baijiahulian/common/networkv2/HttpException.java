/*
 * Carries a numeric code beside the message: the (code, message) constructor is for failures
 * reported by status, and the wrapping constructor is for exceptions, where the code is always -1
 * and the cause is kept.
 */
package com.baijiahulian.common.networkv2;

/**
 * A failed request: the HTTP or server code with its message, or -1 with the cause.
 */
public class HttpException extends Exception {

    private final int code;

    public HttpException(int code, String message) {
        super(message);
        this.code = code;
    }

    /**
     * A null e gives a null message and a null cause.
     */
    public HttpException(Exception e) {
        super(e == null ? null : e.getMessage(), e);
        this.code = -1;
    }

    public int getCode() {
        return code;
    }
}
