/*
 * Subclass of TeacherChangeEvent whose constructor takes a timestamp and builds the base with its
 * no-argument constructor.
 */
package unnamed;

public class TimestampedTask extends TeacherChangeEvent {

    public TimestampedTask(long timestamp) {

    }
}
