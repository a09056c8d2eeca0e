/*
 * Declares a single onRefresh callback with no arguments or result.
 */
package unnamed;

public interface FilterPanelCallbacks {

    void onRefresh();
}
