/*
 * A plain data holder with one public field and no behavior; courseId stays 0 until set.
 */
package unnamed;

/**
 * Posted after the teachers of a course changed.
 */
public class TeacherChangeEvent {
    public long courseId;
}
