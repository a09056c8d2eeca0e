package unnamed;

import com.baijiahulian.tianxiao.marketing.sdk.model.TXMWechatMessageModel;

public class WechatReadPageModel extends BaseMessageItem {

    public WechatReadPageModel(WechatMessageContext messageContext, TXMWechatMessageModel wechatMessageModel) {
        super(messageContext, wechatMessageModel);
    }

    @Override
    public int getMessageType() {
        return 3;
    }
}
