/*
 * One of the two methods runs per call, on okhttp's threads.
 */
package com.baijiahulian.common.networkv2;

/**
 * Result of an asynchronous call, delivered on the network thread.
 */
public interface BJNetCallback {

    void onFailure(HttpException e);

    void onResponse(BJResponse response);
}
