/*
 * Builds the okhttp Request for each kind of call and wraps it in a BJNetCall bound to the shared
 * client. A download call carries its target file, which BJNetCall writes when it is given a
 * BJDownloadCallback.
 */
package com.baijiahulian.common.networkv2;

import java.io.File;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Makes calls on one shared okhttp client.
 */
public class BJNetRequestManager {

    private final OkHttpClient client;

    public BJNetRequestManager(OkHttpClient client) {
        this.client = client;
    }

    public BJNetCall newPostCall(String url, BJRequestBody body) {
        Request request = new Request.Builder().url(url).post(body.getRequestBody()).build();
        return new BJNetCall(client, request, null);
    }

    public BJNetCall newDownloadCall(String url, File file) {
        Request request = new Request.Builder().url(url).get().build();
        return new BJNetCall(client, request, file);
    }
}
