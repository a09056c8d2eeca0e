package unnamed;

import com.baijiahulian.tianxiao.constants.TXModelConst;
import com.baijiahulian.tianxiao.erp.sdk.constants.TXErpModelConst;
import com.baijiahulian.tianxiao.erp.sdk.model.TXETransferRollOutLessonModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXETransferRollOutOrderModel;

/**
 * What the roll-out screen (TXETransferRollOutActivity) asks of TransferRollOutPresenter: loading
 * the orders and lessons a student can roll out, the totals of the selection and its charge mode.
 */
public interface TransferRollOutContract extends PresenterLifecycle {

    TXModelConst.ChargeMode getChargeMode();

    void setLoading(boolean visible);
    void setSubmitEnabled(boolean enabled);

    void showRollOutLesson(TXETransferRollOutLessonModel lesson);
    void showRollOutOrder(TXETransferRollOutOrderModel order);
    /**
     * Loads the orders and lessons of this transfer for the student.
     */
    void showTransferIds(long extendStudentId, long chargeId);

    void submitRollOut(long studentId, long targetCampusId, String targetCampusName, String targetCourseName, TXErpModelConst.OrgCourseType type);

}
