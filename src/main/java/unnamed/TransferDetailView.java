package unnamed;

import com.baijiahulian.tianxiao.erp.sdk.model.TXEEnrollBakUpModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXETransferCourseInfoModel;
import com.baijiahulian.tianxiao.model.TXCustomFieldsModel;

import java.util.List;

/**
 * Contract for the transfer detail screen.
 */
public interface TransferDetailView extends BaseView<TransferDetailContract> {
    void showTransferOutCourse(TXETransferCourseInfoModel data);

    CampusContext getTxContext();

    void showLoading();

    void hideLoading();

    void showTransferInCourse(TXETransferCourseInfoModel data);

    /**
     * showRefundInfo and showPayInfo take the same arguments: an amount, its way as text and its time.
     */
    void showRefundInfo(double amount, String way, DateFormatter createdAt);

    void showEnrollBackup(TXEEnrollBakUpModel data);

    /**
     * The custom fields of the order, with whether the order is locked by finance and since when.
     */
    void showCustomFields(long orderId, List<TXCustomFieldsModel.Field> fieldList, boolean financeLock, long financeLockDate);

    void hidePayInfo();

    void setSignupPurchaseId(long signupPurchaseId);

    void showStudentInfo(String name, String mobile);

    void showPayInfo(double amount, String way, DateFormatter createdAt);

    void hideRefundInfo();

    boolean isActive();
}
