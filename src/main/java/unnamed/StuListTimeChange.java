/*
 * An event with one public field naming the affected course by id.
 */
package unnamed;

/**
 * Posted when the lesson times of a course's student list changed (some sign-ins failed).
 */
public class StuListTimeChange {
    public long courseId;

    public StuListTimeChange(long courseId) {
        this.courseId = courseId;
    }
}
