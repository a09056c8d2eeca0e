/*
 * Concrete message item that fixes the type to 1; the constructor passes the context and model
 * unchanged to BaseMessageItem.
 */
package unnamed;

import com.baijiahulian.tianxiao.marketing.sdk.model.TXMWechatMessageModel;

/**
 * Message presenter for type 1 (holiday notice); everything apart from the type comes from BaseMessageItem.
 */
public class HolidayMessagePresenter extends BaseMessageItem {

    public HolidayMessagePresenter(WechatMessageContext context, TXMWechatMessageModel model) {
        super(context, model);
    }

    @Override
    public int getMessageType() {
        return 1;
    }
}
