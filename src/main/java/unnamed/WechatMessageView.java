package unnamed;

import com.baijiahulian.tianxiao.marketing.sdk.model.TXMWechatMessageBannerModel;
import com.baijiahulian.tianxiao.marketing.sdk.model.TXMWechatMessageModel;

import java.util.List;

/**
 * View side of the WeChat message screen, driven by the contract; isActive lets callers check
 * whether the view can still be updated.
 */
public interface WechatMessageView extends BaseView<WechatMessageContract> {
    CampusContext getTxContext();

    void finishRefresh();

    void refreshList();

    void showLoading();

    void showMessages(List<TXMWechatMessageModel> models);

    void showBanner(TXMWechatMessageBannerModel model);

    void showNoMore();

    void showMessage(TXMWechatMessageModel model);

    void showError();

    void showNetworkError();

    void dismissDialog();

    boolean isActive();

    void showEmptyView();

    void hideEmptyView();

    void hideLoading();
}
