package unnamed;

/**
 * Null sorts lowest, and two nulls are equal.
 */
public class ComparableUtils {
  /**
   * Compare { @code T } objects with null being considered minimum value.
   */
  public static final <T extends Comparable<?>> int compareNullSafe(T o1, T o2) {
    if (o1 == o2) {
      return 0;
    }
    if (o1 == null) {
      return -1;
    }
    if (o2 == null) {
      return 1;
    }
    // Unchecked cast; a value that cannot compare to the other type throws ClassCastException.
    @SuppressWarnings("unchecked")
    Comparable<T> comparable1 = (Comparable<T>) o1;
    return comparable1.compareTo(o2);
  }
}
