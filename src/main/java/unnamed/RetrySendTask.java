/*
 * Background task that stores a message again before it is re-sent. In doInBackground it inserts
 * the message under a new id, then finds or creates the conversation for it. It links the two,
 * points the conversation at the message and updates ImCacheManager. onPostExecute then hands the
 * message to the engine, posts the conversation and removes the task from the service. The task
 * must be run with the IMService as its first parameter.
 */
package unnamed;

import com.baijiahulian.tianxiao.base.util.TXAsyncTask;
import com.baijiahulian.tianxiao.im.sdk.db.TXIMConversation;
import com.baijiahulian.tianxiao.im.sdk.db.TXIMMessage;
import com.baijiahulian.tianxiao.im.sdk.db.TXIMUser;

import java.util.ArrayList;
import java.util.List;

public class RetrySendTask extends TXAsyncTask<IMService, Void, IMService> {

    public TXIMMessage message;
    /**
     * Holds the single conversation from doInBackground, which onPostExecute posts.
     */
    public List<TXIMConversation> conversations = new ArrayList<>(1);
    /**
     * Passed on unchanged to the engine call.
     */
    public int index;

    public RetrySendTask(TXIMMessage message, int index) {
        this.message = message;
        this.index = index;
    }

    @Override
    public IMService doInBackground(IMService... params) {
        final IMService service = params[0];
        // The message is marked read and played before it is inserted.
        message.setRead(1);
        message.setPlayed(1);
        // The new msgId is taken from DatabaseExporter.formatTimestamp on the service database.
        message.setMsgId(DatabaseExporter.formatTimestamp(service.getDatabase()));
        service.getDatabase().getMessageDao().insert(message);
        // The lookup uses the receiver id and type, with the sender as owner.
        TXIMConversation conversation = service.getDatabase().getConversationDao().findConversation(message.getReceiverId(),
                message.getReceiverType(), message.getSenderId());
        // A new conversation is inserted first so that its id can be stored on the message below.
        if (conversation == null) {
            conversation = new TXIMConversation();
            conversation.setToId(message.getReceiverId());
            conversation.setToType(message.getReceiverType());
            conversation.setOwnerId(message.getSenderId());
            conversation.setOwnerType(message.getSenderType());
            conversation.setOwnerId(message.getSenderId());
            conversation.setTimestamp(message.getTimestamp());
            conversation.setUserType(message.getReceiverType());
            service.getDatabase().getConversationDao().insert(conversation);
        }
        message.setConversationId(conversation.getId());
        message.update();

        // Status 0, the last message id and its time point the conversation at this message.
        conversation.setStatus(0);
        conversation.setLastMsgId(message.getMsgId());
        conversation.setTimestamp(message.getTimestamp());
        conversation.resetMessages();
        conversation.update();

        // lastMessage and toUser are set only on the in-memory object after update. Organisation
        // recipients are looked up in the organ user table, all others in the user table.
        conversation.lastMessage = message;
        if (TXIMUser.isOrganUser(conversation.getToType())) {
            conversation.toUser = service.getDatabase().getOrganUserDao().findByUserId(conversation.getToId());
        } else {
            conversation.toUser = service.getDatabase().getUserDao().findByUserId(conversation.getToId());
        }

        ImCacheManager.getInstance().updateConversation(conversation);
        conversations.add(conversation);
        return service;
    }

    @Override
    public void onPostExecute(IMService service) {
        // Message types 1 and 2 go through uploadMessageContent; every other type goes straight to
        // sendMessage.
        switch (message.getMsgType()) {
            case 1:
            case 2:
                service.getEngine().uploadMessageContent(message, service, index);
                break;
            default:
                service.getEngine().sendMessage(message, service, index);
        }
        service.postConversationsEvent(conversations);
        service.removePendingTask(this);
    }
}
