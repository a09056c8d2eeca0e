/*
 * Each per-org query takes a TXAOrgModel and answers with a boolean, so every org can be checked
 * on its own.
 */
package unnamed;

import com.baijiahulian.tianxiao.account.sdk.model.TXAOrgModel;

/**
 * What the organisation picker asks of its presenter (SelectOrgPresenter).
 */
public interface OrgSelectContract extends BasePresenter {

    void loadOrgs();

    void selectCampus();

    void setCurrentOrg(TXAOrgModel org);

    boolean isCurrentOrg(TXAOrgModel org);

    boolean isDefaultOrg(TXAOrgModel org);

    boolean hasMore(TXAOrgModel org);
}
