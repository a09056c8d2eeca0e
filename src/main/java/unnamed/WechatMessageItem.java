package unnamed;

import com.baijiahulian.tianxiao.marketing.sdk.model.TXMWechatMessageModel;

/**
 * Message presenter for type 0; everything apart from the type comes from BaseMessageItem.
 */
public class WechatMessageItem extends BaseMessageItem {

    public WechatMessageItem(WechatMessageContext context, TXMWechatMessageModel model) {
        super(context, model);
    }

    @Override
    public int getMessageType() {
        return 0;
    }
}
