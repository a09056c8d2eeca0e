/*
 * Carries only the course id, set once by the constructor, so receivers can tell which course
 * changed.
 */
package unnamed;

/**
 * Posted after a sign-in of a course's students changed.
 */
public class SignChangedEvent {
    public long courseId;

    public SignChangedEvent(long courseId) {
        this.courseId = courseId;
    }
}
