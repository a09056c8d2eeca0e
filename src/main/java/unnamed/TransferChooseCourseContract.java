/*
 * Presenter contract for picking a transfer target course. The screen pages courses with
 * loadCourses, reading its next page from getNextListPage or getNextSearchPage. Roll-out details
 * are passed in once through setRollOutDetail so chooseCourse and showRollOutDetail can use them
 * later.
 */
package unnamed;

import com.baijiahulian.tianxiao.constants.TXModelConst;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEEnrollCourseModelV2;
import com.baijiahulian.tianxiao.erp.sdk.model.TXETransferRollOutLessonModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXETransferRollOutOrderModel;

import java.util.List;

/**
 * What the transfer course picker (TXETransferChooseCourseActivity) asks of
 * TransferChooseCoursePresenter: the pages of courses, the chosen course's info, and the roll-out
 * details to pass on.
 */
public interface TransferChooseCourseContract extends PresenterLifecycle {
    /** Checks the chosen course's info: shows the roll-out detail, or asks for more details. */
    void chooseCourse(TXEEnrollCourseModelV2 course);
    /**
     * searching picks which next-page counter a successful result advances; the returned handle
     * lets the caller cancel the request.
     */
    RequestHandle loadCourses(String keyword, long studentId, int page, boolean searching);

    int getNextListPage();
    int getNextSearchPage();


    /**
     * Keeps the roll-out details (charge mode, orders and lessons moved out) for
     * showRollOutDetail.
     */
    void setRollOutDetail(long studentId, long classId, long courseId, int rollOutAmount, int rollOutNumber, boolean rollOutQuit, TXModelConst.ChargeMode chargeMode,  List<TXETransferRollOutOrderModel> orders, List<TXETransferRollOutLessonModel> lessons);

    void showRollOutDetail(TXEEnrollCourseModelV2 course);

}
