/*
 * Callbacks the message-record presenter uses: it reads the campus context, checks the screen is
 * still active, then hands over a loaded page or an error code and message.
 */
package unnamed;

import com.baijiahulian.tianxiao.marketing.sdk.model.TXMWechatMessageModel;

import java.util.List;

/**
 * The sent-message record list as WechatMessageRecordPresenter drives it; request type 1 is a refresh,
 * 2 a load-more.
 */
public interface WechatMessageRecordView extends BaseView<WechatMessageRecordContract> {
    CampusContext getTxContext();

    boolean isActive();

    void showMessageList(int requestType, List<TXMWechatMessageModel> models);

    void showLoadError(int requestType, long code, String message);
}
