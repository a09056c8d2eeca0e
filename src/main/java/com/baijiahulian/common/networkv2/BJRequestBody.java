/*
 * Wraps an okhttp RequestBody behind a private constructor, so the static factory is the only way
 * to make one; BJNetRequestManager unwraps it for POST calls.
 */
package com.baijiahulian.common.networkv2;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.RequestBody;

public class BJRequestBody {

    private final RequestBody requestBody;

    private BJRequestBody(RequestBody requestBody) {
        this.requestBody = requestBody;
    }

    /**
     * An application/x-www-form-urlencoded body; null values are skipped.
     */
    public static BJRequestBody createWithFormEncode(Map<String, String> params) {
        // A null map gives an empty form; entries with a null key are skipped as well.
        FormBody.Builder builder = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    builder.add(entry.getKey(), entry.getValue());
                }
            }
        }
        return new BJRequestBody(builder.build());
    }

    public RequestBody getRequestBody() {
        return requestBody;
    }
}
