package unnamed;

/**
 * List fragment over a TXListView or an AbsListView, as BaseListFragment2.
 */
public abstract class BaseListFragment<T> extends BaseListFragment2<T> {
}
