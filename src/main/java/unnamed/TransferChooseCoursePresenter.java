/*
 * Loads pages of courses a student can transfer into and handles the pick of one. Each loaded page
 * drops the course named as excluded in setRollOutDetail before the view sees it. Choosing a
 * course asks for its info, and the answer decides between showing the roll-out detail and marking
 * the course selected. List and search paging keep separate next-page counters, which init resets.
 * Every request carries lock as its tag; destroy cancels the course info request and drops the
 * view, after which late callbacks are ignored.
 */
package unnamed;

import com.baijiahulian.tianxiao.constants.TXModelConst.ChargeMode;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEEnrollCourseInfoModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEEnrollCourseModelV2;
import com.baijiahulian.tianxiao.erp.sdk.model.TXETransferRollOutLessonModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXETransferRollOutOrderModel;
import com.baijiahulian.tianxiao.service.TXPageModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程报读转课，转出操作处理
 */
public class TransferChooseCoursePresenter implements TransferChooseCourseContract {

    public EnrollApi dataService;
    /**
     * Only chooseCourse keeps its handle here; page requests from loadCourses are not stored, so
     * destroy leaves them running and their callback drops the result.
     */
    public RequestHandle requestHandle;
    /**
     * Set by the constructor and set to null by destroy; the request callbacks check it before
     * use.
     */
    public EnrollCourseView view;

    /**
     * nextPage is the search counter and currentPage the list counter; both start at 1.
     */
    public int nextPage = 1;
    public int currentPage = 1;

    public long studentId;
    public long classId;
    public long excludedCourseId;
    public int rollOutAmount;
    public int rollOutNumber;
    public boolean rollOutQuit;
    public ChargeMode chargeMode;
    public List<TXETransferRollOutOrderModel> orderList;
    public List<TXETransferRollOutLessonModel> lessonList;
    /**
     * Passed as the tag of every request; destroy sets it to null.
     */
    public Object lock = new Object();

    public TransferChooseCoursePresenter(EnrollCourseView enrollCourseView) {
        this.view = enrollCourseView;
        this.view.setPresenter(this);
        // setPresenter runs before the service lookup, and the lookup needs the view's context, so
        // the view must be usable at construction.
        this.dataService = CampusComponents.getInstance(this.view.getTxContext()).getStudentService();
    }

    @Override
    public int getNextListPage() {
        // Returns the list counter that onPageResult advanced, or 1 after init.
        return currentPage;
    }

    @Override
    public int getNextSearchPage() {
        return nextPage;
    }

    @Override
    public RequestHandle loadCourses(String keyword, long studentId, int pageNo, boolean searching) {
        // setRollOutDetail also writes studentId; chooseCourse uses whichever value was written
        // last.
        this.studentId = studentId;
        return dataService.requestCourseV2(lock, pageNo, keyword, studentId, pageNo, new ServiceDataRequester.PageCallback<TXEEnrollCourseModelV2>() {
            @Override
            public void onPageResult(RequestResult response, TXPageModel page, List<TXEEnrollCourseModelV2> data, Object tag) {
                // Results that arrive after destroy() or while the view is inactive are dropped,
                // because view may already be null.
                if (view == null || !view.isActive()) return;
                // Code 0 is the only success case; any other code is handled as an error.
                if (response.code == 0L) {
                    // Shadows the field of the same name; for example, page.current 2 makes the
                    // matching counter 3.
                    int nextPage = page.current;
                    // The page number from the response decides the mode: page 1 replaces the
                    // whole list, and any later page is appended to what is already shown.
                    if (nextPage == 1) {
                        view.showCourseList(removeExcludedCourse(data));
                    } else {
                        view.showCourses(removeExcludedCourse(data));
                    }
                    // A search advances nextPage (getNextSearchPage), the plain list currentPage
                    // (getNextListPage), as the screen reads them for its next page.
                    if (searching) {
                        TransferChooseCoursePresenter.this.nextPage = nextPage + 1;
                    } else {
                        TransferChooseCoursePresenter.this.currentPage = nextPage + 1;
                    }
                } else {
                    // Page 1 reports errors through showRefreshError, and every other page uses
                    // showLoadMoreError.
                    if (1 == pageNo) {
                        view.showRefreshError(response.code, response.message);
                    } else {
                        view.showLoadMoreError(response.code, response.message);
                    }
                }


            }
        });
    }

