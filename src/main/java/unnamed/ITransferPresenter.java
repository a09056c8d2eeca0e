/*
 * Contract between the transfer sign-up screen and its presenter, on top of the lifecycle calls
 * from PresenterLifecycle. The screen feeds state in through setTransferDetail, setCoursePrice and
 * setRemark. It triggers work through the check, confirm and submit calls and through
 * loadCustomFields.
 */
package unnamed;

import com.baijiahulian.tianxiao.constants.TXModelConst;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEEnrollCourseModelV2;
import com.baijiahulian.tianxiao.erp.sdk.model.TXETransferRollOutLessonModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXETransferRollOutOrderModel;

import java.util.List;

/**
 * Presenter contract of the transfer sign-up screen (TXETransferRollInSignUpActivity), implemented
 * by TransferPresenter.
 */
public interface ITransferPresenter extends PresenterLifecycle
{
    void submitTransfer();

    void checkTransfer();

    void setRemark(String remarkJson);

    /**
     * Passes everything needed to render a transfer: the student and class, the amount and number
     * rolled out, the orders and lessons rolled out, the quit-class flag, the charge mode and the
     * target course.
     */
    void setTransferDetail(long studentId, long classId, int rollOutAmount, int rollOutNumber, List<TXETransferRollOutOrderModel> rollOutOrders, List<TXETransferRollOutLessonModel> rollOutLessons, boolean rollOutQuit, TXModelConst.ChargeMode chargeMode, TXEEnrollCourseModelV2 course);

    void setCoursePrice(TXEEnrollCourseModelV2 course, int priceCents, boolean isFullCharge);

    /**
     * Returns the list's view type for the given row: the course, transfer or remark card.
     */
    int getItemViewType(TXEEnrollCourseModelV2 course);

    void showCourseList();

    void confirmTransfer();

    void loadCustomFields(boolean reload);
}
