/*
 * Sends the app's JSON API calls. A relative path is joined to the host for the current deploy
 * environment, and the cached default headers are merged with any per-call headers. The call then
 * goes out through the shared NetworkRequester. Each returned handle is registered with
 * RequestTracker under the caller's tag, and the reply travels through RequestCallbackWrapper to
 * the ServiceCaller held by ApiClientManager.
 */
package unnamed;

import android.text.TextUtils;

import com.baijiahulian.tianxiao.manager.TXDeployManager;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public abstract class ApiRequestBase implements EnvironmentNameResolver {
    public static final String TAG = "i9";
    public CampusContext context;
    /**
     * Static, so all instances share one requester; every constructor replaces it with
     * LeRegistry's secondary instance.
     */
    public static NetworkRequester client;
    /**
     * Filled lazily by getHeaders and then reused for the life of this object.
     */
    public HashMap<String, String> defaultHeaders;

    public ApiRequestBase(CampusContext context) {
        this.context = context;
        client = LeRegistry.getInstance().getSecondary();
    }

    @Override
    public String getBaseUrl(TXDeployManager.EnvironmentType type) {
        String baseUrl;
        // The host is chosen from TXDeployManager.getEnvironment(). TYPE_LOCAL uses the custom id
        // as the whole base, while TYPE_TEST and any unlisted value get the test host.
        switch (TXDeployManager.getEnvironment()) {
            case TYPE_ONLINE://online
                baseUrl = "https://api.school-service.example";
                break;
            case TYPE_BETA://beta
                baseUrl = "https://beta-api.school-service.example";
                break;
            case TYPE_DEV://dev
                baseUrl = "http://dev-api.school-service.example";
                break;
            case TYPE_LOCAL:
                baseUrl = TXDeployManager.getCustomId();
                break;
            case TYPE_TEST://test
            default:
                baseUrl = "http://test-api.school-service.example";
                break;
        }
        return baseUrl;
    }

    public String resolveUrl(String apiUrl) {
        if (TextUtils.isEmpty(apiUrl)) {
            LogUtils.logInfo(TAG, "api url is null");
            return "";
        }
        if (apiUrl.startsWith("http://") || apiUrl.startsWith("https://")) {
            return apiUrl;
        } else {
            return getBaseUrl(TXDeployManager.getEnvironment()) + apiUrl;
        }
    }

    public void putPageParams(Map<String, Object> params, int pageNum, int pageSize) {
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);
    }

    public CancelableHolder upload(String url, Map<String, Object> params, File file,
                                  FileTransferListener callback, Object requestTag) {
        // Uses the same default headers as request, but the returned handle is not registered with
        // RequestTracker.
        Map<String, String> headers = getHeaders();
        return client.downloadFile(url, params, headers, file, callback, requestTag);
    }

    public RequestHandle get(Object tag, String url, Map<String, Object> params, ApiResultListener listener) {
        // Passes no extra headers and goes through request, so it is also sent with postJson.
        return request(tag, url, null, params, listener);
    }

    public boolean isRequestBlocked(ApiResultListener listener, RequestFilter filter) {
        // Returns false here. A subclass returning true makes request return null before anything
        // is sent.
        return false;
    }

    public RequestHandle request(Object tag, String url, Map<String, String> optHeaders,
                            Map<String, Object> params, ApiResultListener listener) {
        String apiUrl = resolveUrl(url);
        // copy so per-request headers do not end up in the shared defaults
        Map<String, String> headers = new HashMap<>(getHeaders());

        if (optHeaders != null) {
            // On a shared key, the per-call value replaces the default.
            headers.putAll(optHeaders);
        }

        if (isRequestBlocked(listener, new RequestFilter() {
        })) {
            return null;
        }

        CancelableHolder request = client.postJson(apiUrl, params, headers, new RequestCallbackWrapper(listener));

        // A null handle goes back to the caller without being registered.
        if (null != request) {
            RequestTracker.getInstance().register(tag, request);
        }

        return request;
    }

    public static final class RequestCallbackWrapper implements RequestListener {
        public ApiResultListener listener;

        public RequestCallbackWrapper(ApiResultListener listener) {
            this.listener = listener;
        }

        @Override
        public void onRequestCompleted(RequestResult response, String responseData, ResponseInfo responseInfo) {
            // With no listener the reply is dropped; it is also dropped when ApiClientManager has
            // no caller.
            if (listener == null) {
                return;
            }

            ServiceCaller caller = ApiClientManager.getInstance().getCaller();
            if (caller != null) {
                caller.call(response, responseData, responseInfo, listener);
            }
        }
    }

    public interface RequestFilter {
    }

    public final HashMap<String, String> getHeaders() {
        // Built on first use, so the Campus-Id captured then is reused by every later call. A null
        // context or a negative campus id leaves the map without that header.
        if (defaultHeaders == null) {
            defaultHeaders = new HashMap<>();
            if (context != null && context.getCampusId() >= 0) {
                defaultHeaders.put("Campus-Id", String.valueOf(context.getCampusId()));
            }
        }
        return defaultHeaders;
    }
}
