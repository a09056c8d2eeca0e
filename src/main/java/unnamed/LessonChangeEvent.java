/*
 * A plain holder with two public long fields, both set once in the constructor; it has no behavior
 * of its own.
 */
package unnamed;

/**
 * Posted when the sign-in of a course's lesson may have changed. The course id is carried in
 * timestamp, the name its readers use; lessonTime is the lesson's date in milliseconds.
 */
public class LessonChangeEvent {
    public long timestamp;
    public long lessonTime;

    public LessonChangeEvent(long courseId, long lessonTime) {
        this.timestamp = courseId;
        this.lessonTime = lessonTime;
    }
}
