/*
 * Holds one shared configuration object, created on the first getInstance call through the nested
 * holder class, with a fixed 30000 ms timeout and a settable last sync time.
 */
package unnamed;

public class TimeoutConfig {
    public long timeoutMillis = 30000L;
    public long lastSyncTime = 0L;

    public static TimeoutConfig getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public long getTimeoutMillis() {
        return timeoutMillis;
    }

    public long getLastSyncTime() {
        return lastSyncTime;
    }

    public void setLastSyncTime(long j) {
        lastSyncTime = j;
    }

    public static class SingletonHolder {
        public static final TimeoutConfig INSTANCE = new TimeoutConfig();
    }
}
