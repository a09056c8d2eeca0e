package unnamed;

/**
 * Posted after the lessons of a course changed.
 */
public class CourseLessonChangeEvent {
    public long courseId;
}
