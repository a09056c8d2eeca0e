/*
 * A mutable holder of two long values, a start and an end.
 */
package unnamed;

public class TimestampPair {
    public long startMillis;
    public long endMillis;
}
