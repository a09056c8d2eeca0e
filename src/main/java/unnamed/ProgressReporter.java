/*
 * Records the latest written and total byte counts from each progress callback. It then posts
 * message 1 to the reporter's handler, which can read the counts back through getPosition and
 * getDuration.
 */
package unnamed;

public class ProgressReporter implements ProgressListener {

    public long position;
    public long duration;
    public final DeviceInfoReporter reporter;

    public ProgressReporter(DeviceInfoReporter reporter) {
        this.reporter = reporter;
    }

    @Override
    public void onProgress(String url, long bytesWritten, long contentLength) {
        this.position = bytesWritten;
        this.duration = contentLength;
        // The message carries no data; the counts are read through the getters.
        DeviceInfoReporter.getHandler(reporter).obtainMessage(1).sendToTarget();
    }

    public long getPosition() {
        return position;
    }

    public long getDuration() {
        return duration;
    }

}
