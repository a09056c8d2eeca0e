/*
 * Sets up HTTP requests over an OkHttp client. setConfig stores a RequestParamProvider, rebuilds
 * the shared client through applyConfig and starts tracking connectivity. Each public get, post or
 * download method funnels into a worker that validates its inputs and picks a builder type. The
 * worker then merges headers and params in buildRequest, sets per-call timeouts and enqueues the
 * call with a callback that turns the outcome into a RequestResult for the caller's listener.
 */
package unnamed;

import android.text.TextUtils;

import com.baijiahulian.common.tools.url.BJUrl;
import com.baijiahulian.tianxiao.base.network.model.TXAgePeriodModel;
import com.baijiahulian.tianxiao.base.network.model.TXFileModel;
import com.baijiahulian.tianxiao.manager.TXNetworkChangeManager;

import java.io.File;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * Builds and sends HTTP requests through NetworkClient. Every send method first checks the cached
 * network status and the URL, reports failures through the listener, and returns null without
 * sending; otherwise it returns a CancelableHolder that wraps the queued call.
 */
public class NetworkRequester {

    private static final String LOG_TAG = "TXNetwork";

    /**
     * Supplies timeouts, the HTTPS flag, shared headers and per-URL common params. While it is
     * null, buildRequest adds only the caller's own values.
     */
    public RequestParamProvider config;
    /**
     * Timeouts are in milliseconds: 20 * 1000L is 20000 ms for connect, read and write, and the
     * download and upload values are 40000 ms. applyConfig overwrites all five from a non-null
     * config.
     */
    public long connectTimeout = 20 * 1000L;
    public long readTimeout = 20 * 1000L;
    public long writeTimeout = 20 * 1000L;
    public long downloadTimeout = 40 * 1000L;
    public long uploadTimeout = 40 * 1000L;
    /**
     * The last known connectivity, updated by the listener that setConfig registers. Only
     * DISCONNECTED blocks requests, so the UNKNOWN default lets requests through before any status
     * is known.
     */
    public TXNetworkChangeManager.NetworkStatus networkStatus = TXNetworkChangeManager
            .NetworkStatus.UNKNOWN;

    /**
     * Takes the timeouts from config when it is non-null and otherwise keeps the current field
     * values. It then builds an OkHttp client with the connect, read and write timeouts and passes
     * it to NetworkClient.getInstance. The download and upload values take effect only when set on
     * individual calls.
     */
    public final void applyConfig(RequestParamProvider config) {
        if (config != null) {
            connectTimeout = config.getConnectTimeout();
            readTimeout = config.getReadTimeout();
            writeTimeout = config.getWriteTimeout();
            downloadTimeout = config.getDownloadTimeout();
            uploadTimeout = config.getUploadTimeout();
        }
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
                .readTimeout(readTimeout, TimeUnit.MILLISECONDS)
                .writeTimeout(writeTimeout, TimeUnit.MILLISECONDS)
                .build();
        // Lifts OkHttp's per-host limit on concurrent requests from its default of 5 to 10 for
        // this client's dispatcher.
        okHttpClient.dispatcher().setMaxRequestsPerHost(10);
        NetworkClient.getInstance(okHttpClient);
    }

    /**
     * Stores the config, rebuilds the client, subscribes to status changes and only then reads the
     * current status. The field therefore has a value even if no change event ever fires, and no
     * change can slip between the read and the subscription.
     */
    public void setConfig(RequestParamProvider config) {
        this.config = config;
        applyConfig(config);
        TXNetworkChangeManager.getInstance()
                .addListener(new TXNetworkChangeManager.NetworkStatusListener() {
                    @Override
                    public void onNetworkStatusChanged(TXNetworkChangeManager.NetworkStatus
                                                               status) {
                        // Keeps the cached status current for the DISCONNECTED check at the top of
                        // each send method.
                        NetworkRequester.this.networkStatus = status;
                    }
                });
        networkStatus = TXNetworkChangeManager.getInstance().getNetworkStatus();
    }

