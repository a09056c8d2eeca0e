/*
 * Holding a handle lets the caller stop its request later; cancel returns a boolean outcome.
 */
package unnamed;

/**
 * Handle of a request in flight; cancel stops it and its callback.
 */
public interface RequestHandle {
    boolean cancel();
}
