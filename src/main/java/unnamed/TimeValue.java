/*
 * A plain holder of two public fields with no behavior; both start at zero.
 */
package unnamed;

/**
 * Posted after a quick charge succeeded: the id the charge was made for and the amount charged.
 */
public class TimeValue {
    public long studentId;
    public double amount;
}
