/*
 * Receives progress from the request body and reposts each reading to the main thread as a
 * ProgressDispatchTask. That task hands the reading to the callback along with the request's task
 * ID.
 */
package unnamed;

public class UploadProgressForwarder implements ProgressRequestBody.ProgressListener {
    public final ResponseCallback  callback;
    public final FileUploadRequest request;

    public UploadProgressForwarder(FileUploadRequest request, ResponseCallback callback) {
        this.request = request;
        this.callback = callback;
    }

    @Override
    public void onProgress(final long bytesWritten, final long contentLength) {
        NetworkClient.getDefault().postToMain(new ProgressDispatchTask(this, bytesWritten, contentLength));
    }
}
