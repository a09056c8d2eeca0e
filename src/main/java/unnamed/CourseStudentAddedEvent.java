package unnamed;

/**
 * Posted after students were added to a course.
 */
public class CourseStudentAddedEvent extends TeacherChangeEvent {
}
