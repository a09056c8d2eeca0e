/*
 * Kotlin-style clamping and descending-range helpers for int and long values, written as static
 * methods whose first parameter is the value being acted on.
 */
package unnamed;

public class RangeUtils extends RangesBase {
    public static final int coerceIn(int $this$coerceIn, int minimumValue, int maximumValue) {
        // An empty range, where the minimum is above the maximum, throws instead of clamping. For
        // example, coerceIn(15, 0, 10) returns 10, coerceIn(-3, 0, 10) returns 0, and coerceIn(5,
        // 10, 0) throws.
        if (minimumValue <= maximumValue) {
            if ($this$coerceIn < minimumValue) {
                $this$coerceIn = minimumValue;
            } else if ($this$coerceIn > maximumValue) {
                $this$coerceIn = maximumValue;
            }
            return $this$coerceIn;
        }
        throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + maximumValue + " is less than minimum " + minimumValue + '.');
    }

    public static final IntProgression downTo(int $this$downTo, int to) {
        // Builds a closed range that counts down by 1: downTo(5, 2) covers 5, 4, 3, 2. If to is
        // above the start value, the range is empty.
        return IntProgression.Companion.fromClosedRange($this$downTo, to, -1);
    }

    /**
     * Only the lower bound is applied: coerceAtLeast(3, 5) returns 5 and coerceAtLeast(8, 5)
     * returns 8.
     */
    public static final int coerceAtLeast(int $this$coerceAtLeast, int minimumValue) {
        return $this$coerceAtLeast < minimumValue ? minimumValue : $this$coerceAtLeast;
    }

    public static final long coerceAtLeast(long $this$coerceAtLeast, long minimumValue) {
        return $this$coerceAtLeast < minimumValue ? minimumValue : $this$coerceAtLeast;
    }

    /**
     * Only the upper bound is applied: coerceAtMost(8, 5) returns 5 and coerceAtMost(3, 5) returns
     * 3.
     */
    public static final int coerceAtMost(int $this$coerceAtMost, int maximumValue) {
        return $this$coerceAtMost > maximumValue ? maximumValue : $this$coerceAtMost;
    }

    public static final long coerceAtMost(long $this$coerceAtMost, long maximumValue) {
        return $this$coerceAtMost > maximumValue ? maximumValue : $this$coerceAtMost;
    }
}
