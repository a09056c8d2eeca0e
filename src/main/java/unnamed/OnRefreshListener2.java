package unnamed;

/**
 * Refresh callback of the drop-down filter panels; the same call as OnRefreshListener.
 */
public interface OnRefreshListener2 extends OnRefreshListener {
}
