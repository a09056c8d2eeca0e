/*
 * Organization-picker view: toggles loading, sets the chosen org, and reports each item's checked,
 * enabled and visible state.
 */
package unnamed;

import com.baijiahulian.tianxiao.account.sdk.model.TXAOrgModel;

public interface OrgView extends BasePresenter
{
    void setOrg(TXAOrgModel model);

    void dismissLoading();

    void showLoading();

    boolean checkOrg(TXAOrgModel item);

    boolean isOrgEnabled(TXAOrgModel item);

    boolean isOrgVisible(TXAOrgModel item);
}
