/*
 * A plain event holding a change type, a student id and an optional name. The three-argument
 * constructor chains to the two-argument one and then sets the name, which otherwise stays null.
 */
package unnamed;

/**
 * Posted when a student changed: type 1 added, 2 edited, 3 and 4 changed from the student detail
 * (deleted, transferred). Carries the student's id and, when saved, its name.
 */
public class StudentSavedEvent {
    public int type;
    public long studentId;
    public String name;

    public StudentSavedEvent(int type, long studentId) {
        this.type = type;
        this.studentId = studentId;
    }

    public StudentSavedEvent(int type, long studentId, String name) {
        this(type, studentId);
        this.name = name;
    }
}
