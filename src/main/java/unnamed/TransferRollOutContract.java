/*
 * Contract between the roll-out screen and its presenter. The screen reports loads, single lesson
 * and order toggles, and select-all, and then submits the selection with the course details. The
 * presenter answers with the charge mode and the selection detail.
 */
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

    /**
     * Charge mode that the current selection is handled under.
     */
    TXModelConst.ChargeMode getChargeMode();

    /** Goes on to the detail of the selection, or asks for one when nothing is selected. */
    void showSelectionDetail(boolean showRemark);
    void selectAll(boolean select);

    /**
     * Reported each time the roll-out state of one lesson changes.
     */
    void onLessonRollOutChanged(TXETransferRollOutLessonModel lesson);
    /**
     * Reported each time the roll-out state of one order changes.
     */
    void onOrderRollOutChanged(TXETransferRollOutOrderModel order);
    /**
     * Loads the orders and lessons the student can roll out of this class.
     */
    void loadRollOutItems(long studentId, long classId);

    /**
     * Sends the selection for this student and class, together with the course name, teacher name
     * and course type.
     */
    void submitRollOut(long studentId, long classId, String courseName, String teacherName, TXErpModelConst.OrgCourseType courseType);

}
