/*
 * Carries one upload progress reading, bytes written and total length, and is posted to the main
 * thread by UploadProgressForwarder. When run, it passes the reading and the request's task ID to
 * the forwarder's callback.
 */
package unnamed;

public class ProgressDispatchTask implements Runnable {

    public final UploadProgressForwarder forwarder;
    public final long                    bytesWritten;
    public final long                    contentLength;

    public ProgressDispatchTask(final UploadProgressForwarder forwarder, final long bytesWritten,
                                final long contentLength) {
        this.forwarder = forwarder;
        this.bytesWritten = bytesWritten;
        this.contentLength = contentLength;
    }

    @Override
    public void run() {
        forwarder.callback.onProgress(bytesWritten, contentLength, forwarder.request.taskId);
    }
}
