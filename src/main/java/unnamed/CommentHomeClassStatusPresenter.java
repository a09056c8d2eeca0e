/*
 * Keeps a one-week time window and fetches class status for that window. The window starts at the
 * current week and moves in whole weeks. init must run first: it sets currentDay to this week's
 * start and sets both bounds. The week-step methods shift both bounds by seven days, send the new
 * range and navigation flags to the view, then reload. Results come back through a list callback,
 * which updates the view unless destroy has detached it.
 */
package unnamed;

import com.baijiahulian.tianxiao.erp.sdk.model.TXECommentHomeClassStatusModel;

import java.util.List;

public class CommentHomeClassStatusPresenter implements CommentHomeClassStatusContract {

    public LessonCommentRepository repository;
    public CommentHomeClassStatusView view;
    public Object lock;

    public RequestHandle requestHandle;

    public long startTime;
    public long endTime;

    public DateFormatter currentDay;

    public CommentHomeClassStatusPresenter(CommentHomeClassStatusView view) {
        lock = new Object();
        this.view = view;
        this.view.setPresenter(this);
        this.repository =
            CampusComponents.getInstance(this.view.getTxContext()).getContactService();
    }

    @Override
    public void init() {
        // Rounds the current moment down to the start of its week. currentDay then stays fixed as
        // the reference for the bound checks, while startTime and endTime move.
        currentDay = new DateFormatter(System.currentTimeMillis());
        currentDay = new DateFormatter(currentDay.getWeekStart());
        this.startTime =
            currentDay.getTime(); //this week start time
        // Seven days in milliseconds is 604,800,000, which fits in an int. Subtracting 1000 puts
        // the end one second before the next week begins.
        this.endTime = currentDay.getTime() + 7 * 24 * 60 * 60 * 1000
            - 1000; //this week end time
    }

    @Override
    public long getWeekStartTime() {
        return startTime;
    }

    @Override
    public long getWeekEndTime() {
        return endTime;
    }

    /**
     * Example: after one previousWeek, startTime is a week below currentDay, so this is true. At
     * the current week it is false.
     */
    @Override
    public boolean hasNextWeek() {
        // weeks after the current one are not offered
        return startTime <
            currentDay
                .getTime();
    }

    /**
     * Example: three weeks back, startTime plus 28 days lies past currentDay, so this is true.
     * Four weeks back the sum equals currentDay, so it is false.
     */
    @Override
    public boolean hasPreviousWeek() {
        // going back stops four weeks before the current week
        return startTime + 28L * 24 * 60 * 60 * 1000 > currentDay.getTime();
    }

    @Override
    public void nextWeek() {
        // Neither step method checks the bounds itself. The flags passed to the view through
        // updateWeek decide whether stepping is offered.
        startTime = startTime + 7 * 24 * 60 * 60 * 1000;
        endTime = endTime + 7 * 24 * 60 * 60 * 1000;

        view.updateWeek(startTime, endTime, hasPreviousWeek(), hasNextWeek());
        loadClassStatus();
    }

    @Override
    public void previousWeek() {
        startTime = startTime - 7 * 24 * 60 * 60 * 1000;
        endTime = endTime - 7 * 24 * 60 * 60 * 1000;

        view.updateWeek(startTime, endTime, hasPreviousWeek(), hasNextWeek());
        loadClassStatus();
    }

    @Override
    public void loadClassStatus() {
        view.showLoading();

        if (requestHandle != null) {
            requestHandle.cancel();
        }
        requestHandle = repository.listClassStatus(lock, null, 2,
            startTime, endTime, 1, 5,
            new ServiceDataRequester.ListCallback<TXECommentHomeClassStatusModel>() {

                @Override
                public void onListResult(RequestResult response, List<TXECommentHomeClassStatusModel> modities, Object ext) {
                    // destroy sets view to null, so a result arriving after destroy is dropped,
                    // hideLoading included.
                    if (view == null || !view.isActive()) {
                        return;
                    }
                    view.hideLoading();
                    // A code of 0 counts as success. Any other code is passed whole to the view's
                    // error display.
                    if (response.code == 0L) {
                        view.showClassStatus(modities);
                    } else {
                        view.showError(response);
                    }
                }
            },1);

    }

    @Override
    public void destroy() {
        if (requestHandle != null) {
            requestHandle.cancel();
            requestHandle = null;
        }

        lock = null;
        view = null;
    }
}
