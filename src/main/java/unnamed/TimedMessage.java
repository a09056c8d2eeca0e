/*
 * A plain holder whose constructor sets both public fields; they stay writable afterwards.
 */
package unnamed;

/**
 * Posted after a course category was saved, with its id (0 for a new one) and name.
 */
public class TimedMessage {
    public long timestamp;
    public String message;

    public TimedMessage(long timestamp, String message) {
        this.timestamp = timestamp;
        this.message = message;
    }
}
