/*
 * Holds one mutable public int that callers can change in place.
 */
package unnamed;

public class IntHolder2 {
    public int value;

    public IntHolder2(int value) {
        this.value = value;
    }

}
