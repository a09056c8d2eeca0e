package unnamed;

import com.baijiahulian.tianxiao.marketing.sdk.model.TXMWechatMessageModel;

public interface WechatMessageView2 extends BaseView {

    /**
     * Shows one loaded message.
     */
    void showWechatMessage(TXMWechatMessageModel message);

    void hideLoading();
}
