/*
 * A TeacherChangeEvent carrying a long timestamp and a string key.
 */
package unnamed;

public class TimedKey extends TeacherChangeEvent {
    public long timestamp;
    public String key;

    public TimedKey(long paramLong, String paramString) {
        this.timestamp = paramLong;
        this.key = paramString;
    }
}
