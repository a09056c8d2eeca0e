/*
 * The presenter reads getTxContext and isActive, then pushes results back through the remaining
 * calls, including prompts for an empty logo or name.
 */
package unnamed;

import com.baijiahulian.tianxiao.model.TXPOrgCardModel;

/**
 * View side of the org card screen, driven by a presenter.
 */
public interface OrgCardSettingView extends BaseView<OrgCardContract> {
    CampusContext getTxContext();

    /**
     * Lets callers skip view updates once the view is gone.
     */
    boolean isActive();

    void close();

    void confirmDiscard();

    void saveCard(TXPOrgCardModel cardModel);

    void updateCard(TXPOrgCardModel cardModel);

    void showLogoEmpty();

    void hideLoading();

    void showMessage(String message);

    void showLoading();

    void showNameEmpty();
}
