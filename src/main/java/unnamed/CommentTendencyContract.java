package unnamed;

/**
 * View side of a paged screen; the presenter reads and writes the current page through it.
 */
public interface CommentTendencyContract extends PresenterLifecycle {

    void hideLoading();

    void showError();

    int getCurrentPage();

    void setCurrentPage(int page);
}