    /**
     * A plain GET: getVerified with no age check.
     */
    public CancelableHolder get(String url, Map<String, String> params, Map<String,
            String> paths, RequestListener handler) {
        return getVerified(url, params, paths, null, handler);
    }

    /**
     * Checks in order for a disconnected network, an empty URL and then, optionally, the age. The
     * first two report a fixed result code to handler and return null. When verifyAge returns true
     * the method also returns null, but handler is not called at all.
     */
    public final CancelableHolder getVerified(String url, Map<String, String> params,
            Map<String, String> paths, TXAgePeriodModel verifyModel, RequestListener handler) {
        if (networkStatus == TXNetworkChangeManager.NetworkStatus.DISCONNECTED) {
            if (handler != null) {
                handler.onRequestCompleted(RequestResult.fromCode(1012020010L),
                        null, null);
            }
            return null;
        }
        if (TextUtils.isEmpty(url)) {
            if (handler != null) {
                handler.onRequestCompleted(RequestResult.fromCode(1012020011L), null, null);
            }
            return null;
        }
        if (verifyModel != null) {
            if (AgePeriodManager.verifyAge(url, verifyModel)) {
                LogUtils.logDebug(LOG_TAG, "[VerifyAge] cancel request" + url);
                return null;
            }
            LogUtils.logDebug(LOG_TAG, "[VerifyAge] execute request" + url);
        }
        // The generic request builder carries params as request parameters, merged in buildRequest
        // with the provider's common params.
        RequestBuilder builder = NetworkClient.newRequestBuilder();
        HttpCallHolder call = buildRequest(builder, url, paths, params);
        // Timeouts are set on each call from the current fields; this path uses the normal read
        // timeout.
        call.setConnectTimeout(connectTimeout);
        call.setReadTimeout(readTimeout);
        call.setWriteTimeout(writeTimeout);
        // Every enqueue here passes false as its last argument. On success handler gets result
        // code 0, the raw body and a ResponseInfo built from the call's request factory.
        call.enqueue(new ResponseCallback<String>() {
            @Override
            public void onSuccess(HttpCallHolder holder, String body, int retryCount) {
                if (handler != null) {
                    handler.onRequestCompleted(RequestResult.fromCode(0L), body, new ResponseInfo(holder
                            .getRequestFactory()));
                }
            }

            @Override
            public void onError(HttpCallHolder holder, int stateCode, Exception e, int retryCount) {
                ErrorInfo err;
                // A stateCode of -1 together with a SocketTimeoutException maps to a fixed result
                // code. Any other failure, including a timeout that comes with a real status code,
                // is wrapped with its status and exception. The error is logged before handler
                // sees it.
                if (stateCode == -1 && e instanceof SocketTimeoutException) {
                    err = ErrorInfo.create(1012020019L);
                } else {
                    err = ErrorInfo.createWithException(stateCode, e);
                }
                err.log(LOG_TAG);
                if (handler != null) {
                    handler.onRequestCompleted(RequestResult.fromResponse(err), null, new ResponseInfo
                            (holder.getRequestFactory()));
                }
            }
        }, false);
        // The holder pairs the call's task id from its request factory with the call itself.
        return new CancelableHolder(call.getRequestFactory().getTaskId(), call);
    }

    /**
     * A form POST without files or progress reporting. Because fileParams is null, sendForm keeps
     * the normal write timeout.
     */
    public CancelableHolder postForm(String url, Map<String, String> params, Map<String,
            String> paths, RequestListener handler) {
        return sendForm(url, params, null, paths, null, null, handler);
    }

    /**
     * A multipart POST. When fileParams has at least one entry, sendForm switches the write
     * timeout to uploadTimeout, and upload progress reaches listener.
     */
    public CancelableHolder postMultipart(String url, Map<String, String> params, Map<String,
            String> paths, Map<String, TXFileModel> fileParams, TransferProgressListener listener,
                            RequestListener handler) {
        return sendForm(url, params, fileParams, paths, null, listener, handler);
    }

