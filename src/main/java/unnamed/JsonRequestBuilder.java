/*
 * Builder for JSON POST calls. build creates a JsonPostRequest from the inherited url, tag,
 * params, headers and type, plus this class's mediaType and the separate map that setHeaders
 * stores in headers2, and returns its built call.
 */
package unnamed;

import java.util.Map;

import okhttp3.MediaType;

public class JsonRequestBuilder extends RequestBuilder<JsonRequestBuilder> {

    public MediaType mediaType;
    public Map<String, Object> headers2;


    @Override
    public HttpCallHolder build() {
        return new JsonPostRequest(url, tag, params, headers, mediaType,headers2, type).buildCall();
    }

    /**
     * Stores the map in headers2, not in the inherited headers field, and returns this for
     * chaining.
     */
    public JsonRequestBuilder setHeaders(Map<String, Object> headers) {
        headers2 = headers;
        return this;
    }


}
