/*
 * Holds two nullable values that set replaces together, and compares itself to a support-library
 * Pair by value.
 */
package unnamed;

import android.support.annotation.Nullable;
import android.support.annotation.RestrictTo;
import android.support.v4.util.Pair;

/**
 * Mutable pair of two values; equal to a {@link Pair} holding equal values.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class MutablePair<T> {
  @Nullable public T first;
  @Nullable public T second;

  /**
   * Null-safe equality: true for the same reference, or when a is non-null and its equals accepts
   * b.
   */
  public static boolean objectsEqual(Object a, Object b) {
    return a == b || (a != null && a.equals(b));
  }

  public void set(T first, T second) {
    this.first = first;
    this.second = second;
  }

  @Override public boolean equals(Object o) {
    if (!(o instanceof Pair)) {
      return false;
    }
    Pair p = (Pair) o;
    return objectsEqual(p.first, first) && objectsEqual(p.second, second);
  }

  /**
   * XOR of the two hashes with null counted as 0. Swapping first and second gives the same hash,
   * and two equal values hash to 0.
   */
  @Override public int hashCode() {
    final int firstHash = first == null ? 0 : first.hashCode();
    final int secondHash = second == null ? 0 : second.hashCode();

    return firstHash ^ secondHash;
  }

  @Override public String toString() {
    return "Pair{" + String.valueOf(first) + " " + String.valueOf(second) + "}";
  }
}