    /**
     * Calls sendJson without age verification.
     */
    public CancelableHolder postJson(String url, Map<String, Object> params, Map<String,
            String> paths, RequestListener handler) {
        return sendJson(url, params, paths, null, handler);
    }

    /**
     * Sends a file as the raw request body; sendFile rejects a file that does not exist before
     * anything is sent.
     */
    public CancelableHolder postFile(String url, Map<String, String> params, Map<String,
            String> paths,
                       File file, TransferProgressListener listener, RequestListener
                               handler) {
        return sendFile(url, params, paths, file, listener, handler);
    }

    /**
     * Sends a byte array as the raw body. sendBytes takes data before paths, so the argument order
     * changes at this call.
     */
    public CancelableHolder postBytes(String url, Map<String, String> params,
                        Map<String, String> paths, byte[] data,
                        TransferProgressListener listener, RequestListener handler) {
        return sendBytes(url, params, data, paths, listener, handler);
    }

    /**
     * Downloads into file after the same connectivity and URL checks, passing the caller's tag
     * back on every listener callback. Query parameters are stripped from the URL and moved into
     * params, and params then go to the builder's setHeaders rather than into request parameters.
     */
    public CancelableHolder downloadFile(String url, Map<String, Object> params,
                           Map<String,
                                   String> paths, File file, FileTransferListener
                                   listener, Object tag) {
        if (networkStatus == TXNetworkChangeManager.NetworkStatus.DISCONNECTED) {
            if (listener != null) {
                listener.onFailure(RequestResult.fromCode(1012020010L), tag);
            }
            return null;
        }
        if (TextUtils.isEmpty(url)) {
            if (listener != null) {
                listener.onFailure(RequestResult.fromCode(1012020011L),
                        tag);
            }
            return null;
        }
        // A URL that BJUrl cannot parse is logged and sent as it is, with its query string still
        // in place.
        BJUrl bjUrl = null;
        try {
            bjUrl = BJUrl.parse(url);
        } catch (IllegalArgumentException e) {
            LogUtils.logInfo(LOG_TAG, "BJUrl IllegalArgumentException url " + url +
                    ", e " + e.getMessage());
        }
        if (bjUrl != null) {
            HashMap<String, String> args = bjUrl.getParameters();
            if (args != null && args.size() > 0) {
                url = url.substring(0, url.indexOf("?"));
                if (params == null) {
                    params = new HashMap<>();
                }
                params.putAll(args);
            }
        }

        JsonRequestBuilder builder = NetworkClient.newGetBuilder();
        builder.setHeaders(params);
        HttpCallHolder call = buildRequest(builder, url, paths, null);
        call.setConnectTimeout(connectTimeout);
        // Reading uses downloadTimeout, 40000 ms by default, while connect and write keep their
        // normal values.
        call.setReadTimeout(downloadTimeout);
        call.setWriteTimeout(writeTimeout);
        // FileResponseHandler is given the target file. On success only the response headers are
        // passed on, and progress forwards raw byte counts with the tag instead of a percentage.
        call.enqueue(new FileResponseHandler(file) {
            @Override
            public void onSuccess(HttpCallHolder holder, Result2 result, int retryCount) {
                if (listener != null) {
                    listener.onResponse(RequestResult.fromCode(0L), result.headers, tag);
                }
            }

            @Override
            public void onError(HttpCallHolder holder, int stateCode, Exception e, int retryCount) {
                ErrorInfo err;
                if (stateCode == -1 && e instanceof SocketTimeoutException) {
                    err = ErrorInfo.create(1012020019L);
                } else {
                    err = ErrorInfo.createWithException(stateCode, e);
                }
                err.log(LOG_TAG);
                if (listener != null) {
                    listener.onFailure(RequestResult.fromResponse(err), tag);
                }
            }

            @Override
            public void onProgress(long progress, long totalSize, int taskId) {
                if (listener != null) {
                    listener.onProgress(progress, totalSize, tag);
                }
            }
        }, false);
        return new CancelableHolder(call.getRequestFactory().getTaskId(), call);
    }

