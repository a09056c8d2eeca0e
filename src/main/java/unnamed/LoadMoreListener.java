package unnamed;

/**
 * Paging callback of a TXListView (the same call as LoadMoreCallback): receives the last row loaded.
 */
public interface LoadMoreListener<T> extends LoadMoreCallback<T> {
}
