/*
 * Carries the lesson id, student id and status given to its constructor; the fields are public as
 * well as exposed through getters, so a receiver can also overwrite them.
 */
package unnamed;

/**
 * Posted after a student's makeup lesson changed status.
 */
public class MakeupStatusChangedEvent {
    public long lessonId;
    public long studentId;
    public int status;

    public MakeupStatusChangedEvent(long lessonId, long studentId, int status) {
        this.lessonId = lessonId;
        this.studentId = studentId;
        this.status = status;
    }

    public long getLessonId() {
        return lessonId;
    }

    public long getStudentId() {
        return studentId;
    }

    public int getStatus() {
        return status;
    }
}
