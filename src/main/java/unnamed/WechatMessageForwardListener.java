/*
 * Single-method callback invoked with the message whose forward action was clicked.
 */
package unnamed;

import com.baijiahulian.tianxiao.marketing.sdk.model.TXMWechatMessageModel;

/**
 * Callback for the forward action of a sent message row.
 */
public interface WechatMessageForwardListener {
    void onForwardClick(TXMWechatMessageModel message);
}
