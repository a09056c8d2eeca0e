/*
 * Event that carries the course id and lesson id of a changed lesson.
 */
package unnamed;

/**
 * Posted after the lessons of a course changed.
 */
public class CourseLessonChangeEvent {
    public long courseId;
    public long lessonId;

    /**
     * Both ids are set once, here.
     */
    public CourseLessonChangeEvent(long courseId, long lessonId) {
        this.courseId = courseId;
        this.lessonId = lessonId;
    }
}
