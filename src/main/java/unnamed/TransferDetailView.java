package unnamed;

import com.baijiahulian.tianxiao.erp.sdk.model.TXEEnrollBakUpModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXETransferCourseInfoModel;
import com.baijiahulian.tianxiao.model.TXCustomFieldsModel;

import java.util.List;

/**
 * Contract for the transfer detail screen.
 */
public interface TransferDetailView extends BaseView2<TimeRangeListener> {
    void showTransferCourse(TXETransferCourseInfoModel data);

    CampusContext getTxContext();

    void showLoading();

    void hideLoading();

    void showTransferDetail(TXETransferCourseInfoModel data);

    /**
     * showRefund and onPayAmount take the same arguments: an amount, a text and the creation time.
     */
    void showRefund(double v, String s, DateFormatter createdAt);

    void showBackUpInfo(TXEEnrollBakUpModel data);

    /**
     * isEdit and studentId go with the custom field list of the given type.
     */
    void showCustomFields(long type, List<TXCustomFieldsModel.Field> fieldList, boolean isEdit, long studentId);

    void onSubmitSuccess();

    void onDeleted(long enrollId);

    void showConfirmDialog(String msg, String savedName);

    void onPayAmount(double v, String s, DateFormatter createdAt);

    void showEmptyState();

    boolean isActive();
}
