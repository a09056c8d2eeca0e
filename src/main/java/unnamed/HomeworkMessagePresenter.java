/*
 * Concrete message item that fixes the type to 2; the constructor passes the context and model
 * unchanged to BaseMessageItem.
 */
package unnamed;

import com.baijiahulian.tianxiao.marketing.sdk.model.TXMWechatMessageModel;

/**
 * Message presenter for type 2 (homework notice); everything apart from the type comes from BaseMessageItem.
 */
public class HomeworkMessagePresenter extends BaseMessageItem {

    public HomeworkMessagePresenter(WechatMessageContext context, TXMWechatMessageModel model) {
        super(context, model);
    }

    @Override
    public int getMessageType() {
        return 2;
    }
}
