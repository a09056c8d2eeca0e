/*
 * Wraps a single mutable int that callers can read and overwrite.
 */
package unnamed;

public class IntHolder {

    public int value;

    public IntHolder(int value) {
        this.value = value;
    }
}