    /**
     * Works like downloadFile except that it uses the generic request builder and sends params,
     * including those taken from the URL, as request parameters through buildRequest.
     */
    public CancelableHolder download(String url, Map<String, String> params,
            Map<String, String> paths, File file, FileTransferListener listener,
                       Object tag) {
        if (networkStatus == TXNetworkChangeManager.NetworkStatus.DISCONNECTED) {
            if (listener != null) {
                listener.onFailure(RequestResult.fromCode(1012020010L), tag);
            }
            return null;
        }
        if (TextUtils.isEmpty(url)) {
            if (listener != null) {
                listener.onFailure(RequestResult.fromCode(1012020011L),
                        tag);
            }
            return null;
        }
        BJUrl bjUrl = null;
        try {
            bjUrl = BJUrl.parse(url);
        } catch (IllegalArgumentException e) {
            LogUtils.logInfo(LOG_TAG, "BJUrl IllegalArgumentException url " + url +
                    ", e " + e.getMessage());
        }
        if (bjUrl != null) {
            HashMap<String, String> args = bjUrl.getParameters();
            if (args != null && args.size() > 0) {
                url = url.substring(0, url.indexOf("?"));
                if (params == null) {
                    params = new HashMap<>();
                }
                params.putAll(args);
            }
        }
        RequestBuilder builder = NetworkClient.newRequestBuilder();
        HttpCallHolder call = buildRequest(builder, url, paths, params);
        call.setConnectTimeout(connectTimeout);
        call.setReadTimeout(downloadTimeout);
        call.setWriteTimeout(writeTimeout);
        call.enqueue(new FileResponseHandler(file) {
            @Override
            public void onSuccess(HttpCallHolder holder, Result2 result, int retryCount) {
                if (listener != null) {
                    listener.onResponse(RequestResult.fromCode(0L), result.headers, tag);
                }
            }

            @Override
            public void onError(HttpCallHolder holder, int stateCode, Exception e, int retryCount) {
                ErrorInfo err;
                if (stateCode == -1 && e instanceof SocketTimeoutException) {
                    err = ErrorInfo.create(1012020019L);
                } else {
                    err = ErrorInfo.createWithException(stateCode, e);
                }
                err.log(LOG_TAG);
                if (listener != null) {
                    listener.onFailure(RequestResult.fromResponse(err), tag);
                }
            }

            @Override
            public void onProgress(long progress, long totalSize, int taskId) {
                if (listener != null) {
                    listener.onProgress(progress, totalSize, tag);
                }
            }
        }, false);
        return new CancelableHolder(call.getRequestFactory().getTaskId(), call);
    }

    /**
     * Entries with a null key or value are skipped and never reach the request. A null or empty
     * map adds nothing.
     */
    public final void addParams(RequestBuilder builder, Map<String, String> params) {
        if (params == null || params.isEmpty()) return;

        for (Map.Entry<String, String> item : params.entrySet()) {
            String key = item.getKey();
            String value = item.getValue();
            if (key == null || value == null) continue;
            builder.addParam(key, value);
        }
    }

    /**
     * Applies the same null-skipping rule to headers.
     */
    public final void addHeaders(RequestBuilder builder, Map<String, String> headers) {
        if (headers == null || headers.isEmpty()) return;

        for (Map.Entry<String, String> item : headers.entrySet()) {
            String key = item.getKey();
            String value = item.getValue();
            if (key == null || value == null) continue;
            builder.addHeader(key, value);
        }
    }

