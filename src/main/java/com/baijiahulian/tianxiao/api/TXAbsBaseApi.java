/*
 * Base class for API wrappers that turn endpoint paths into full URLs, attach per-campus headers
 * and send GET or form-POST requests through one network client shared by all instances. request
 * and post first resolve the URL, then ask shouldDefer whether to wait. If it returns true, the
 * AfterGetAnonymous callback must send the request later. Otherwise the request goes out at once
 * and any non-null handle is registered with RequestTracker under the caller's key. Responses
 * reach callers through InnerBaseApiListener, which hands them to a ServiceCaller.
 */
package com.baijiahulian.tianxiao.api;

import android.text.TextUtils;

import com.baijiahulian.tianxiao.manager.TXDeployManager;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import unnamed.CampusContext;
import unnamed.ApiResult;
import unnamed.EnvironmentNameResolver;
import unnamed.LeRegistry;
import unnamed.LogUtils;
import unnamed.RequestHandle;
import unnamed.NetworkRequester;
import unnamed.RequestListener;
import unnamed.RequestTracker;
import unnamed.ResponseInfo;
import unnamed.RequestResult;
import unnamed.ApiResultListener;
import unnamed.ServiceCaller;
import unnamed.ApiClientManager;
import unnamed.FileTransferListener;

public abstract class TXAbsBaseApi implements EnvironmentNameResolver {
    public static final String logTag = "TXAbsBaseApi";
    /**
     * Static, so each new instance of any subclass replaces the client used by every instance and
     * by the task classes that call getApiClient.
     */
    public static NetworkRequester apiClient;
    /**
     * Filled lazily by buildHeaders and then reused by every request this instance makes.
     */
    public HashMap<String, String> headers;
    public CampusContext campus;

    public TXAbsBaseApi(CampusContext campus) {
        this.campus = campus;
        // The registry's primary requester is fetched again on every construction.
        apiClient = LeRegistry.getInstance().getPrimary();
    }

    public static NetworkRequester getApiClient() {
        return apiClient;
    }

    public static HashMap<String, String> headersOf(TXAbsBaseApi api) {
        return api.buildHeaders();
    }

    public String resolveUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            LogUtils.logInfo(logTag, "api url is null");
            return "";
        }
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            String baseUrl = getBaseUrl(TXDeployManager.getEnvironment());
            url = baseUrl + url;
        }
        return url;
    }

    /**
     * Overwrites any existing pageNum and pageSize entries in params with the two values as
     * strings.
     */
    public void fillPageParams(Map<String, String> params, int curPage, int pageSize) {
        params.put("pageNum", String.valueOf(curPage));
        params.put("pageSize", String.valueOf(pageSize));
    }

    /**
     * Delegates to the shared client's download method with this instance's headers. Unlike
     * request and post, it does not register the returned handle with RequestTracker.
     */
    public RequestHandle upload(String url, Map<String, String> params, File file, FileTransferListener listener, Object uniqueKey) {
        return apiClient.download(url, params, buildHeaders(), file, listener, uniqueKey);
    }

    public RequestHandle request(final Object uniqueKey, String api, final Map<String, String> postBody, final ApiResultListener listener) {
        final String finalApi = resolveUrl(api);
        // When shouldDefer returns true this method returns null, and the callback must later send
        // the GET and register its handle.
        if (shouldDefer(listener, new AfterGetAnonymous() {
            @Override
            public void doNext() {
                RequestHandle handle = getApiClient().get(finalApi, postBody, headersOf(TXAbsBaseApi.this), new InnerBaseApiListener(listener));
                if (handle != null) {
                    RequestTracker.getInstance().register(uniqueKey, handle);
                }
            }
        })) {
            return null;
        }
        // Immediate path, taken when no deferral is requested.
        RequestHandle handle = apiClient.get(finalApi, postBody, buildHeaders(), new InnerBaseApiListener(listener));
        if (handle != null) {
            RequestTracker.getInstance().register(uniqueKey, handle);
        }
        return handle;
    }

    /**
     * Delegates to post with no extra headers, so the call goes out as a form POST carrying only
     * the base headers.
     */
    public RequestHandle get(Object uniqueKey, String api, Map<String, String> postBody, ApiResultListener listener) {
        return post(uniqueKey, api, null, postBody, listener);
    }

    public RequestHandle post(final Object uniqueKey, String api, Map<String, String> headers, final Map<String, String> postBody, final ApiResultListener listener) {
        final String finalApi = resolveUrl(api);
        // Copies the cached headers so that caller headers, which win on duplicate keys, are added
        // to the copy and never to the shared map.
        final Map<String, String> realHeader = new HashMap<>(buildHeaders());
        if (headers != null) {
            realHeader.putAll(headers);
        }
        // The deferred callback uses realHeader as it stands now, so later header changes don't
        // reach it.
        if (shouldDefer(listener, new AfterGetAnonymous() {
            @Override
            public void doNext() {
                RequestHandle handle = getApiClient().postForm(finalApi, postBody, realHeader, new InnerBaseApiListener(listener));
                if (handle != null) {
                    RequestTracker.getInstance().register(uniqueKey, handle);
                }
            }
        })) {
            return null;
        }
        RequestHandle handle = apiClient.postForm(finalApi, postBody, realHeader, new InnerBaseApiListener(listener));
        if (handle != null) {
            RequestTracker.getInstance().register(uniqueKey, handle);
        }
        return handle;
    }

    /**
     * Built once per instance. Campus-Id is added only when campus is non-null and its id is zero
     * or more; for example, id 42 gives Campus-Id: 42. Because the map is cached, later changes to
     * campus are not picked up.
     */
    public final HashMap<String, String> buildHeaders() {
        if (headers == null) {
            headers = new HashMap<>();
            if (campus != null && campus.getCampusId() >= 0L) {
                headers.put("Campus-Id", String.valueOf(campus.getCampusId()));
            }
        }
        return headers;
    }

    /**
     * Sends the listener a new ApiResult with this fixed code and a null second argument; listener
     * must not be null.
     */
    public void notifyError(ApiResultListener listener) {
        ApiResult result = new ApiResult();
        result.code = 1012020013L;
        listener.onResult(result, null);
    }

    // Returning true skips the immediate request; the callback then performs it later.
    public boolean shouldDefer(ApiResultListener listener, AfterGetAnonymous callback) {
        // The base implementation never defers, so requests are always sent at once and no
        // callback is run.
        return false;
    }

    /**
     * Work to run once a deferred request may go ahead; the Post*Task classes implement it to send
     * their uploads.
     */
    public interface AfterGetAnonymous {
        void doNext();
    }

    /**
     * Adapts the client's RequestListener to an ApiResultListener by passing raw results to the
     * ServiceCaller from ApiClientManager.
     */
    public static final class InnerBaseApiListener implements RequestListener {
        public static final String TAG = "InnerBaseApiListener";
        public ApiResultListener mListener;

        InnerBaseApiListener(ApiResultListener listener) {
            mListener = listener;
        }

        @Override
        public void onRequestCompleted(RequestResult request, String url, ResponseInfo responseInfo) {
            // Without a listener the response is discarded before any caller is looked up.
            if (mListener == null) {
                return;
            }
            ServiceCaller caller = ApiClientManager.getInstance().getCaller();
            // If no caller is available the result is dropped and the listener is never called.
            if (caller != null) {
                caller.call(request, url, responseInfo, mListener);
            }
        }
    }
}
