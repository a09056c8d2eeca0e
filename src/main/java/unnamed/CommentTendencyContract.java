/*
 * Declares the two chart loads and the page they both read. setCurrentPage changes only what later
 * loads ask for.
 */
package unnamed;

/**
 * What the comment tendency charts (CommentTendencyFragment) ask of CommentTendencyPresenter:
 * loading the student numbers or the scores, for the current page (0 by week, 1 by day).
 */
public interface CommentTendencyContract extends PresenterLifecycle {

    void loadStudentNumbers();

    void loadScores();

    int getCurrentPage();

    void setCurrentPage(int page);
}
