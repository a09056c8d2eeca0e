/*
 * Event that carries only the id of the course whose students changed.
 */
package unnamed;

/**
 * Posted after the students of a course changed.
 */
public class CourseEvent {
    public long courseId;
}
