/*
 * Builds a POST request whose body is a JSON string. Entries from jsonParams and string params are
 * merged into one map and serialized with JsonUtils. The result is wrapped in a RequestBody with
 * the chosen media type and posted through the inherited requestBuilder.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * 发送json数据的post请求
 */
public class JsonPostRequest extends AbstractRequest {

    /**
     * This type is used whenever the constructor receives a null mediaType.
     */
    public static MediaType DEFAULT_MEDIA_TYPE = MediaType.parse("application/json;charset=UTF-8");

    public MediaType mediaType;
    public Map<String, Object> jsonParams;

    public JsonPostRequest(String url, Object tag, Map<String, String> params, Map<String, String> headers,
                           MediaType mediaType, Map<String, Object> jsonParams, int taskId) {
        super(url, tag, params, headers, taskId);
        this.mediaType = mediaType;
        this.jsonParams = jsonParams;
        if (mediaType == null) {
            this.mediaType = DEFAULT_MEDIA_TYPE;
        }
    }

    @Override
    public Request buildRequest(RequestBody requestBody) {
        return requestBuilder.post(requestBody).build();
    }

    @Override
    public RequestBody createRequestBody() {
        return RequestBody.create(mediaType, buildJsonBody());
    }

    /**
     * If jsonParams is null, it is replaced by an empty map. The string params are then copied
     * into jsonParams itself, so the map given to the constructor is changed. On a duplicate key
     * the string value wins, for example jsonParams {"a":1} with params {"a":"2"} sends "a":"2".
     */
    public String buildJsonBody() {
        if (jsonParams == null) {
            jsonParams = new HashMap<>();
        }
        if (params != null) {
            jsonParams.putAll(params);
        }
        return JsonUtils.toJson(jsonParams);
    }

    @Override
    public String getMethod() {
        return "POST";
    }
}
