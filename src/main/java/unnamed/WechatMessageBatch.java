/*
 * Holds a list of message models, one selected message and a selection flag.
 */
package unnamed;

import com.baijiahulian.tianxiao.marketing.sdk.model.TXMWechatMessageModel;

import java.util.List;

public class WechatMessageBatch {
    public List<TXMWechatMessageModel> messages;
    public TXMWechatMessageModel selectedMessage;
    public boolean selected;
}
