/*
 * An inclusive int range with step 1, in which every empty range counts as equal to every other.
 */
package unnamed;

/**
 * An integer range bounded by its first and last elements, both included.
 */
public final class IntRange2 extends IntProgressionBase {
    static {
        new IntRange2(1, 0);
    }

    public IntRange2(int start, int endInclusive) {
        super(start, endInclusive, 1);
    }

    @Override
    public boolean equals(Object other) {
        if (other instanceof IntRange2) {
            if ((isEmpty() && ((IntRange2) other).isEmpty()) ||
                    (this.getFirst() == ((IntRange2) other).getFirst() && this.getLast() == ((IntRange2) other).getLast())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // All empty ranges hash to -1, which matches equals. A range of 2..5 hashes to 31*2 + 5 =
        // 67.
        return isEmpty() ? -1 : (31 * this.getFirst() + this.getLast());
    }

    @Override
    public boolean isEmpty() {
        // A range is empty when first exceeds last, as in 1..0; 3..3 holds one element.
        return this.getFirst() > this.getLast();
    }

    public String toString() {
        // Empty ranges print their bounds too, for example "1..0".
        return this.getFirst() + ".." + this.getLast();
    }
}
