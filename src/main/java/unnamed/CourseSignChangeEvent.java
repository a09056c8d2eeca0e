/*
 * A plain event object; courseId defaults to 0 until the poster assigns it.
 */
package unnamed;

/**
 * Posted after sign-ins of a course changed.
 */
public class CourseSignChangeEvent {
    public long courseId;
}
