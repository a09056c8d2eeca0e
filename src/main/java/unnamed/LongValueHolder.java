/*
 * Holds a single long value; the constructor's second argument is accepted but not stored.
 */
package unnamed;

public class LongValueHolder {
    public long value;

    public LongValueHolder(long value, long other) {
        this.value = value;
    }
}
