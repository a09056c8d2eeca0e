/*
 * Presenter contract for the WeChat message editor. Every action except showBindState takes the
 * message being edited, and the shared lifecycle is inherited.
 */
package unnamed;

import com.baijiahulian.tianxiao.marketing.sdk.model.TXMWechatMessageModel;

public interface WechatMessageEditPresenter extends PresenterLifecycle {

    void confirmSend(TXMWechatMessageModel messageModel);

    void saveDraft(TXMWechatMessageModel messageModel);

    void send(TXMWechatMessageModel messageModel);

    void preview(TXMWechatMessageModel messageModel);

    void showBindState();

    void exit(TXMWechatMessageModel messageModel);

}
