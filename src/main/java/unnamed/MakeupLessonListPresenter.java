/*
 * Presenter for a paged list of makeup lessons, filtered by teacher, status and a date range. The
 * constructor takes its service from CampusComponents, sets a default seven-day range and
 * registers itself with the view. refresh and loadMore both go through loadLessons, which cancels
 * any pending request and asks the service for one page of 20. The callback shows or appends the
 * page and advances pageIndex, which loadMore reads next.
 */
package unnamed;

import com.baijiahulian.tianxiao.erp.sdk.model.TXEMakeupLessonModel;
import com.baijiahulian.tianxiao.erp.sdk.ui.common.viewmodel.TXETeacherFilterViewModel;
import com.baijiahulian.tianxiao.erp.sdk.ui.makeup.filter.TXEMakeupStatusFilterViewModel;
import com.baijiahulian.tianxiao.service.TXPageModel;
import com.baijiahulian.tianxiao.ui.calendar.model.TXCalendarPickerModel;
import com.baijiahulian.tianxiao.views.dropDownMenu.TXFilterDataModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import unnamed.RequestHandle;

public final class MakeupLessonListPresenter implements MakeupLessonPresenter {

    public final MakeupLessonView view;
    public final MakeupService makeupDataService;

    /**
     * The filters start at their defaults and are replaced through the setters, and loadLessons
     * reads whatever they hold at call time.
     */
    public TXFilterDataModel teacherFilter = TXETeacherFilterViewModel.companion.createDefaultItem();
    public TXFilterDataModel statusFilter = TXEMakeupStatusFilterViewModel.companion.defaultItem();
    public TXCalendarPickerModel calendarFilter;

    public RequestHandle request;
    public Object lock;
    /**
     * Holds the next page to request, starting at 1 and moving forward only after a successful
     * page.
     */
    public int pageIndex;

    public MakeupLessonListPresenter(MakeupLessonView view) {
        this.view = view;
        CampusComponents campusComponents = CampusComponents.getInstance(this.view.getTxContext());
        MakeupService makeupService = campusComponents.getWalletService();
        this.makeupDataService = makeupService;
        this.lock = new Object();
        this.pageIndex = 1;

        Calendar calendar = Calendar.getInstance();
        long currentTimeMillis = calendar.getTimeInMillis();
        DateFormatter dateFormatter = new DateFormatter(currentTimeMillis);
        // The range starts at the value getDayStart returns and ends seven days minus one second
        // later: from 00:00:00 on day D this gives 23:59:59 on day D+6.
        calendar.setTimeInMillis(dateFormatter.getDayStart());
        long startTime = calendar.getTimeInMillis();
        DateFormatter startTimeFormatter = new DateFormatter(startTime);
        calendar.add(Calendar.DATE, 7);
        calendar.add(Calendar.SECOND, -1);
        long endTime = calendar.getTimeInMillis();
        DateFormatter endTimeFormatter = new DateFormatter(endTime);
        this.calendarFilter = new TXCalendarPickerModel(1, startTimeFormatter, endTimeFormatter);
        // Registered last, so the view gets a presenter whose fields are all set.
        this.view.setPresenter(this);
    }

    @Override
    public void init() {
    }

    @Override
    public TXFilterDataModel getTeacherFilter() {
        return this.teacherFilter;
    }

    @Override
    public TXFilterDataModel getStatusFilter() {
        return this.statusFilter;
    }

    @Override
    public void setTeacherFilter(TXFilterDataModel teacherFilter) {
        this.teacherFilter = teacherFilter;
    }

    @Override
    public void setStatusFilter(TXFilterDataModel statusFilter) {
        this.statusFilter = statusFilter;
    }

    @Override
    public void setCalendarFilter(TXCalendarPickerModel calendarFilter) {
        this.calendarFilter = calendarFilter;
    }

    @Override
    public TXCalendarPickerModel getCalendarFilter() {
        return this.calendarFilter;
    }

    @Override
    public void refresh() {
        // Resetting to 1 asks the service for the first page, whose result replaces the list.
        this.pageIndex = 1;
        loadLessons();
    }

    @Override
    public void loadMore() {
        // Uses pageIndex as the last successful result left it. After a failure it is unchanged,
        // so the same page is requested again.
        loadLessons();
    }

    @Override
    public void destroy() {
        RequestHandle requestHandle = this.request;
        if (requestHandle != null) {
            requestHandle.cancel();
        }
        this.request = null;
    }

    public final void loadLessons() {
        // Only one request is held at a time: a new load cancels the previous one before replacing
        // the handle.
        RequestHandle requestHandle = this.request;
        if (requestHandle != null) {
            requestHandle.cancel();
        }
        MakeupService makeupService = this.makeupDataService;
        Object object = this.lock;
        DateFormatter startTimeFormatter = this.calendarFilter.startDate;
        long startTime = startTimeFormatter.getTime();
        DateFormatter endTimeFormatter = this.calendarFilter.endDate;
        long currentFrom = endTimeFormatter.getTime();

        long userId = this.teacherFilter.getId();
        // no teacher list is sent when the "all teachers" filter (-1) is selected
        ArrayList<Long> teacherIdList = userId == -1L ? null : new ArrayList<>(java.util.Collections.singletonList(Long.valueOf(this.teacherFilter.getId())));
        int status = (int)this.statusFilter.getId();
        int pageIndex = this.pageIndex;
        // The page size is fixed at 20, and pageIndex is passed both as the page and as the final
        // argument.
        this.request = makeupService.getMakeupLessonList(object, startTime, currentFrom, teacherIdList, status, pageIndex, 20, new ServiceDataRequester.PageListCallback<TXEMakeupLessonModel>() {
            @Override
            public final void onPageResult(RequestResult result, TXPageModel model, List<TXEMakeupLessonModel> list, Object ext) {
                // Results that arrive after the view is no longer active are dropped.
                if (!getView().isActive()) {
                    return;
                }
                if (result.code == 0L) {
                    // The page number in the result, not the requested one, decides between
                    // replacing and appending. For example, current 3 appends and sets pageIndex
                    // to 4.
                    if (model.current == 1) {
                        getView().showLessons(list);
                    } else {
                        getView().appendLessons(list);
                    }
                    MakeupLessonListPresenter.this.pageIndex = model.current + 1;
                } else if (model.current == 1) {
                    getView().showLoadError(result);
                } else {
                    getView().showError(result);
                }
            }
        }, pageIndex);
    }

    public final MakeupLessonView getView() {
        return this.view;
    }
}
