/*
 * Callback that reports a boolean visibility change to its implementer.
 */
package unnamed;

public interface VisibilityListener {
    void onVisibilityChanged(boolean visible);
}
