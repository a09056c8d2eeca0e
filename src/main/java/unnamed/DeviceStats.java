/*
 * Plain mutable record of counters, a state, an error code and a last update time.
 */
package unnamed;

public class DeviceStats {
    public int sentCount;

    public int state;

    public long lastUpdateTime;

    public int errorCode;

    public int pendingCount;

    public int retryCount;
}
