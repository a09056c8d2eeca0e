package unnamed;

import com.baijiahulian.tianxiao.erp.sdk.model.TXEMakeupDetailModel;

/**
 * View side of the makeup detail screen, driven by MakeupDetailPresenter.
 */
public interface MakeupDetailView extends BaseView<MakeupDetailPresenter> {
    boolean isActive();

    CampusContext getTxContext();

    void release();

    void refresh();

    void setPageState(int state);

    void showResult(RequestResult response, boolean isCancel);

    void showDetail(TXEMakeupDetailModel model);

}
