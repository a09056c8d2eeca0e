/*
 * Declares two calls; the stored type is what loadStatics requests in
 * CommentHomeStaticsPresenterImpl.
 */
package unnamed;

/**
 * Presenter of the comment overview statistics: setType keeps the switch tab (the statistics
 * type asked for), loadStatics loads the figures for it.
 */
public interface CommentHomeStaticsPresenter extends PresenterLifecycle {
    void setType(int type);

    void loadStatics();
}
