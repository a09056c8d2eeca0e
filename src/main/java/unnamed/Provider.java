/*
 * Function variant whose invoke takes no arguments and returns R.
 */
package unnamed;

public interface Provider<R> extends Function<R> {
    R invoke();
}
