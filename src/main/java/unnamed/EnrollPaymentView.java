/*
 * Screen callbacks for the presenter: price-limit tips, loading state, custom-field display and
 * read-back, and the recharge confirm. It also covers the backup result and error display, the
 * charge and success screens, and failure notices for the notice save and the field send.
 */
package unnamed;

import com.baijiahulian.tianxiao.erp.sdk.model.TXEEnrollBakUpModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEEnrollSignupModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEStudentInfoInCampusGroupModel;
import com.baijiahulian.tianxiao.model.TXCustomFieldsModel;

import java.util.List;

/**
 * The recharge screen (TXEEnrollRechargeSettingActivity) as EnrollPaymentPresenter drives it.
 */
public interface EnrollPaymentView extends BaseView<EnrollPaymentContract> {

    void showMinPriceTip();

    void setCustomFields(List<TXCustomFieldsModel.Field> customFields);

    /**
     * Each of these takes the signup model the next screen or a retry works on.
     */
    void openCharge(TXEEnrollSignupModel enrollSignupModel);

    void showSaveNoticeFailed(TXEEnrollSignupModel enrollSignupModel);

    void openRechargeSuccess(TXEEnrollSignupModel enrollSignupModel);

    void showCustomFields();

    void showLoading();

    void hideLoading();

    void showMaxPriceTip();

    CampusContext getTxContext();

    /**
     * Lets the presenter check the view is still active before pushing results to it.
     */
    boolean isActive();

    void showRechargeConfirm(TXEStudentInfoInCampusGroupModel studentInfoInCampusGroupModel);

    /**
     * Returns the fields last shown, so the presenter can read form values back.
     */
    List<TXCustomFieldsModel.Field> getCustomFields();

    void showSendFieldsFailed(TXEEnrollSignupModel enrollSignupModel);

    void showBackupResult(TXEEnrollBakUpModel bakUpModel);

    void showError(RequestResult result);
}
