/*
 * Helpers for modular arithmetic that always give non-negative remainders for a positive modulus.
 */
package unnamed;

public final class ModularMath {

    public static final int floorMod(int x, int y) {
        // Java's % keeps the sign of x, e.g. -3 % 5 is -3, so adding y gives 2.
        int mod = x % y;
        if (mod < 0) mod += y;
        return mod;
    }

    public static final int wrappedDistance(int offset, int index, int size) {
        return floorMod(floorMod(offset, size) - floorMod(index, size), size);
    }

    /**
     * Moves term to the nearest value congruent to pivot modulo the step. Example: pivot 2, term
     * 13, distance 5 gives 12. With a negative step it moves up instead, and zero throws.
     */
    public static final int alignTowards(int pivot, int term, int distance) {
        if (distance > 0) {
            int diff = wrappedDistance(term, pivot, distance);
            return pivot < term ? term - diff : term;
        } else if (distance < 0) {
            int diff = wrappedDistance(pivot, term, -distance);
            return pivot > term ? term + diff : term;
        } else throw new IllegalArgumentException("Step is zero.");
    }
}
