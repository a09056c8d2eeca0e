/*
 * Carries a course id and the lesson ids, set once by the constructor; the array is stored as
 * given, not copied.
 */
package unnamed;


/**
 * Posted after a batch sign-in of a course's lessons. The course id is carried in timestamp,
 * the name its readers use.
 */
public class ClassRefreshEvent {
    public long timestamp;
    public long[] lessonIds;

    public ClassRefreshEvent(long courseId, long[] lessonIds) {
        this.timestamp = courseId;
        this.lessonIds = lessonIds;
    }
}
