/*
 * A POST request whose body is a raw byte array. The constructor keeps the bytes and media type
 * and falls back to octet-stream when no type is given. createRequestBody wraps them. When a
 * callback is present, filterRequestBody wraps the body so upload progress is reported through
 * ProgressListenerWrapper. buildRequest posts the body.
 */
package unnamed;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostDataRequest extends AbstractRequest {

    /**
     * Used when the constructor receives a null media type.
     */
    public static MediaType defaultMediaType = MediaType.parse("application/octet-stream");

    public byte[] data;
    public MediaType mediaType;

    public PostDataRequest(String url, Object tag, Map<String, String> headerMap,
               Map<String, String> paramsMap, byte[] data, MediaType type, int taskId) {
        super(url, tag, paramsMap, headerMap, taskId);
        this.data = data;
        this.mediaType = type;
        // A null array is only logged; the request is still built with it.
        if (this.data == null) {
            LogUtils.logDebug("PostDataRequest", "the data can not be null !");
        }
        if (this.mediaType == null) {
            this.mediaType = defaultMediaType;
        }
    }

    @Override
    public String getMethod() {
        return "POST";
    }

    @Override
    public Request buildRequest(RequestBody body) {
        return requestBuilder.post(body).build();
    }



    @Override
    public RequestBody filterRequestBody(RequestBody body, final ResponseCallback callback) {
        // With no callback there is no one to tell, so the body is sent without progress tracking.
        if (callback == null) return body;
        return new ProgressRequestBody(body, new ProgressListenerWrapper(this, callback));
    }

    @Override
    public RequestBody createRequestBody() {
        return RequestBody.create(mediaType, data);
    }
}
