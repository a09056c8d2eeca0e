/*
 * Single-method check that reports whether an item matches.
 */
package unnamed;

public interface ItemPredicate<T> {
    boolean test(T item);
}
