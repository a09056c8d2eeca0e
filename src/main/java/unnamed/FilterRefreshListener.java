package unnamed;

/**
 * Refresh callback of the drop-down filter panels; the same call as OnRefreshListener.
 */
public interface FilterRefreshListener extends OnRefreshListener {
}
