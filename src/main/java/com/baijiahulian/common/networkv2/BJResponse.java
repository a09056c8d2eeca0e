/*
 * Wraps an okhttp Response for callbacks. getResponseString keeps the text because an okhttp body
 * can be read only once, and a response without a body reads as an empty string.
 */
package com.baijiahulian.common.networkv2;

import java.io.IOException;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * An HTTP response; its body can be read as a string once and is kept after that.
 */
public class BJResponse {

    private final Response response;
    private String bodyString;

    public BJResponse(Response response) {
        this.response = response;
    }

    public boolean isSuccessful() {
        return response.isSuccessful();
    }

    public int code() {
        return response.code();
    }

    public String message() {
        return response.message();
    }

    /**
     * The first call must come while the response is still open, that is inside the callback;
     * later calls return the kept text.
     */
    public String getResponseString() throws IOException {
        if (bodyString == null) {
            ResponseBody body = response.body();
            bodyString = body == null ? "" : body.string();
        }
        return bodyString;
    }
}
