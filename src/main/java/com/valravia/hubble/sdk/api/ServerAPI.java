/*
 * Holds one lazily built BJNetRequestManager over a new OkHttpClient. Both methods synchronize on
 * the class, so concurrent first calls build only one manager, and after release() the next call
 * builds a fresh one.
 */
package com.valravia.hubble.sdk.api;

import com.baijiahulian.common.networkv2.BJNetRequestManager;

import okhttp3.OkHttpClient;

/**
 * The SDK's one network client, made on first use and dropped by release().
 */
public class ServerAPI {

    public static BJNetRequestManager netRequestManager;

    public static synchronized BJNetRequestManager getNetRequestManager() {
        if (netRequestManager == null) {
            netRequestManager = new BJNetRequestManager(new OkHttpClient());
        }
        return netRequestManager;
    }

    public static synchronized void release() {
        netRequestManager = null;
    }
}
