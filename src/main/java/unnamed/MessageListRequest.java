/*
 * Acts as the listener for a message-list query. When MessageApi answers, it has ImApiService
 * parse the result into a message list model and routes it through MessageListCallbackAdapter, so
 * the caller receives its own callbackExtra.
 */
package unnamed;

import com.baijiahulian.tianxiao.im.sdk.model.TXIMMessageListModel;

/**
 * 请求聊天记录列表
 */
public class MessageListRequest implements ApiResultListener {
    public final ImApiService service;
    public final ServiceDataRequester.ModelCallback callback;
    public final long callbackExtra;

    public MessageListRequest(ImApiService service, ServiceDataRequester.ModelCallback callback, long callbackExtra) {
        this.service = service;
        this.callback = callback;
        this.callbackExtra = callbackExtra;
    }

    @Override
    public void onResult(final ApiResult apiResult, ResponseInfo responseInfo) {
        service.requestModel(apiResult, TXIMMessageListModel.class, new MessageListCallbackAdapter(this), null);
    }
}
