/*
 * A plain holder whose constructor sets all three public fields in the order timestamp, type,
 * value; the fields stay writable afterwards.
 */
package unnamed;

/**
 * Posted after rich text was saved for a homework: the homework id is carried in timestamp, with
 * the text's type and the text sent.
 */
public class TimestampedValue {
    public long timestamp;
    public int type;
    public String value;

    public TimestampedValue(long timestamp, int type, String value) {
        this.timestamp = timestamp;
        this.type = type;
        this.value = value;
    }
}
