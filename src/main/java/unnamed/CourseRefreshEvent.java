package unnamed;

/**
 * Makes the course screens reload: the schedule detail only for its own course id, the course
 * table for any positive id. Nothing in the app posts it.
 */
public class CourseRefreshEvent
{
    /**
     * Starts at 0 until it is set.
     */
    public long courseId;
}
