/*
 * A plain event object; subscribers compare courseId with their own course.
 */
package unnamed;

/**
 * Posted with the course id after one of its lessons is edited, added or loses a student; that
 * course's screens reload.
 */
public class CourseLessonChangedEvent {
    public long courseId;
}
