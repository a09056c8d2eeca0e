package unnamed;

/**
 * Mutable holder for one timestamp.
 */
public class TimestampHolder2
{
    /**
     * Starts at 0 until it is set.
     */
    public long timestamp;
}
