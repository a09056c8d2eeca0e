package unnamed;

/**
 * Posted after a course was updated.
 */
public class CourseUpdateEvent {
    public long courseId;
}
