/*
 * Plain event holding the course and student ids of a removal.
 */
package unnamed;

/**
 * Posted after a student left a course.
 */
public class StudentCourseRemovedEvent {
    public long courseId;
    public long studentId;
}
