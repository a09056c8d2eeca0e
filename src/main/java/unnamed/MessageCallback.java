/*
 * Single callback delivering a received message with a question flag, teacher id and courseware
 * URL.
 */
package unnamed;

import com.baijiahulian.tianxiao.im.sdk.db.TXIMMessage;

public interface MessageCallback{
    /**
     * 接收了一条消息
     * @param message 消息
     * @param isQuestion 是否是问题
     */
    void onMessageReceived(TXIMMessage message, boolean isQuestion, long teacherId, String coursewareUrl);
}
