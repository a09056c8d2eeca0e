/*
 * Declares week-by-week navigation of the class status: the week bounds, whether each direction is
 * open, moving between weeks, and loading.
 */
package unnamed;

/**
 * Presenter of the class-status section of the comment home: one week at a time, from four weeks
 * back up to the current week.
 */
public interface CommentHomeClassStatusContract extends PresenterLifecycle {
    long getWeekStartTime();

    long getWeekEndTime();

    boolean hasNextWeek();

    boolean hasPreviousWeek();

    void nextWeek();

    void previousWeek();

    void loadClassStatus();
}
