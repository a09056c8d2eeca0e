/*
 * Single-method callback, so callers can pass an anonymous class or a lambda.
 */
package unnamed;

/**
 * Told after each change of a list's data whether the list now holds any items.
 */
public interface OnDataChangedListener {

    void onDataChanged(boolean hasData);
}
