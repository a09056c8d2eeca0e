package unnamed;

/**
 * Paging callback of a TXListView (the same call as CellFactory2): receives the last row loaded.
 */
public interface LoadMoreListener<T> extends CellFactory2<T> {
}