    @Override
    public void chooseCourse(final TXEEnrollCourseModelV2 course) {
        if (course == null) return;
        // Only one course info request runs at a time, so any earlier one is cancelled before the
        // new one starts.
        if (requestHandle != null) {
            requestHandle.cancel();
        }
        view.showLoading();
        // The course id is sent as a string, together with the studentId the presenter holds.
        requestHandle = dataService.requestCourseInfo(lock, studentId, String.valueOf(course.id), new ServiceDataRequester.ListCallback<TXEEnrollCourseInfoModel>() {
            @Override
            public void onListResult(RequestResult response, List<TXEEnrollCourseInfoModel> data, Object tag) {
                if (view != null && view.isActive()) {
                    view.hideLoading();
                    if (response.code == 0L) {
                        // An empty or null info list leads to the roll-out detail built from the
                        // state kept by setRollOutDetail, and a non-empty list only marks the course
                        // as selected.
                        if (data == null || data.isEmpty()) {
                            view.showRollOutDetail(studentId, classId, rollOutAmount, rollOutNumber, rollOutQuit, chargeMode, orderList, lessonList, course);
                        } else {
                            view.onCourseSelected(course);
                        }
                    } else {
                        // Failures go to showFailure with the whole response, unlike the
                        // code-and-message errors of loadCourses.
                        view.showFailure(response);
                    }
                }
            }
        }, null);
    }

    /**
     * Returns null, not an empty list, for null or empty input. It removes at most the first
     * course whose id equals excludedCourseId and leaves the caller's list unchanged.
     */
    public final List<TXEEnrollCourseModelV2> removeExcludedCourse(List<TXEEnrollCourseModelV2> courseList) {
        if (courseList == null || courseList.size() == 0) return null;
        // Worked example: ids [5, 7, 5] with excludedCourseId 5 give [7, 5].
        List<TXEEnrollCourseModelV2> courseListCopy = new ArrayList<>(courseList);
        for (TXEEnrollCourseModelV2 course : courseListCopy) {
            if (course.id == excludedCourseId) {
                // Breaking right after remove is what keeps the for-each loop from throwing
                // ConcurrentModificationException on its next step.
                courseListCopy.remove(course);
                break;
            }
        }
        return courseListCopy;
    }

    @Override
    public void destroy() {
        if (requestHandle != null) {
            requestHandle.cancel();
            requestHandle = null;
        }
        // After destroy, lock and view are null, so the presenter must not be reused without being
        // built again.
        lock = null;
        view = null;
    }

    @Override
    public void init() {
        // Resets only the page counters; the roll-out details and excludedCourseId stay.
        nextPage = 1;
        currentPage = 1;
    }

    @Override
    public void setRollOutDetail(long studentId, long classId, long courseId, int rollOutAmount, int rollOutNumber, boolean rollOutQuit, ChargeMode chargeMode, List<TXETransferRollOutOrderModel> orderList, List<TXETransferRollOutLessonModel> lessonList) {
        this.studentId = studentId;
        this.classId = classId;
        // The courseId given here becomes the id that removeExcludedCourse takes out of every
        // loaded page.
        this.excludedCourseId = courseId;
        this.rollOutAmount = rollOutAmount;
        this.rollOutNumber = rollOutNumber;
        this.rollOutQuit = rollOutQuit;
        this.chargeMode = chargeMode;
        // Both lists are kept by reference and passed to the view as they are.
        this.orderList = orderList;
        this.lessonList = lessonList;

    }

    @Override
    public void showRollOutDetail(TXEEnrollCourseModelV2 course) {
        // This uses whatever setRollOutDetail stored last, so the fields are default values if that
        // was never called.
        view.showRollOutDetail(studentId, classId, rollOutAmount, rollOutNumber, rollOutQuit, chargeMode, orderList, lessonList, course);
    }

}
