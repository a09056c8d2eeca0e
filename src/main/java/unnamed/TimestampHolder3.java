package unnamed;

/**
 * Wrapper for a single long value.
 */
public class TimestampHolder3 {
    /**
     * Public and mutable.
     */
    public long timestamp;

    public TimestampHolder3(long timestamp) {
        this.timestamp = timestamp;
    }
}
