/*
 * A plain data holder with public fields and no constructor arguments, so whoever posts it sets
 * each field after creating it.
 */
package unnamed;

/**
 * Posted after an enrolment or transfer changed a student's classes: the student, the class
 * left (sourceId, with quitClass set when the student quit it) and whether the student was
 * removed from the lesson shown.
 */
public class StudentClassChangedEvent {
    public long studentId;
    public long sourceId;
    public boolean quitClass;
    public boolean removed;
}
