/*
 * Background task that prepares an outgoing IM message and hands it to the engine. doInBackground
 * gives the message a new id and the current time, saves it, makes it the conversation's last
 * message, resolves the recipient and refreshes the cache. onPostExecute then uploads or sends the
 * message, posts the updated conversation and removes the task from the service's pending tasks.
 */
package unnamed;

import android.text.TextUtils;

import com.baijiahulian.tianxiao.base.util.TXAsyncTask;
import com.baijiahulian.tianxiao.im.sdk.db.TXIMConversation;
import com.baijiahulian.tianxiao.im.sdk.db.TXIMMessage;
import com.baijiahulian.tianxiao.im.sdk.db.TXIMUser;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SendMessageTask extends TXAsyncTask<IMService, Void, IMService> {
    /**
     * Holds the single conversation updated in doInBackground, which onPostExecute later posts.
     */
    public List<TXIMConversation> conversations = new ArrayList<>(1);
    public TXIMMessage message;
    public int sendMode;

    public SendMessageTask(TXIMMessage message, int sendMode) {
        this.message = message;
        this.sendMode = sendMode;
    }

    @Override
    public IMService doInBackground(IMService... services) {
        // Only the first service argument is used, so the task must be executed with at least one.
        IMService imService1 = services[0];
        ImDatabase db = imService1.getDatabase();
        TXIMConversation conversation = message.getTXIMConversation();
        message.setMsgId(DatabaseExporter.formatTimestamp(db));
        message.setTimestamp(new DateFormatter(new Date())); // 时间设置为发送的时间
        // The message is saved before the conversation, so the id and timestamp copied next match
        // the stored message.
        message.update();
        conversation.setTimestamp(message.getTimestamp());
        conversation.setLastMsgId(message.getMsgId());
        conversation.update();
        conversation.lastMessage = (message);
        // Recipients of organisation type are looked up through the organ user DAO; all others use
        // the ordinary user DAO.
        if (TXIMUser.isOrganUser(conversation.getToType())) {
            conversation.toUser = imService1.getDatabase().getOrganUserDao().findByUserId(conversation.getToId());
        } else {
            conversation.toUser = imService1.getDatabase().getUserDao().findByUserId(conversation.getToId());
        }
        ImCacheManager.getInstance().updateConversation(conversation);
        conversations.add(conversation);
        return imService1;
    }

    @Override
    public void onPostExecute(IMService service) {
        final int msgType = message.getMsgType();
        // Image cards and audio without a url take the upload path first
        if (msgType == 1) {
            // A type 1 message must carry CardImageContent and a type 2 message AudioMessageModel,
            // or the cast throws.
            String cardContent = ((CardImageContent) message.getContent()).url;
            if (TextUtils.isEmpty(cardContent)) {
                service.getEngine().uploadMessageContent(message, service, sendMode);
            } else {
                service.getEngine().sendMessage(message, service, sendMode);
            }
        } else if (msgType == 2) {
            String audioMessageUrl = ((AudioMessageModel) message.getContent()).url;
            if (TextUtils.isEmpty(audioMessageUrl)) {
                service.getEngine().uploadMessageContent(message, service, sendMode);
            } else {
                service.getEngine().sendMessage(message, service, sendMode);
            }
        } else {
            service.getEngine().sendMessage(message, service, sendMode);
        }
        // Listeners are notified and the task is removed from the pending tasks whichever engine
        // path was taken.
        service.postConversationsEvent(conversations);
        service.removePendingTask(this);
    }
}
