/*
 * Builds the POST body for a form request. With no files it sends URL-encoded form fields;
 * otherwise it sends a multipart form in which each file part gets a MIME type guessed from its
 * filename. When a response callback is given, the body is wrapped so upload progress is reported.
 * Each progress update is posted to the main thread together with the request's taskId.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.net.FileNameMap;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public class FormUploadRequest extends AbstractRequest {

    public List<RequestParams.FileInput> files;

    public FormUploadRequest(String url, Object tag, Map<String, String> params, Map<String, String> headers, List<RequestParams.FileInput> files, int taskId) {
        super(url, tag, params, headers, taskId);
        this.files = files;
    }

    @Override
    public RequestBody createRequestBody() {
        // A null list and an empty list both take the URL-encoded branch, so a multipart body is
        // built only when at least one file is present.
        if (files == null || files.isEmpty()) {
            FormBody.Builder builder = new FormBody.Builder();
            addFormFields(builder);
            return builder.build();
        } else {
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            addMultipartFields(builder);

            for (int i = 0; i < files.size(); i++) {
                RequestParams.FileInput fileParam = files.get(i);
                // Each part is named by the file's key and carries its filename, so the receiver
                // gets a key, a filename and a content type for every file.
                RequestBody fileBody = RequestBody.create(MediaType.parse(getMimeType(fileParam.filename)), fileParam.file);
                builder.addFormDataPart(fileParam.key, fileParam.filename, fileBody);
            }
            return builder.build();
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
    public RequestBody filterRequestBody(RequestBody body, ResponseCallback networkCallback) {
        // Without a callback there is nothing to notify, so the body goes out unwrapped.
        if (networkCallback == null) {
            return body;
        }
        return new ProgressRequestBody(body, new UploadProgressListener(this, networkCallback));
    }

    private class UploadProgressListener implements ProgressRequestBody.ProgressListener {
        private final FormUploadRequest outer;
        private final ResponseCallback callback;

        public UploadProgressListener(FormUploadRequest outer, ResponseCallback cb) {
            this.outer = outer;
            this.callback = cb;
        }

        @Override
        public void onProgress(long offset, long total) {
            // onProgress may be called off the main thread while bytes are written, so the offset
            // and total at that moment are copied into their own runnable before it is posted.
            NetworkClient.getDefault().postToMain(new ProgressNotifyRunnable(this, offset, total));
        }

        private class ProgressNotifyRunnable implements Runnable {
            private final UploadProgressListener listener;
            private final long done;
            private final long total;

            public ProgressNotifyRunnable(UploadProgressListener listener, long done, long total) {
                this.listener = listener;
                this.done = done;
                this.total = total;
            }

            @Override
            public void run() {
                listener.callback.onProgress(done, total, listener.outer.taskId);
            }
        }
    }

    public final void addFormFields(FormBody.Builder builder) {
        // Null params add nothing, and an empty map adds no fields either, which leaves an empty
        // form body.
        if (params == null) {
            return;
        }

        for (String key : params.keySet()) {
            builder.add(key, params.get(key));
        }
    }

    public final void addMultipartFields(MultipartBody.Builder builder) {
        if (params == null || params.isEmpty()) {
            return;
        }

        for (String key : params.keySet()) {
            builder.addFormDataPart(key, params.get(key));
        }
    }

    public List<RequestParams.FileInput> getFiles() {
        return files;
    }

    /**
     * The filename is URL-encoded before the lookup. A name whose extension the map does not
     * recognise, or an encoding failure, falls back to application/octet-stream.
     */
    public final String getMimeType(String filename) {
        FileNameMap fileNameMap = URLConnection.getFileNameMap();
        String contentTypeFor = null;
        String encodedUrl = null;
        try {
            encodedUrl = URLEncoder.encode(filename,"UTF-8");
            contentTypeFor = fileNameMap.getContentTypeFor(encodedUrl);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if (contentTypeFor == null) {
            contentTypeFor = "application/octet-stream";
        }
        return contentTypeFor;
    }
}
