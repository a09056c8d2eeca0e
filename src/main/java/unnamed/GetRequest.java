/*
 * GET variant of AbstractRequest: it sends no body, so createRequestBody yields null and
 * buildRequest ignores its argument, finishing the inherited requestBuilder as a GET.
 */
package unnamed;

import java.util.Map;

import okhttp3.Request;
import okhttp3.RequestBody;

public class GetRequest extends AbstractRequest {
    public GetRequest(String url, Object tag, Map<String, String> params, Map<String, String> headers, int id) {
        super(url, tag, params, headers, id);
    }

    @Override
    public Request buildRequest(RequestBody requestBody) {
        return requestBuilder.get().build();
    }

    @Override
    public RequestBody createRequestBody() {
        return null;
    }

    @Override
    public String getMethod() {
        return "GET";
    }
}
