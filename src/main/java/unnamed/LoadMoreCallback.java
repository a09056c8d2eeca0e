/*
 * Callback handed the last loaded item when another page should load.
 */
package unnamed;

public interface LoadMoreCallback<T> {
    /**
     * 加载更多数据
     */
    void onLoadMore(T lastData);

}
