/*
 * Declares the callbacks a screen implements to list organisations, show progress and errors, and
 * hand off the chosen organisation and campus.
 */
package unnamed;

import com.baijiahulian.tianxiao.account.sdk.model.TXACampusModel;
import com.baijiahulian.tianxiao.account.sdk.model.TXAOrgModel;

import java.util.List;

/**
 * Screen contract for choosing an organisation and campus, driven by a SelectOrgPresenter.
 */
public interface OrgSelectView extends BaseView<OrgSelectContract> {
    CampusContext getTxContext();

    void hideProgress();

    void finishSelection();

    void setEntryEnabled(boolean enabled);

    void onCampusSelected(TXAOrgModel orgModel, TXACampusModel campus);

    void onOrgSelected(TXAOrgModel model);

    void showOrgs(List<TXAOrgModel> list);

    /**
     * Errors arrive as a numeric code plus a message string.
     */
    void showError(long code, String errorMsg);

    boolean isActive();

    void showProgress();

    void openCampusSelect(long selectedOrgId, long campusId, long orgId);

}
