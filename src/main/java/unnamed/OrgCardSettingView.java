package unnamed;

import com.baijiahulian.tianxiao.model.TXPOrgCardModel;

/**
 * View side of the org card screen, driven by a presenter.
 */
public interface OrgCardSettingView extends BaseView<OrgCardView> {
    CampusContext getTxContext();

    /**
     * Lets callers skip view updates once the view is gone.
     */
    boolean isActive();

    void close();

    void refresh();

    void showCard(TXPOrgCardModel cardModel);

    void updateCard(TXPOrgCardModel cardModel);

    void showLoading();

    void hideLoading();

    void showMessage(String message);

    void showNetworkError();

    void reset();
}
