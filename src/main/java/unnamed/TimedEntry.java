/*
 * A plain holder of three public fields; key and value start null.
 */
package unnamed;

/**
 * Posted after a homework's title and content were edited; the homework id is carried in timestamp.
 */
public class TimedEntry {
    public long timestamp;
    public String key;
    public String value;
}
