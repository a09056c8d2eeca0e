/*
 * Tracks a playback position from SystemClock.elapsedRealtime. start and stop fold the running
 * interval into accumulatedTime, so paused time adds nothing. applyState does the same fold before
 * swapping playbackRate, so time already passed keeps the old rate.
 */
package unnamed;

import android.os.SystemClock;

/**
 * A clock whose reading is accumulatedTime plus the time since startTime while running, and just
 * accumulatedTime while stopped.
 */
public final class PausableClock implements TimeSource {

    public long accumulatedTime;
    public long startTime;
    public boolean running;
    public PlaybackParameters playbackRate;

    public PausableClock() {
        this.playbackRate = PlaybackParameters.IDENTITY;
    }

    /**
     * Restarting startTime while running keeps the interval already counted from being added a
     * second time.
     */
    public void setAccumulatedTime(long timeUs) {
        accumulatedTime = timeUs;
        if (running) {
            startTime = SystemClock.elapsedRealtime();
        }
    }

    public void start() {
        if (!running) {
            startTime = SystemClock.elapsedRealtime();
            running = true;
        }
    }

    public void stop() {
        if (running) {
            // Folds the running interval into accumulatedTime before running is cleared. In the
            // reverse order, getTimestampUs would no longer add that interval.
            setAccumulatedTime(getTimestampUs());
            running = false;
        }
    }

    @Override
    public PlaybackParameters getStateCopy() {
        return playbackRate;
    }

    @Override
    public PlaybackParameters applyState(PlaybackParameters newState) {
        if (running) {
            setAccumulatedTime(getTimestampUs());
        }
        playbackRate = newState;
        return newState;
    }

    @Override
    public long getTimestampUs() {
        long elapsedMs = accumulatedTime;
        if (running) {
            long currentTimeMs = SystemClock.elapsedRealtime();
            long timeDiff = currentTimeMs - startTime;
            // At rate 1 the millisecond difference goes through msToUs. Otherwise the playback
            // rate's scaleValue turns the difference into the amount added.
            if (playbackRate.scaleX == 1) {
                elapsedMs += TimeConversions.msToUs(timeDiff);
            } else {
                elapsedMs += playbackRate.scaleValue(timeDiff);
            }
        }
        return elapsedMs;
    }
}
