/*
 * Single-method callback that receives a state change as one boolean.
 */
package unnamed;

public interface StateCallback {
    void onStateChanged(boolean liveLink);
}
