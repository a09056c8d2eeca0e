package unnamed;

/**
 * Presenter of the comment overview statistics: showStatus picks the switch tab (the statistics
 * type asked for), getData loads the figures for it.
 */
public interface CommentHomeStaticsPresenter extends PresenterLifecycle {
    void showStatus(int position);

    void getData();
}
