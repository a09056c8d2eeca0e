package unnamed;

import com.baijiahulian.tianxiao.marketing.sdk.model.TXMWechatMessageModel;

public interface WechatMessageEditPresenter extends PresenterLifecycle {

    void showEditor(TXMWechatMessageModel messageModel);

    void showPreview(TXMWechatMessageModel messageModel);

    void showLoading(TXMWechatMessageModel messageModel);

    void showSendResult(TXMWechatMessageModel messageModel);

    void showEmpty();

    void showError(TXMWechatMessageModel messageModel);

}
