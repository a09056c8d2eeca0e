/*
 * View operations a campus-selection screen offers: binding an organisation and campus, listing
 * campuses, showing loading and errors, toggling the switch, opening the main screen, and
 * reporting whether it is still active.
 */
package unnamed;

import com.baijiahulian.tianxiao.account.sdk.model.TXACampusModel;
import com.baijiahulian.tianxiao.account.sdk.model.TXAOrgModel;

import java.util.List;

public interface CampusSelectView extends BaseView<CampusSelectContract> {
    void bindCampus(TXAOrgModel orgModel, TXACampusModel campusModel);

    void showCampusList(List<TXACampusModel> campusModelList);

    void showLoading();

    void hideLoading();

    void showError(long code, String message);

    void openMainScreen();

    boolean isActive();

    void setSwitchEnabled(boolean enabled);

    CampusContext getTxContext();
}
