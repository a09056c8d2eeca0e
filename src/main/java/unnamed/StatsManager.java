/*
 * A singleton stopwatch in which startedAt marks the running stretch and elapsedMs sums the
 * stretches already closed. All three methods are synchronized on the instance, so calls from
 * different threads see one consistent state.
 */
package unnamed;

import android.os.SystemClock;

/**
 * Times the video picking session: start() opens (or resumes) it, pause() sets the running time
 * aside while another screen (the editor) is in front, stop() ends it and logs how long the
 * picker was in use.
 */
public class StatsManager {
    public static final String TAG = "TXVideoPickerStats";
    public static final StatsManager instance = new StatsManager();

    /**
     * -1 means not running. start ignores repeated calls while running, so the first start time is
     * kept.
     */
    public long startedAt = -1;
    public long elapsedMs;

    public static StatsManager getInstance() {
        return instance;
    }

    public synchronized void start() {
        if (startedAt < 0) {
            startedAt = SystemClock.elapsedRealtime();
        }
    }

    public synchronized void pause() {
        if (startedAt >= 0) {
            // For example, a start at 1000 and a pause at 4500 add 3500 ms. The time is measured
            // from boot and so is not affected by wall-clock changes.
            elapsedMs += SystemClock.elapsedRealtime() - startedAt;
            startedAt = -1;
        }
    }

    public synchronized void stop() {
        pause();
        LogUtils.logDebug(TAG, "video picker used for " + elapsedMs + " ms");
        elapsedMs = 0;
    }
}
