package unnamed;

/**
 * What the comment tendency charts (CommentTendencyFragment) ask of CommentTendencyPresenter:
 * hideLoading loads the student numbers, showError the scores, for the current page (0 by week, 1
 * by day).
 */
public interface CommentTendencyContract extends PresenterLifecycle {

    void hideLoading();

    void showError();

    int getCurrentPage();

    void setCurrentPage(int page);
}
