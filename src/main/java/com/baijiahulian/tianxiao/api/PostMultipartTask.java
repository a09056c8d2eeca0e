/*
 * Packs form fields and a file map for one multipart POST and sends them when doNext runs, so the
 * upload can be postponed as an AfterGetAnonymous callback. doNext takes the static client and the
 * api's headers at call time. It sends progress through PostMultipartProgressListener and results
 * through InnerBaseApiListener.
 */
package com.baijiahulian.tianxiao.api;

import java.util.Map;

import unnamed.RequestHandle;
import unnamed.ProgressCallback;
import unnamed.RequestTracker;
import unnamed.ApiResultListener;

public class PostMultipartTask implements TXAbsBaseApi.AfterGetAnonymous {
    public final TXAbsBaseApi api;
    public final String finalApi;
    public final Map postBody;
    public final Map fileBody;
    public final ProgressCallback progressCallback;
    public final ApiResultListener apiCallback;
    public final Object origin;
    public PostMultipartTask(TXAbsBaseApi api, String finalApi, Map postBody, Map fileBody, ProgressCallback progressCallback, ApiResultListener apiCallback, Object origin) {
        this.api = api;
        this.finalApi = finalApi;
        this.postBody = postBody;
        this.fileBody = fileBody;
        this.progressCallback = progressCallback;
        this.apiCallback = apiCallback;
        this.origin = origin;
    }

    @Override
    public void doNext() {
        // postBody and fileBody go to the client as separate maps, holding form fields and file
        // parts.
        RequestHandle handle = TXAbsBaseApi.getApiClient().postMultipart(finalApi, postBody, TXAbsBaseApi.headersOf(api), fileBody, new PostMultipartProgressListener(this), new TXAbsBaseApi.InnerBaseApiListener(apiCallback));
        // The handle is registered under origin only when the client returned one.
        if (handle != null) {
            RequestTracker.getInstance().register(origin, handle);
        }
    }
}
