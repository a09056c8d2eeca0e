package unnamed;

import com.baijiahulian.tianxiao.marketing.sdk.model.TXMWechatMessageModel;

/**
 * Callback that receives the message whenever it changes.
 */
public interface WechatMessageCallback2 {
    void onMessageChanged(TXMWechatMessageModel message);
}
