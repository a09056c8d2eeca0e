package unnamed;

/**
 * Plain mutable holder for one timestamp, with no validation.
 */
public class TimestampHolder4 {
    public long timestamp;
}
