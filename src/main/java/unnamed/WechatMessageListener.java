/*
 * Callback interface with a single method that receives one message model per notification.
 */
package unnamed;

import com.baijiahulian.tianxiao.marketing.sdk.model.TXMWechatMessageModel;

//微信消息回调
public interface WechatMessageListener{
    void onWechatMessage(TXMWechatMessageModel message);
}
