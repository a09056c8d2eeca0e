package unnamed;

import com.baijiahulian.tianxiao.welive.sdk.model.TXWLMessageModel;

import java.util.List;

/**
 * Callbacks for loading and changing the message list.
 */
public interface MessageListCallback {


    /**
     * 成功获取到了消息列表
     * @param messages 消息列表
     */
    void onMessagesLoaded(List<TXWLMessageModel> messages);

    /**
     * 数据加载完成
     */
    void onLoadFinished();

        /**
         * 删除了消息
         * @param messageId 消息ID
         */
    void onMessageDeleted(long messageId);

    /**
     * 切换会话
     * @param messageId 会话ID
     */
    void onPageChanged(int messageId);
}