    /**
     * Merges in a fixed order where later values win. For headers, the provider's headers come
     * first and then paths. For parameters, the provider's common params for this url come first
     * and then the caller's params. Example: a provider header k=1 and a paths entry k=2 give k=2.
     */
    public final HttpCallHolder buildRequest(RequestBuilder builder, String url,
                                        Map<String,
                String> paths, Map<String, String> params) {
        builder.setUrl(url);
        Map<String, String> mergedHeaders = new HashMap<>();
        Map<String, String> mergedParams = new HashMap<>();
        if (this.config != null) {
            // The HTTPS flag comes only from the provider; without a config the builder keeps
            // whatever setting it already has.
            builder.setUseHttps(config.isUseHttps());
            Map<String, String> headers = config.getHeaders();
            if (headers != null) {
                mergedHeaders.putAll(headers);
            }
            Map<String, String> appParams = config.getCommonParams(url);
            if (appParams != null) {
                mergedParams.putAll(appParams);
            }
        }
        if (paths != null) {
            mergedHeaders.putAll(paths);
        }
        if (params != null) {
            mergedParams.putAll(params);
        }
        if (this.config != null) {
            // processParams runs after both merges, so it sees and may change the caller's params
            // as well as the common ones before anything is written to the builder.
            this.config.processParams(mergedParams, url);
        }
        addHeaders(builder, mergedHeaders);
        addParams(builder, mergedParams);
        return builder.build();
    }

    /**
     * Takes an Object-valued map and hands it to the builder's setHeaders. buildRequest gets null
     * params, so only the provider's common params become request parameters.
     */
    public final CancelableHolder sendJson(String url, Map<String, Object> params,
                        Map<String,
                                String> paths, TXAgePeriodModel verifyModel, RequestListener
                                handler) {
        if (networkStatus == TXNetworkChangeManager.NetworkStatus.DISCONNECTED) {
            if (handler != null) {
                handler.onRequestCompleted(RequestResult.fromCode(1012020010L),
                        null, null);
            }
            return null;
        }
        if (TextUtils.isEmpty(url)) {
            if (handler != null) {
                handler.onRequestCompleted(RequestResult.fromCode(1012020011L), null, null);
            }
            return null;
        }
        if (verifyModel != null) {
            if (AgePeriodManager.verifyAge(url, verifyModel)) {
                LogUtils.logDebug(LOG_TAG, "[VerifyAge] cancel request" + url);
                return null;
            }
            LogUtils.logDebug(LOG_TAG, "[VerifyAge] execute request" + url);
        }
        JsonRequestBuilder builder = NetworkClient.newGetBuilder();
        builder.setHeaders(params);
        HttpCallHolder call = buildRequest(builder, url, paths, null);
        call.setConnectTimeout(connectTimeout);
        call.setReadTimeout(readTimeout);
        call.setWriteTimeout(writeTimeout);
        call.enqueue(new ResponseCallback<String>() {
            @Override
            public void onSuccess(HttpCallHolder holder, String body, int retryCount) {
                if (handler != null) {
                    handler.onRequestCompleted(RequestResult.fromCode(0L), body, new ResponseInfo(holder
                            .getRequestFactory()));
                }
            }

            @Override
            public void onError(HttpCallHolder holder, int stateCode, Exception e, int retryCount) {
                ErrorInfo err;
                if (stateCode == -1 && e instanceof SocketTimeoutException) {
                    err = ErrorInfo.create(1012020019L);
                } else {
                    err = ErrorInfo.createWithException(stateCode, e);
                }
                err.log(LOG_TAG);
                if (handler != null) {
                    handler.onRequestCompleted(RequestResult.fromResponse(err), null, new ResponseInfo(holder.getRequestFactory()));
                }
            }
        }, false);
        return new CancelableHolder(call.getRequestFactory().getTaskId(), call);
    }

