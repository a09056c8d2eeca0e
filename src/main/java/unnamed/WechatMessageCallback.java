/*
 * Receives one WeChat message model per call.
 */
package unnamed;

import com.baijiahulian.tianxiao.marketing.sdk.model.TXMWechatMessageModel;

public interface WechatMessageCallback {

    void onWechatMessage(TXMWechatMessageModel message);
}
