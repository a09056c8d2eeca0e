package unnamed;

/**
 * Mutable holder for one timestamp.
 */
public class CourseRefreshEvent
{
    /**
     * Starts at 0 until it is set.
     */
    public long timestamp;
}
