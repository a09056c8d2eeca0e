/*
 * Holds a request's url, tag, params, headers and task id, and turns them into an OkHttp Request
 * in fixed steps. The constructor fills the shared requestBuilder with url, tag and headers.
 * createRequest then asks the subclass for a body, lets filterRequestBody replace it using the
 * callback, and hands the result to the subclass's buildRequest. markStart and markEnd record
 * wall-clock milliseconds around the call, so endTime minus startTime is its duration, for example
 * 1250 - 1000 = 250 ms.
 */
package unnamed;

import java.util.Map;

import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Base request: holds url, tag, params and headers and builds the OkHttp request.
 */
public abstract class AbstractRequest {
    public String url;
    public Object tag;
    public Map<String, String> params;
    public Map<String, String> headers;
    public int taskId;
    public long startTime;
    public long endTime;

    /**
     * Initialised before the constructor body runs, so the initBuilder call in the constructor
     * already finds it non-null.
     */
    public Request.Builder requestBuilder = new Request.Builder();

    public AbstractRequest(String url, Object tag, Map<String, String> params, Map<String, String> headers, int taskId) {
        this.url = url;
        this.tag = tag;
        this.params = params;
        this.headers = headers;

        // A taskId of zero or below falls back to this object's hash code, so every request gets
        // some id, though not necessarily a unique one.
        if (taskId > 0) {
            this.taskId = taskId;
        } else {
            this.taskId = this.hashCode();
        }

        // Checked before initBuilder, so a null url is rejected here and never reaches
        // requestBuilder.url.
        if (url == null) throw new IllegalArgumentException("url can not be null.");

        initBuilder();
    }

    /**
     * Adds the headers, if any, to the request builder.
     */
    public void applyHeaders() {
        Headers.Builder headerBuilder = new Headers.Builder();
        if (headers == null || headers.isEmpty()) return;

        // Headers.Builder.add throws on a null value in the map, and requestBuilder.headers
        // replaces any headers already set on the builder.
        for (String key : headers.keySet()) {
            headerBuilder.add(key, headers.get(key));
        }
        requestBuilder.headers(headerBuilder.build());
    }

    // sets url, tag and headers on the request builder
    public final void initBuilder() {
        requestBuilder.url(url).tag(tag);
        applyHeaders();
    }

    /**
     * Builds the request from the given body.
     */
    public abstract Request buildRequest(RequestBody requestBody);

    /**
     * Creates the request body.
     *
     * @return RequestBody
     */
    public abstract RequestBody createRequestBody();

    /**
     * Request method.
     */
    public abstract String getMethod();

    /**
     * Hook between body creation and buildRequest; this default returns the body unchanged and
     * ignores the callback.
     */
    public RequestBody filterRequestBody(RequestBody requestBody, ResponseCallback responseCallback) {
        return requestBody;
    }

    public Request createRequest(ResponseCallback callback) {
        RequestBody requestBody = createRequestBody();

        // Whatever the filter returns is the body buildRequest receives, so a subclass that wraps
        // the body must return the wrapper.
        RequestBody wrappedRequestBody = filterRequestBody(requestBody, callback);

        return buildRequest(wrappedRequestBody);
    }

    public HttpCallHolder buildCall() {
        return new HttpCallHolder(this);
    }


    public long getStartTime() {
        return startTime;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public int getTaskId() {
        return taskId;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getUrl() {
        return url;
    }

    public void markStart() {
        startTime = System.currentTimeMillis();
    }

    public void markEnd() {
        endTime = System.currentTimeMillis();
    }
}
