/*
 * Mutable pair of long start and end values, with no check that start comes before end.
 */
package unnamed;

public class TimeRange {
    public long start;
    public long end;
}
