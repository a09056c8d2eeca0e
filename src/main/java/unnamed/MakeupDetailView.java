package unnamed;

import com.baijiahulian.tianxiao.erp.sdk.model.TXEMakeupDetailModel;

/**
 * View side of the makeup detail screen, driven by MakeupDetailPresenter.
 */
public interface MakeupDetailView extends BaseView<MakeupDetailPresenter> {
    boolean isActive();

    CampusContext getTxContext();

    void hideLoading();

    void showLoading();

    void showStateChanged(int state);

    void showLoadError(RequestResult response, boolean silentRefresh);

    void showDetail(TXEMakeupDetailModel model);

}
