/*
 * Holds the teacher, course-category and date-range filters that the view reads and replaces
 * through the contract's getters and setters, and turns them into one makeup-lesson query. The
 * constructor sets default filters, including a seven-day range from the start of today, and only
 * then registers itself with the view. loadLessons cancels any query still held in lessonCall
 * before sending a new one and keeps the new handle, so a newer query replaces an older one;
 * destroy cancels that handle. Results reach the view only while it reports itself active.
 */
package unnamed;

import com.baijiahulian.tianxiao.erp.sdk.model.TXEMakeupPickLessonModel;
import com.baijiahulian.tianxiao.erp.sdk.ui.common.viewmodel.TXECourseCategoryFilterViewModel;
import com.baijiahulian.tianxiao.erp.sdk.ui.common.viewmodel.TXETeacherFilterViewModel;
import com.baijiahulian.tianxiao.ui.calendar.model.TXCalendarPickerModel;
import com.baijiahulian.tianxiao.views.dropDownMenu.TXFilterDataModel;

import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/**
 * Presenter for picking makeup lessons, filtered by teacher, course category and date range,
 * within one org, for one student (whose clashing lessons come with each lesson).
 */
public final class MakeupPickPresenter implements MakeupPickContract {
    public final MakeupPickView view;
    public final long orgId;
    public final long studentUserId;
    public final LessonService dataService;
    /**
     * Handle of the latest lesson query; null before the first load and after destroy.
     */
    public RequestHandle lessonCall;

    public TXFilterDataModel teacherFilter;
    public TXFilterDataModel courseFilter;
    public TXCalendarPickerModel calendarFilter;


    /**
     * Passed as the first argument of the lesson query; created once in the constructor.
     */
    public Object lock;

    public MakeupPickPresenter(MakeupPickView view, long orgId, long studentUserId) {
        super();
        this.view = view;
        this.orgId = orgId;
        this.studentUserId = studentUserId;

        this.teacherFilter = TXETeacherFilterViewModel.companion.createDefaultItem();
        this.courseFilter = TXECourseCategoryFilterViewModel.Companion.createDefaultItem();
        CampusComponents components = CampusComponents.getInstance(this.view.getTxContext());
        // The lesson service comes from the campus components of the view's context, so the view
        // must already supply that context when the presenter is built.
        this.dataService = components.getSettingsService();
        this.lock = new Object();
        Calendar calendar = (Calendar.getInstance());
        long day = calendar.getTimeInMillis();
        // Truncate the current time to the start of its day through DateFormatter before building
        // the range.
        day = (new DateFormatter(day)).getDayStart();
        calendar.setTimeInMillis(day);
        long start = (calendar.getTimeInMillis());
        DateFormatter startDate = (new DateFormatter(start));
        // one week from the start of today, ending one second before midnight
        calendar.add(Calendar.DAY_OF_MONTH, 7);
        calendar.add(Calendar.SECOND, -1);
        long end = (calendar.getTimeInMillis());
        DateFormatter endDate = (new DateFormatter(end));
        // Example: built at 15:30 on day D, the range runs from D 00:00:00 to D+6 23:59:59.
        this.calendarFilter = (new TXCalendarPickerModel(1, startDate, endDate));
        // Registering last means the view receives a presenter whose filters and service are
        // already set.
        this.view.setPresenter(this);
    }

    @Override
    public void init() {

    }

    @Override
    public void destroy() {
        // Cancel the held query, if any, and clear the handle; a later loadLessons starts a fresh
        // one.
        RequestHandle call = lessonCall;
        if (call != null) {
            call.cancel();
        }
        this.lessonCall = null;
    }

    @Override
    public TXFilterDataModel getTeacherFilter() {
        return teacherFilter;

    }

    @Override
    public void setCourseFilter(TXFilterDataModel filter) {
        this.courseFilter = filter;
    }

    @Override
    public long getOrgId() {
        return orgId;
    }

    @Override
    public TXFilterDataModel getCourseFilter() {
        return this.courseFilter;
    }

    @Override
    public void setTeacherFilter(TXFilterDataModel filter) {
        teacherFilter = filter;
    }

    @Override
    public void setCalendar(TXCalendarPickerModel model) {
        calendarFilter = model;
    }

    @Override
    public TXCalendarPickerModel getCalendar() {
        return calendarFilter;
    }

    @Override
    public void reloadLessons() {
        loadLessons();
    }

    public final void loadLessons() {
        // The previous query is cancelled first so that only the newest filter set stays in
        // flight.
        RequestHandle lessonCall = this.lessonCall;
        if (lessonCall != null) {
            lessonCall.cancel();
        }
        LessonService service = this.dataService;
        Object lock = this.lock;

        long id = teacherFilter.getId();
        // A course filter id of -1 sends null instead of a list; any other id, say 42, sends the
        // one-element list [42].
        List<Long> courses = courseFilter.getId() == -1L ? null : Collections.singletonList(courseFilter.getId());
        long dayStart = calendarFilter.startDate.getMillis();
        long dayEnd = (calendarFilter.endDate.getMillis());
        final ServiceDataRequester.ListCallback<TXEMakeupPickLessonModel> callback = new ServiceDataRequester.ListCallback<TXEMakeupPickLessonModel>() {
            @Override
            public final void onListResult(RequestResult result, List<TXEMakeupPickLessonModel> list, Object obj) {
                // Responses arriving after the view stops being active are dropped.
                if (!view.isActive()) {
                    return;
                }
                // Code 0 delivers the list; any other code passes the whole result to the view's
                // error display.
                if (result.code == 0L) {
                    MakeupPickView view = MakeupPickPresenter.this.view;
                    view.setLessons(list);
                } else {
                    MakeupPickView view = MakeupPickPresenter.this.view;
                    view.showLoadError(result);
                }
            }
        };
        // The filters are read once above, so changing them later needs another loadLessons or
        // reloadLessons call to take effect.
        lessonCall = service.queryMakeupLessons(lock, id, courses, dayStart, dayEnd, orgId, studentUserId, 1, callback, null);

        // Stores the new handle in the field, which the local variable of the same name shadows.
        this.lessonCall = lessonCall;
    }

}