    /**
     * Each TXFileModel supplies a file and its mime type, and files are attached before
     * buildRequest adds headers and params.
     */
    public final CancelableHolder sendForm(String url, Map<String,
            String> params, Map<String, TXFileModel> fileParams,
                        Map<String, String> paths, TXAgePeriodModel verifyModel,
                                TransferProgressListener listener, RequestListener handler) {
        if (networkStatus == TXNetworkChangeManager.NetworkStatus.DISCONNECTED) {
            if (handler != null) {
                handler.onRequestCompleted(RequestResult.fromCode(1012020010L),
                        null, null);
            }
            return null;
        }
        if (TextUtils.isEmpty(url)) {
            if (handler != null) {
                handler.onRequestCompleted(RequestResult.fromCode(1012020011L), null, null);
            }
            return null;
        }
        if (verifyModel != null) {
            if (AgePeriodManager.verifyAge(url, verifyModel)) {
                LogUtils.logDebug(LOG_TAG, "[VerifyAge] cancel request" + url);
                return null;
            }
            LogUtils.logDebug(LOG_TAG, "[VerifyAge] execute request" + url);
        }
        RequestParams builder = NetworkClient.newUploadBuilder();
        if (fileParams != null && !fileParams.isEmpty()) {
            for (Map.Entry<String, TXFileModel> item : fileParams.entrySet()) {
                builder.addFile(item.getKey(), item.getValue().file, item.getValue().mimeType);
            }
        }
        HttpCallHolder call = buildRequest(builder, url, paths, params);
        // uploads with files get the longer write timeout
        if (fileParams != null && !fileParams.isEmpty()) {
            call.setConnectTimeout(connectTimeout);
            call.setReadTimeout(readTimeout);
            call.setWriteTimeout(uploadTimeout);
        } else {
            call.setConnectTimeout(connectTimeout);
            call.setReadTimeout(readTimeout);
            call.setWriteTimeout(writeTimeout);
        }
        call.enqueue(new ResponseCallback<String>() {
            @Override
            public void onSuccess(HttpCallHolder holder, String body, int retryCount) {
                if (handler != null) {
                    handler.onRequestCompleted(RequestResult.fromCode(0L), body, new ResponseInfo(holder
                            .getRequestFactory()));
                }
            }

            @Override
            public void onError(HttpCallHolder holder, int stateCode, Exception e, int retryCount) {
                ErrorInfo err;
                if (stateCode == -1 && e instanceof SocketTimeoutException) {
                    err = ErrorInfo.create(1012020019L);
                } else {
                    err = ErrorInfo.createWithException(stateCode, e);
                }
                err.log(LOG_TAG);
                if (handler != null) {
                    handler.onRequestCompleted(RequestResult.fromResponse(err), null, new ResponseInfo(holder.getRequestFactory()));
                }
            }

            @Override
            public void onProgress(long progress, long totalSize, int taskId) {
                if (listener != null) {
                    // The percentage is whole-number progress * 100 / totalSize, so 512 of 2048
                    // bytes gives 25. A zero or negative total reports 0 instead of dividing by
                    // zero.
                    listener.onProgress(progress, totalSize, totalSize > 0 ? (int) (progress * 100 / totalSize) : 0);
                }
            }
        }, false);
        return new CancelableHolder(call.getRequestFactory().getTaskId(), call);
    }

