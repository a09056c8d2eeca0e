package unnamed;

import com.baijiahulian.tianxiao.account.sdk.model.TXACampusModel;
import com.baijiahulian.tianxiao.account.sdk.model.TXAOrgModel;

import java.util.List;

/**
 * Screen contract for choosing an organisation and campus, driven by an OrgSelectPresenter.
 */
public interface OrgSelectView extends BaseView<OrgSelectContract> {
    CampusContext getTxContext();

    void showLoading();

    void hideLoading();

    void setRefreshing(boolean refreshing);

    void onCampusSelected(TXAOrgModel orgModel, TXACampusModel campus);

    void onOrgSelected(TXAOrgModel model);

    void showOrgs(List<TXAOrgModel> list);

    void showError(long orgId, String errorMsg);

    /**
     * Lets the presenter skip UI updates once the view is gone.
     */
    boolean isActive();

    void dismissDialog();

    void showSchedule(long lessonId, long orgId, long userId);

}
