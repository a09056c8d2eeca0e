/*
 * Single-method callback that takes a WeChat message model to edit.
 */
package unnamed;

import com.baijiahulian.tianxiao.marketing.sdk.model.TXMWechatMessageModel;

/**
 * Callback that receives a single WeChat message model.
 */
public interface WechatMessageEditListener {
    void onEditMessage(TXMWechatMessageModel model);
}
