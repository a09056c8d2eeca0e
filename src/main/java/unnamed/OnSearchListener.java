/*
 * Implementers return the handle of the request they started for the keyword.
 */
package unnamed;

/**
 * Search in a filter panel: starts the request for the typed keyword.
 */
public interface OnSearchListener {
    RequestHandle onSearch(String keyword);
}
