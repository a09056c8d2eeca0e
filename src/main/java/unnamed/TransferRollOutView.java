package unnamed;

import com.baijiahulian.tianxiao.constants.TXModelConst;
import com.baijiahulian.tianxiao.erp.sdk.model.TXETransferRollOutBaseModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXETransferRollOutLessonModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXETransferRollOutOrderModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXETransferRollOutStudentCourseInfoModel;

import java.util.List;

/**
 * View contract for transferring a student's course out to another campus: it shows the list of
 * courses, details, pricing, the balance and the outcome of the submission.
 */
public interface TransferRollOutView extends BaseView<TransferRollOutContract> {
    void showRollOutLists(List<TXETransferRollOutBaseModel> originList, List<TXETransferRollOutBaseModel> transferRollOutModels);

    void showTip(long originCourseId, String originName);

    /**
     * The price is an int, and the roll-out campus id is an int although the other ids are long.
     */
    void showDetail(long orderCourseId, long orderId, long originCampusId, int price, int rollOutCampusId, boolean isNeedSign, TXModelConst.ChargeMode chargeMode, List<TXETransferRollOutOrderModel> originCourseList, List<TXETransferRollOutLessonModel> rollOutCourseList);

    void showProgress();

    void hideProgress();

    void showEmpty();

    void showChargeInfo(TXModelConst.ChargeMode chargeMode, int price, int payedLessonCount);

    CampusContext getTxContext();

    boolean isActive();

    void setButtonsEnabled(boolean isSubmitEnabled, boolean isCancelEnabled);

    void showNoNetwork();

    void showStudentInfo(TXETransferRollOutStudentCourseInfoModel model);

    void showSubmitSuccess();

    void showBalance(double balance);
}
