/*
 * Carries a lesson's ids and its sign-in counts in public fields, which the constructor fills in
 * the same order as its parameters. The fields are not final, so any receiver of the event can
 * change them.
 */
package unnamed;

/**
 * Posted after students were signed in for a lesson, with the new counts: signCount students
 * attended (normal plus temporary ones), totalSignCount have any sign status.
 */
public class LessonChangedEvent {
    public long courseId;
    public long lessonId;
    public int signCount;
    public int normalAttendCount;
    public int tempAttendCount;
    public int totalSignCount;

    public LessonChangedEvent(long courseId, long lessonId, int signCount, int normalAttendCount,
            int tempAttendCount, int totalSignCount) {
        this.courseId = courseId;
        this.lessonId = lessonId;
        this.signCount = signCount;
        this.normalAttendCount = normalAttendCount;
        this.tempAttendCount = tempAttendCount;
        this.totalSignCount = totalSignCount;
    }
}
