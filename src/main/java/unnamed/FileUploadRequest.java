/*
 * Uploads a single file as the whole POST body, reporting progress when a callback is given.
 * createRequestBody wraps the file in a body of the chosen media type. filterRequestBody may wrap
 * that body in a progress-tracking one, and buildRequest posts the result through the inherited
 * request builder.
 */
package unnamed;

import java.io.File;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class FileUploadRequest extends AbstractRequest {
    public static MediaType DEFAULT_MEDIA_TYPE = MediaType.parse("application/octet-stream");
    public File file;
    public MediaType mediaType;

    public FileUploadRequest(String url, Object tag, Map<String, String> params, Map<String, String> headers, File file, MediaType mediaType, int taskId) {
        super(url, tag, params, headers, taskId);
        this.file = file;
        this.mediaType = mediaType;
        // A null media type falls back to application/octet-stream.
        if (this.mediaType == null) {
            this.mediaType = DEFAULT_MEDIA_TYPE;
        }
    }

    @Override
    public Request buildRequest(RequestBody requestBody) {
        return requestBuilder.post(requestBody).build();
    }

    @Override
    public String getMethod() {
        return "POST";
    }

    @Override
    public RequestBody createRequestBody() {
        return RequestBody.create(mediaType, file);
    }

    @Override
    public RequestBody filterRequestBody(RequestBody requestBody, final ResponseCallback callback) {
        // Without a callback there is nowhere to report progress, so the body is sent unwrapped.
        if (callback == null) {
            return requestBody;
        }
        ProgressRequestBody progressRequestBody = new ProgressRequestBody(requestBody,
                                                                          new UploadProgressForwarder(this, callback));
        return progressRequestBody;
    }
}
