/*
 * View contract for a course transfer screen: a presenter drives it to show courses, custom
 * fields, price totals, tips, confirmations, errors and loading, and to open the charge, refund or
 * success screens by purchase id. getTxContext, getCustomFields and isActive let the presenter
 * read the context, the fields and the screen state back.
 */
package unnamed;

import com.baijiahulian.tianxiao.erp.sdk.model.TXEEnrollCourseModelV2;
import com.baijiahulian.tianxiao.model.TXCustomFieldsModel;

import java.util.List;

public interface TransferView extends BaseView<ITransferPresenter> {

    void showLowestPriceTip();

    void showConfirmCreateOrder();

    void showCourseFields(TXEEnrollCourseModelV2 course, List<TXCustomFieldsModel.Field> fields,int typeId);

    void showConfirmDeleteFromLesson();

    void askReloadFields();

    void showMaxChargeAmountTip();

    void openTransferSuccess(long purchaseId);

    void showCourseDetail(TXEEnrollCourseModelV2 course);

    List<TXCustomFieldsModel.Field> getCustomFields();

    void openRefund(long purchaseId, boolean quitClass);

    void deleteCourseRow(TXEEnrollCourseModelV2 course);

    void showFieldsLoadError();

    void showCheckFailed(long code);

    void showError(RequestResult response);

    void showCourses(List<TXEEnrollCourseModelV2> courses);

    void openCharge(long purchaseId, boolean quitClass);

    void showPrice(double priceTotal, int selected);

    void hideLoading();

    void showLoading();

    CampusContext getTxContext();

    boolean isActive();
}
