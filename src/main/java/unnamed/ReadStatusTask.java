/*
 * Sets a stored message's status to 3 in the background. On completion it hands the reloaded
 * message and the saved error code and text to the callback the service holds at position, then
 * removes itself from the service's pending tasks.
 */
package unnamed;

import com.baijiahulian.tianxiao.base.util.TXAsyncTask;
import com.baijiahulian.tianxiao.im.sdk.db.TXIMMessage;

/**
 * 在后台更新消息状态，并通知对应的回调
 */

public class ReadStatusTask extends TXAsyncTask<IMService, Void, IMService> {

    public long messageId;
    public int position;
    public ErrorInfo callback;

    public ReadStatusTask(long messageId, ErrorInfo callback, int position) {
        this.messageId = messageId;
        this.callback = callback;
        this.position = position;
    }

    @Override
    public IMService doInBackground(IMService... params) {
        IMService service = params[0];
        TXIMMessage message = service.getDatabase().getMessageDao().load(messageId);
        // A missing message is skipped without error. The service is still returned, so the
        // callback and cleanup still run.
        if (message != null) {
            message.setStatus(3);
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
                // The message is loaded again rather than reused. Exceptions from the callback are
                // printed, so removePendingTask still runs.
                messageCallback.onMessageReceived(service.getDatabase().getMessageDao().load(messageId), false, callback.code, callback.message);
            } catch (Exception e) {
                e.printStackTrace();
            }
        service.removePendingTask(this);
    }
}
