package unnamed;

import com.baijiahulian.tianxiao.welive.sdk.model.TXWLMessageModel;

import java.util.List;

/**
 * View contract for a live lesson message list.
 */
public interface WeLiveMessageView2 extends ValueCallback2<WeLiveMessageView> {
    void onRefresh3();

    void onError(String message);

    void onToast(String message);

    void onClear();

    void onMessageSent(long imsgId, String toId);

    void onMessageRevoke(long imsgId, String toId);

    List<TXWLMessageModel> getMessages();

    /**
     * Delivers a loaded batch of messages together with a chunk count.
     */
    void onMessagesLoaded(List<TXWLMessageModel> list, int chunkCount);

    void onMessageAdd(TXWLMessageModel message);

    void onMessageUpdate(TXWLMessageModel message);

    void onMessageRemove(TXWLMessageModel message);

    void onMessageStatus(long uid, String content, int msgCount);

    void onMessageRead(long imsgId, String toId);

    CampusContext getTxContext();

    void onScrollBottom();

    void showEmpty();

    void hideLoading();
}
