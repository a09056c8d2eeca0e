/*
 * Request settings supplied per NetworkRequester. Every getter is read for each request, so
 * changed values take effect on the next request. getCommonParams and processParams take the
 * request url, so the results can differ per endpoint.
 */
package unnamed;

import java.util.Map;

/**
 * Settings a NetworkRequester reads for every request: time-outs in milliseconds, whether to
 * switch to https, the headers and common params to send, and a last pass over the merged params
 * (signing).
 */
public interface RequestParamProvider {
    long getConnectTimeout();

    long getReadTimeout();

    long getWriteTimeout();

    long getDownloadTimeout();

    long getUploadTimeout();

    boolean isUseHttps();

    Map<String, String> getHeaders();

    Map<String, String> getCommonParams(String url);

    /**
     * Changes the given map in place; nothing is returned, so the request sends exactly what the
     * map holds afterwards.
     */
    void processParams(Map<String, String> params, String url);
}
