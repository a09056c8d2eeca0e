/*
 * A plain event object; courseId stays 0 until the poster sets it.
 */
package unnamed;

/**
 * Posted after the schedule of a course changed.
 */
public class CourseScheduleChangeEvent {
    public long courseId;
}
