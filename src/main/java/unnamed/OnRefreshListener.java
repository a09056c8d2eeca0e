/*
 * Single-method callback with no arguments and no return value.
 */
package unnamed;

/**
 * Asks the owner of a list to load its first page again.
 */
public interface OnRefreshListener {
    void onRefresh();
}
