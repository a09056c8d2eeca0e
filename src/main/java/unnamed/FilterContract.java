/*
 * Presenter callbacks for loading more, refreshing and filter changes.
 */
package unnamed;

public interface FilterContract extends PresenterLifecycle {
    void onLoadMore();

    void onRefresh();

    void onFilterChanged();
}
