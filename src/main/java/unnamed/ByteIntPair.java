/*
 * Immutable pair of a byte tag and an int value.
 */
package unnamed;

public final class ByteIntPair {
    public final byte type;
    public final int value;

    public ByteIntPair(byte type, int value) {
        this.type = type;
        this.value = value;
    }
}
