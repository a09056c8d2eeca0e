package unnamed;

/**
 * Wrapper for a single long value.
 */
public class StudentQuitClassEvent {
    /**
     * Public and mutable.
     */
    public long timestamp;

    public StudentQuitClassEvent(long timestamp) {
        this.timestamp = timestamp;
    }
}
