/*
 * Contract for one track of a transcode, driven by polling: discardBuffer selects and positions
 * the track, isReady is called repeatedly until isFinished, then release; both positions are in
 * microseconds.
 */
package unnamed;

import android.media.MediaFormat;

/**
 * One track of a transcode: each isReady call moves the track's samples a step further into the
 * muxer, until isFinished.
 */
public interface TrackWriter {
    MediaFormat getFormat();

    /**
     * Selects the track and readies it for the window from startTimeUs to endTimeUs.
     */
    void discardBuffer(long startTimeUs, long endTimeUs);

    long getBufferedPositionUs();

    long getReadPositionUs();

    /**
     * Runs one non-blocking step; true when it made progress.
     */
    boolean isReady();

    boolean isFinished();

    void release();
}
