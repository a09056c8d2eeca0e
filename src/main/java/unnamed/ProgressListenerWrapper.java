/*
 * Receives upload progress from ProgressRequestBody and posts each update to the main thread
 * through the default NetworkClient. Each update is wrapped in a ProgressRunnable, which also
 * carries the request so its taskId reaches the callback.
 */
package unnamed;

public class ProgressListenerWrapper implements ProgressRequestBody.ProgressListener {

    public final PostDataRequest request;
    public final ResponseCallback listener;

    public ProgressListenerWrapper(PostDataRequest request, ResponseCallback callback) {
        this.request = request;
        this.listener = callback;
    }

    @Override
    public void onProgress(long bytesWritten, long contentLength) {
        // A new runnable is made per call, so each one keeps the byte counts from that moment.
        NetworkClient.getDefault().postToMain(new ProgressRunnable(this, bytesWritten, contentLength));
    }
}
