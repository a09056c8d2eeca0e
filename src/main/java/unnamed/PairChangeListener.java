/*
 * Callback reporting a position together with the two DateFormatter values of the changed pair.
 */
package unnamed;

public interface PairChangeListener {
    void onPairChanged(int position, DateFormatter first, DateFormatter second);
}
