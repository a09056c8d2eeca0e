package unnamed;

/**
 * View contract used by comment lists to report state and to show the empty, error and loading
 * views.
 */
public interface CommentViewCallback {

    boolean hasMore();

    boolean isEmpty();

    boolean isActive();

    boolean isRefreshing();

    void showEmpty();

    void showError(String msg, int code);

    void showLoading();

    void hideLoading();

    void onRetry();
}
