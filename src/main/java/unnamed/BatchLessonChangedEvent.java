/*
 * A plain event object whose only state is the public course id.
 */
package unnamed;

/**
 * Posted after a batch change of a course's lessons; it carries the course id, so each screen
 * only reloads for its own course.
 */
public class BatchLessonChangedEvent {
    public long courseId;
}
