package unnamed;

import com.baijiahulian.tianxiao.constants.TXModelConst;
import com.baijiahulian.tianxiao.erp.sdk.model.TXETransferRollOutBaseModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXETransferRollOutLessonModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXETransferRollOutOrderModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXETransferRollOutStudentCourseInfoModel;

import java.util.List;

/**
 * View contract for transferring a student's course out to another campus: it shows the list of
 * courses, details, pricing, the balance, and that nothing is left to roll out.
 */
public interface TransferRollOutView extends BaseView<TransferRollOutContract> {
    void showRollOutLists(List<TXETransferRollOutBaseModel> originList, List<TXETransferRollOutBaseModel> transferRollOutModels);

    void showLoadError(long code, String message);

    /**
     * Opens the course chooser with the selected orders and lessons; the roll-out amount and number
     * are ints, the ids long.
     */
    void openChooseCourse(long studentId, long classId, long courseId, int rollOutAmount, int rollOutNumber, boolean rollOutQuit, TXModelConst.ChargeMode chargeMode, List<TXETransferRollOutOrderModel> originCourseList, List<TXETransferRollOutLessonModel> rollOutCourseList);

    void showProgress();

    void showBottomBar();

    void hideBottomBar();

    void showChargeInfo(TXModelConst.ChargeMode chargeMode, int lessonCount, int orderCount);

    CampusContext getTxContext();

    boolean isActive();

    void setAllSelected(boolean allSelected, boolean quitClass);

    void showNothingSelected();

    void showStudentInfo(TXETransferRollOutStudentCourseInfoModel model);

    void showNothingToRollOut();

    void showBalance(double balance);
}
