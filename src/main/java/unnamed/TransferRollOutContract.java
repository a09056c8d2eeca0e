package unnamed;

import com.baijiahulian.tianxiao.constants.TXModelConst;
import com.baijiahulian.tianxiao.erp.sdk.constants.TXErpModelConst;
import com.baijiahulian.tianxiao.erp.sdk.model.TXETransferRollOutLessonModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXETransferRollOutOrderModel;

/**
 * View for moving a student's lesson or order to another campus; the presenter reads the charge
 * mode and drives loading and submit state.
 */
public interface TransferRollOutContract extends PresenterLifecycle {

    TXModelConst.ChargeMode getChargeMode();

    void setLoading(boolean visible);
    void setSubmitEnabled(boolean enabled);

    void showRollOutLesson(TXETransferRollOutLessonModel lesson);
    void showRollOutOrder(TXETransferRollOutOrderModel order);
    /**
     * Ids from the roll-out result, for later steps.
     */
    void showTransferIds(long extendStudentId, long chargeId);

    void submitRollOut(long studentId, long targetCampusId, String targetCampusName, String targetCourseName, TXErpModelConst.OrgCourseType type);

}
