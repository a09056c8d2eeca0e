/*
 * Supplies a single value of type T on request.
 */
package unnamed;

public interface ValueHolder3<T> {
  T getValue();
}
