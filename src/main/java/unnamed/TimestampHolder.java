/*
 * A plain holder with one public long field and no behavior.
 */
package unnamed;

/**
 * Posted after a classroom's records were cleared; the room id is carried in timestamp.
 */
public class TimestampHolder {
    public long timestamp;
}
