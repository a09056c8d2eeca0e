package unnamed;

import android.os.SystemClock;

/**
 * A {@link Clock} backed by {@link SystemClock#elapsedRealtime()}.
 */
public final class ElapsedRealtimeClock implements Clock {

    @Override
    public long currentTime() {
        // Milliseconds since boot, counting deep sleep, and not affected by wall-clock changes.
        return SystemClock.elapsedRealtime();
    }

}
