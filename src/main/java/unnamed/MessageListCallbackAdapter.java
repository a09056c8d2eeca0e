/*
 * Forwards a parsed message-list result to the callback held by a MessageListRequest. It keeps the
 * result and the model but replaces the extra with that request's callbackExtra.
 */
package unnamed;

import com.baijiahulian.tianxiao.im.sdk.model.TXIMMessageListModel;

public class MessageListCallbackAdapter implements ServiceDataRequester.ModelCallback<TXIMMessageListModel> {
    public final MessageListRequest request;

    public MessageListCallbackAdapter(MessageListRequest messageListRequest) {
        request = messageListRequest;
    }

    @Override
    public void onModelResult(RequestResult rt, TXIMMessageListModel model, Object extra) {
        request.callback.onModelResult(rt, model, request.callbackExtra);
    }
}
