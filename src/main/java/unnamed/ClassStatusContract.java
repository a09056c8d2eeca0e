package unnamed;

/**
 * Presenter of the class comment-status list: the shown date range (moved a step back or forward),
 * the status order, and the paged list.
 */
public interface ClassStatusContract extends PresenterLifecycle {
    void shiftForward();

    void shiftBackward();

    void loadMore();

    void toggleStatusMode();

    void refresh();

    DateFormatter getEndDate();

    void configureRange(DateFormatter initDate, int mode);

    DateFormatter getStartDate();
}
