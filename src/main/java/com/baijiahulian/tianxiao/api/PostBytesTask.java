/*
 * Holds everything needed for one raw byte-array POST and sends it only when doNext runs, so the
 * request can be sent later as an AfterGetAnonymous callback. doNext reads the shared static
 * client and the api's headers at send time. It sends progress through a PostBytesProgressListener
 * and results through InnerBaseApiListener.
 */
package com.baijiahulian.tianxiao.api;

import java.util.Map;

import unnamed.RequestHandle;
import unnamed.ProgressCallback;
import unnamed.RequestTracker;
import unnamed.ApiResultListener;

public class PostBytesTask implements TXAbsBaseApi.AfterGetAnonymous {
    public final TXAbsBaseApi api;
    public final String finalApi;
    public final Map postBody;
    public final byte[] bytes;
    public final ProgressCallback progressCallback;
    public final ApiResultListener apiCallback;
    public final Object origin;

    public PostBytesTask(TXAbsBaseApi api, String finalApi, Map postBody, byte[] bytes, ProgressCallback progressCallback, ApiResultListener apiCallback, Object origin) {
        this.api = api;
        this.finalApi = finalApi;
        this.postBody = postBody;
        this.bytes = bytes;
        this.progressCallback = progressCallback;
        this.apiCallback = apiCallback;
        this.origin = origin;
    }

    @Override
    public void doNext() {
        // headersOf builds the api's header map on first use and then returns that cached map.
        RequestHandle handle = TXAbsBaseApi.getApiClient().postBytes(finalApi, postBody, TXAbsBaseApi.headersOf(api), bytes, new PostBytesProgressListener(this), new TXAbsBaseApi.InnerBaseApiListener(apiCallback));
        // Only a non-null handle is registered under origin, so it can be tracked.
        if (handle != null) {
            RequestTracker.getInstance().register(origin, handle);
        }
    }
}
