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
    void showProgress();

    void hideProgress();

    void showToast(String message);

    /**
     * Passes everything needed to render a transfer: the target course, the orders and remaining
     * lessons, the charge mode and the address flag.
     */
    void showTransferDetail(long targetCourseId, long startOrganizationId, int targetCourseConsumeHour, int remainingCnt, List<TXETransferRollOutOrderModel> courseOrders, List<TXETransferRollOutLessonModel> courseRemains, boolean isMultiAddress, TXModelConst.ChargeMode chargeMode, TXEEnrollCourseModelV2 courseModel);

    void updateCourseStatus(TXEEnrollCourseModelV2 model, int position, boolean checked);

    /**
     * Returns the number of lessons the given course has left.
     */
    int getRemainingLessons(TXEEnrollCourseModelV2 model);

    void onTransferSuccess();

    void showOrderList();

    void setSubmitEnabled(boolean enabled);
}
