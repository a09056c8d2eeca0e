/*
 * Mutable box for one long, shared and updated through its public field.
 */
package unnamed;

public class LongHolder {
    public long value;


    public LongHolder(long value) {
        this.value = value;
    }
}
