/*
 * Holds the arguments of one file upload POST and sends it when doNext runs, so the upload can be
 * started later as an AfterGetAnonymous callback. At send time doNext fetches the static client
 * and the api's cached headers. It sends progress through PostFileProgressListener and the
 * response through InnerBaseApiListener.
 */
package com.baijiahulian.tianxiao.api;

import java.io.File;
import java.util.Map;

import unnamed.RequestHandle;
import unnamed.ProgressCallback;
import unnamed.RequestTracker;
import unnamed.ApiResultListener;

public class PostFileTask implements TXAbsBaseApi.AfterGetAnonymous {
    public final TXAbsBaseApi api;
    public final String finalApi;
    public final Map postBody;
    public final File file;
    public final ProgressCallback progressCallback;
    public final ApiResultListener apiCallback;
    public final Object origin;

    public PostFileTask(TXAbsBaseApi api, String finalApi, Map postBody, File file, ProgressCallback progressCallback, ApiResultListener apiCallback, Object origin) {
        this.api = api;
        this.finalApi = finalApi;
        this.postBody = postBody;
        this.file = file;
        this.progressCallback = progressCallback;
        this.apiCallback = apiCallback;
        this.origin = origin;
    }

    @Override
    public void doNext() {
        // The file is passed as given; this class does no existence or size check.
        RequestHandle handle = TXAbsBaseApi.getApiClient().postFile(finalApi, postBody, TXAbsBaseApi.headersOf(api), file, new PostFileProgressListener(this), new TXAbsBaseApi.InnerBaseApiListener(apiCallback));
        // A null handle from the client is skipped, so nothing is tracked under origin.
        if (handle != null) {
            RequestTracker.getInstance().register(origin, handle);
        }
    }
}
