package unnamed;

import android.os.SystemClock;

/**
 * A {@link Clock2} backed by {@link SystemClock#elapsedRealtime()}.
 */
public final class ElapsedRealtimeClock implements Clock2 {

    @Override
    public long currentTime() {
        // Milliseconds since boot, counting deep sleep, and not affected by wall-clock changes.
        return SystemClock.elapsedRealtime();
    }

}