    /**
     * Adds a third check after the usual two: when FileUtils2.isFileExists is false it reports its
     * own result code and returns null. The write timeout is always uploadTimeout.
     */
    public final CancelableHolder sendFile(String url, Map<String, String> params, Map<String,
            String> paths,
                        File file, TransferProgressListener listener, RequestListener
                                handler) {
        if (networkStatus == TXNetworkChangeManager.NetworkStatus.DISCONNECTED) {
            if (handler != null) {
                handler.onRequestCompleted(RequestResult.fromCode(1012020010L),
                        null, null);
            }
            return null;
        }
        if (TextUtils.isEmpty(url)) {
            if (handler != null) {
                handler.onRequestCompleted(RequestResult.fromCode(1012020011L), null, null);
            }
            return null;
        }
        if (!FileUtils2.isFileExists(file)) {
            if (handler != null) {
                handler.onRequestCompleted(RequestResult.fromCode(1012020023L), null, null);
            }
            return null;
        }
        // The file becomes the body through the post builder, and params and paths are merged in
        // buildRequest as for other requests.
        FileRequestBuilder builder = NetworkClient.newPostBuilder();
        builder.setFile(file);
        HttpCallHolder call = buildRequest(builder, url, paths, params);
        call.setConnectTimeout(connectTimeout);
        call.setReadTimeout(readTimeout);
        call.setWriteTimeout(uploadTimeout);
        call.enqueue(new ResponseCallback<String>() {
            @Override
            public void onSuccess(HttpCallHolder holder, String body, int retryCount) {
                if (handler != null) {
                    handler.onRequestCompleted(RequestResult.fromCode(0L), body, new ResponseInfo(holder
                            .getRequestFactory()));
                }
            }

            @Override
            public void onError(HttpCallHolder holder, int stateCode, Exception e, int retryCount) {
                ErrorInfo err;
                if (stateCode == -1 && e instanceof SocketTimeoutException) {
                    err = ErrorInfo.create(1012020019L);
                } else {
                    err = ErrorInfo.createWithException(stateCode, e);
                }
                err.log(LOG_TAG);
                if (handler != null) {
                    handler.onRequestCompleted(RequestResult.fromResponse(err), null, new ResponseInfo(holder.getRequestFactory()));
                }
            }

            @Override
            public void onProgress(long progress, long totalSize, int taskId) {
                if (listener != null) {
                    // Uses the same percentage rule as sendForm.
                    listener.onProgress(progress, totalSize, totalSize > 0 ? (int) (progress * 100 / totalSize) : 0);
                }
            }
        }, false);
        return new CancelableHolder(call.getRequestFactory().getTaskId(), call);
    }

    public final CancelableHolder sendBytes(String url, Map<String, String> params,
                         byte[] data,
                         Map<String, String> paths,
                         TransferProgressListener listener, RequestListener
                                 handler) {
        if (networkStatus == TXNetworkChangeManager.NetworkStatus.DISCONNECTED) {
            if (handler != null) {
                handler.onRequestCompleted(RequestResult.fromCode(1012020010L),
                        null, null);
            }
            return null;
        }
        if (TextUtils.isEmpty(url)) {
            if (handler != null) {
                handler.onRequestCompleted(RequestResult.fromCode(1012020011L), null, null);
            }
            return null;
        }
        // A null array gets the same result code as a missing file in sendFile; an empty array is
        // still sent.
        if (data == null) {
            if (handler != null) {
                handler.onRequestCompleted(RequestResult.fromCode(1012020023L), null, null);
            }
            return null;
        }
        // The builder from newDownloadBuilder carries the bytes as the raw body.
        RawBodyRequestBuilder builder = NetworkClient.newDownloadBuilder();
        builder.setBody(data);
        HttpCallHolder call = buildRequest(builder, url, paths, params);
        call.setConnectTimeout(connectTimeout);
        call.setReadTimeout(readTimeout);
        call.setWriteTimeout(uploadTimeout);
        call.enqueue(new ResponseCallback<String>() {
            @Override
            public void onSuccess(HttpCallHolder holder, String body, int retryCount) {
                if (handler != null) {
                    handler.onRequestCompleted(RequestResult.fromCode(0L), body, new ResponseInfo(holder
                            .getRequestFactory()));
                }
            }

            @Override
            public void onError(HttpCallHolder holder, int stateCode, Exception e, int retryCount) {
                ErrorInfo err;
                if (stateCode == -1 && e instanceof SocketTimeoutException) {
                    err = ErrorInfo.create(1012020019L);
                } else {
                    err = ErrorInfo.createWithException(stateCode, e);
                }
                err.log(LOG_TAG);
                if (handler != null) {
                    handler.onRequestCompleted(RequestResult.fromResponse(err), null, new ResponseInfo(holder.getRequestFactory()));
                }
            }

            @Override
            public void onProgress(long progress, long totalSize, int taskId) {
                if (listener != null) {
                    // Uses the same percentage rule as sendForm.
                    listener.onProgress(progress, totalSize, totalSize > 0 ? (int) (progress * 100 / totalSize) : 0);
                }
            }
        }, false);
        return new CancelableHolder(call.getRequestFactory().getTaskId(), call);
    }

}
