/*
 * Holds a failure's message and throwable. Either may be null; in the empty-uri case the cause is
 * null.
 */
package com.baijiahulian.common.image;

/**
 * Why an image load failed.
 */
public class ImageLoadError {
    public String message;
    public Throwable cause;

    public ImageLoadError(String message, Throwable cause) {
        this.message = message;
        this.cause = cause;
    }

    public String getMessage() {
        return message;
    }

    public Throwable getCause() {
        return cause;
    }
}
