package unnamed;

import com.baijiahulian.tianxiao.marketing.sdk.model.TXMWechatMessageModel;

/**
 * Callback for the forward action of a sent message row.
 */
public interface WechatMessageCallback2 {
    void onForwardClick(TXMWechatMessageModel message);
}
