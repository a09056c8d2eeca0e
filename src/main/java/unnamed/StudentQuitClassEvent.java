/*
 * Event carrying only the id of the course that lost students. The constructor sets it.
 */
package unnamed;

/**
 * Posted with the course id when signing finds students who left the class; the screens showing
 * that course update.
 */
public class StudentQuitClassEvent {
    /**
     * Public and mutable.
     */
    public long courseId;

    public StudentQuitClassEvent(long courseId) {
        this.courseId = courseId;
    }
}
