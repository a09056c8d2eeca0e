package unnamed;

import com.baijiahulian.tianxiao.account.sdk.model.TXACampusModel;
import com.baijiahulian.tianxiao.account.sdk.model.TXAOrgModel;

/**
 * What the login screen's presenter (OrgSelectPresenter) asks of the screen (TXALoginActivity).
 */
public interface LoginView extends BaseView<LoginPresenter> {
    void showProgress();

    void showPhone(String phone);

    void setOrgAndCampus(TXAOrgModel org, TXACampusModel campus);

    void finishLogin();

    void hideProgress();

    void openOrgSelect();

    void openOrgInfoEdit();

    void showExperienceType(int experienceType);

    void showMessage(String message);

    void showPasswordEmpty();

    /**
     * Supplies the campus context the presenter works in.
     */
    CampusContext getTxContext();

    void showPhoneEmpty();

    /**
     * Opens the campus picker of the org with this id.
     */
    void selectCampus(long orgId);

    void showPhoneInvalid();
}
