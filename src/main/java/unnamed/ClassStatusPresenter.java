/*
 * Presents class status records one week at a time, in pages of 20. configureRange must run first,
 * because shiftForward, shiftBackward and loadPage dereference startDate and endDate. It sets the
 * mode, an allowed range from four weeks before maxTimestamp (taken from the current time) up to
 * maxTimestamp, and an initial week. Shifting the week or toggling the mode only updates the view
 * and calls refreshList. Data is fetched through refresh and loadMore, which share pageNum and the
 * single pendingRequest.
 */
package unnamed;

import com.baijiahulian.tianxiao.erp.sdk.model.TXECommentHomeClassStatusModel;

import java.util.List;

public class ClassStatusPresenter implements ClassStatusContract {
    public LessonCommentRepository classStatusRepository;
    public ClassStatusView classStatusView;
    /**
     * Next page to request; it advances only after a successful response, so the next loadMore
     * asks again for a page that failed.
     */
    public int pageNum = 1;

    public DateFormatter startDate;
    public DateFormatter endDate;
    public long minTimestamp;
    public long maxTimestamp;
    public int statusMode;
    public RequestHandle pendingRequest;
    public Object lock = new Object();
    /**
     * 7*24*3600*1000 = 604,800,000 still fits in an int before the final long factor; four weeks,
     * 2,419,200,000, is computed in long.
     */
    public static long ONE_WEEK_MILLIS = 7 * 24 * 3600 * 1000L;

    public ClassStatusPresenter(ClassStatusView contactView) {
        this.classStatusView = contactView;
        classStatusView.setPresenter(this);
        classStatusRepository = CampusComponents.getInstance(contactView.getTxContext()).getContactService();
    }

    @Override
    public void init() {

    }

    @Override
    public void shiftForward() {
        startDate = new DateFormatter(startDate.getTimeInMillis() + ONE_WEEK_MILLIS);
        endDate = new DateFormatter(endDate.getTimeInMillis() + ONE_WEEK_MILLIS);
        updateViewRange();
        classStatusView.refreshList();
    }

    public final void updateViewRange() {
        // A start at or beyond maxTimestamp disables next; a start at or below minTimestamp
        // disables previous. Since min = max - 4 weeks, four shiftBackward calls from max reach
        // min. The range is held only through these button states.
        if (startDate.getTimeInMillis() >= maxTimestamp) {
            classStatusView.setPreviousEnabled(true);
            classStatusView.setNextEnabled(false);
        } else if (startDate.getTimeInMillis() <= minTimestamp) {
            classStatusView.setPreviousEnabled(false);
            classStatusView.setNextEnabled(true);
        } else {
            classStatusView.setPreviousEnabled(true);
            classStatusView.setNextEnabled(true);
        }

        classStatusView.showDateRange(startDate, endDate);
    }

    public final void loadPage() {
        // Any earlier page request is cancelled so only one is outstanding.
        if (pendingRequest != null) {
            pendingRequest.cancel();
        }

        pendingRequest = classStatusRepository.listClassStatus(lock, null, statusMode, startDate.getTimeInMillis(),
                        endDate.getTimeInMillis(), pageNum, 20, new ServiceDataRequester.ListCallback<TXECommentHomeClassStatusModel>() {
                    @Override
                    public void onListResult(RequestResult rt, List<TXECommentHomeClassStatusModel> models, Object extraData) {
                        // Results that arrive after the view has become inactive are dropped.
                        if (classStatusView == null || !classStatusView.isActive()) {
                            return;
                        }
                        // extraData is read as the page this response answers, matching pageNum
                        // passed as the final argument. Page 1 replaces the list; later pages
                        // append.
                        int page = (int) extraData;
                        if (0 == rt.code) {
                            if (page == 1)
                                classStatusView.onRefreshSuccess(models);
                            else
                                classStatusView.onLoadMoreSuccess(models);
                            pageNum = page + 1;
                        } else {
                            if (page == 1)
                                classStatusView.onRefreshFailed(rt.code, rt.message);
                            else
                                classStatusView.onLoadMoreFailed(rt.code, rt.message);
                        }
                    }
                }, pageNum);
    }

    @Override
    public void shiftBackward() {
        startDate = new DateFormatter(startDate.getTimeInMillis() - ONE_WEEK_MILLIS);
        endDate = new DateFormatter(endDate.getTimeInMillis() - ONE_WEEK_MILLIS);
        updateViewRange();
        classStatusView.refreshList();
    }

    @Override
    public void destroy() {
        if (pendingRequest != null) {
            pendingRequest.cancel();
            pendingRequest = null;
        }
        lock = null;
    }

    @Override
    public void loadMore() {
        loadPage();
    }

    @Override
    public void toggleStatusMode() {
        // Flips between 2 and 1; any other value, such as the default 0, becomes 2.
        if (statusMode == 2) {
            statusMode = 1;
        } else {
            statusMode = 2;
        }

        classStatusView.showStatusMode(statusMode);

        classStatusView.refreshList();
    }

    @Override
    public void refresh() {
        pageNum = 1;
        loadPage();
    }

    @Override
    public DateFormatter getEndDate() {
        return endDate;
    }

    @Override
    public void configureRange(DateFormatter initDate, int mode) {
        statusMode = mode;
        classStatusView.showStatusMode(statusMode);
        maxTimestamp = new DateFormatter(System.currentTimeMillis()).getDateInMillis();
        minTimestamp = maxTimestamp - ONE_WEEK_MILLIS * 4L;
        // With no initial date, or one after maxTimestamp, the week starts at maxTimestamp. The
        // end is one millisecond short of a full week.
        if (initDate != null && initDate.getDateInMillis() <= maxTimestamp) {
            startDate = new DateFormatter(initDate.getDateInMillis());
            endDate = new DateFormatter(initDate.getDateInMillis() + ONE_WEEK_MILLIS - 1L);
        } else {
            startDate = new DateFormatter(maxTimestamp);
            endDate = new DateFormatter(maxTimestamp + ONE_WEEK_MILLIS - 1L);
        }

        updateViewRange();
    }

    @Override
    public DateFormatter getStartDate() {
        return startDate;
    }
}
