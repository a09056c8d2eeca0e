package unnamed;

import com.baijiahulian.tianxiao.account.sdk.model.TXACampusModel;
import com.baijiahulian.tianxiao.account.sdk.model.TXAOrgModel;

/**
 * Callbacks the organization and campus screen gives to its presenter.
 */
public interface OrgCampusView extends BaseView<LoginPresenter> {
    void showError();

    void showTitle(String title);

    void setOrgAndCampus(TXAOrgModel org, TXACampusModel campus);

    void showLoading();

    void hideProgress();

    void showEmptyView();

    void hideEmptyView();

    void selectTab(int index);

    void showMessage(String message);

    void finishActivity();

    /**
     * Supplies the campus context the presenter works in.
     */
    CampusContext getTxContext();

    void refreshList();

    /**
     * Selects the campus with this id.
     */
    void selectCampus(long campusId);

    void dismissDialog();
}
