package unnamed;

import com.baijiahulian.tianxiao.erp.sdk.model.TXEEnrollBakUpModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEEnrollSignupModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEStudentInfoInCampusGroupModel;
import com.baijiahulian.tianxiao.model.TXCustomFieldsModel;

import java.util.List;

/**
 * View side of the enroll screen, driven by EnrollPresenter.
 */
public interface EnrollPaymentView extends BaseView<EnrollPaymentContract> {

    void showProgress();

    void setCustomFields(List<TXCustomFieldsModel.Field> customFields);

    void showEnrollDetail(TXEEnrollSignupModel enrollSignupModel);

    void showSignupSuccess(TXEEnrollSignupModel enrollSignupModel);

    void showSignupEdit(TXEEnrollSignupModel enrollSignupModel);

    void showNoData();

    void showLoading();

    void hideLoading();

    void hideProgress();

    CampusContext getTxContext();

    /**
     * Lets the presenter check the view is still active before pushing results to it.
     */
    boolean isActive();

    void showCampusGroupInfo(TXEStudentInfoInCampusGroupModel studentInfoInCampusGroupModel);

    /**
     * Returns the fields last shown, so the presenter can read form values back.
     */
    List<TXCustomFieldsModel.Field> getCustomFields();

    void showSignupConfirm(TXEEnrollSignupModel enrollSignupModel);

    void showBackupResult(TXEEnrollBakUpModel bakUpModel);

    void showFilter(RequestResult data);
}
