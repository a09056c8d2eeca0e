/*
 * Runs after the server accepts a message. In the background it writes the server id, time and
 * status into the stored row. On the main thread it then passes the reloaded message to the
 * callback registered under position and removes itself from the service's pending tasks.
 */
package unnamed;

import com.baijiahulian.tianxiao.base.util.TXAsyncTask;
import com.baijiahulian.tianxiao.im.sdk.db.TXIMMessage;
import com.baijiahulian.tianxiao.im.sdk.model.TXIMSendMessageResultModel;

/**
 * 在后台保存发送成功的结果（服务端消息id和时间），并通知对应的回调
 */
public class SendResultTask extends TXAsyncTask<IMService, Void, IMService> {

    public long messageId;
    /**
     * The key under which the sender's callback was registered. removeCallback takes it out, so
     * the callback fires at most once.
     */
    public int position;
    public TXIMSendMessageResultModel result;

    public SendResultTask(long messageId, TXIMSendMessageResultModel result, int position) {
        this.messageId = messageId;
        this.result = result;
        this.position = position;
    }

    @Override
    public IMService doInBackground(IMService... params) {
        IMService service = params[0];
        // A message deleted in the meantime is not updated, but the callback still runs with
        // whatever load returns.
        TXIMMessage message = service.getDatabase().getMessageDao().load(messageId);
        if (message != null) {
            // Server ids are stored zero-padded, as the synced messages are.
            message.setMsgId(DatabaseExporter.formatString("%015d", result.msgId));
            // Without a server time, the local timestamp stays.
            if (result.timestamp != null) {
                message.setTimestamp(result.timestamp);
            }
            message.setStatus(2);
            message.update();
        }
        return service;
    }

    @Override
    public void onPostExecute(IMService service) {
        if (service == null)
            return;
        MessageCallback messageCallback = service.removeCallback(position);
        if (messageCallback != null)
            try {
                messageCallback.onMessageReceived(service.getDatabase().getMessageDao().load(messageId), true, 0, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        service.removePendingTask(this);
    }
}
