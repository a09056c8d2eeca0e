/*
 * Mutable pair with public fields; timestamp is 0 and text is null until set.
 */
package unnamed;

/**
 * Posted after a homework's answer was edited; the homework id is carried in timestamp.
 */
public class LongStringPair {
    public long timestamp;
    public String text;
}
