/*
 * Declares what a course-choosing screen for a transfer must offer its
 * TransferChooseCourseContract presenter: loading state, course lists, separate refresh and
 * load-more errors, the campus context and a roll-out detail display.
 */
package unnamed;

import com.baijiahulian.tianxiao.constants.TXModelConst;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEEnrollCourseModelV2;
import com.baijiahulian.tianxiao.erp.sdk.model.TXETransferRollOutLessonModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXETransferRollOutOrderModel;

import java.util.List;

public interface EnrollCourseView extends BaseView<TransferChooseCourseContract> {
    boolean isActive();

    void showLoading();

    void hideLoading();

    void onCourseSelected(TXEEnrollCourseModelV2 course);

    void showRefreshError(long code, String msg);

    void showFailure(RequestResult response2);

    void showCourses(List<TXEEnrollCourseModelV2> data);

    void showCourseList(List<TXEEnrollCourseModelV2> data);

    CampusContext getTxContext();

    void showLoadMoreError(long code, String msg);

    /**
     * Hands over everything the detail needs in one call: student and class, roll-out amount and
     * count, the quit flag, charge mode, orders, lessons and the chosen course.
     */
    void showRollOutDetail(long studentId, long classId,
                           int rollOutAmount, int rollOutNumber, boolean rollOutQuit, TXModelConst.ChargeMode chargeMode,
                           List<TXETransferRollOutOrderModel> orders, List<TXETransferRollOutLessonModel> lessons,
                           TXEEnrollCourseModelV2 course);
}
