/*
 * Carries one progress snapshot to the main thread. When run, it passes the bytes, the total
 * length and the request's taskId to the wrapped callback.
 */
package unnamed;

public class ProgressRunnable implements Runnable {

    public final ProgressListenerWrapper wrapper;
    public final long bytesRead;
    public final long contentLength;

    public ProgressRunnable(ProgressListenerWrapper wrapper, long bytesRead, long contentLength) {
        this.wrapper = wrapper;
        this.bytesRead = bytesRead;
        this.contentLength = contentLength;
    }

    @Override
    public void run() {
        wrapper.listener.onProgress(bytesRead, contentLength, wrapper.request.taskId);
    }
}
