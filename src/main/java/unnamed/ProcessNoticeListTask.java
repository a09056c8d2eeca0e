/*
 * Stores a batch of received message models in the local database and then reports the changes.
 * doInBackground takes the IMService from its first argument, opens its database and reads the
 * current user id; it then upserts every attached user before it saves the messages. Each message
 * whose msgId is not yet stored is inserted and linked to a conversation, and both are collected.
 * onPostExecute posts the unread, message-list and conversation events only when something new was
 * collected. It always removes the task from the service's pending list.
 */
package unnamed;

import com.baijiahulian.tianxiao.base.util.TXAsyncTask;
import com.baijiahulian.tianxiao.im.sdk.db.TXIMConversation;
import com.baijiahulian.tianxiao.im.sdk.db.TXIMMessage;
import com.baijiahulian.tianxiao.im.sdk.db.TXIMUser;
import com.baijiahulian.tianxiao.im.sdk.model.TXIMMessageModel;
import com.baijiahulian.tianxiao.im.sdk.model.TXIMReceiveMessageModel;
import com.baijiahulian.tianxiao.im.sdk.model.TXIMUserModel;

import java.util.ArrayList;
import java.util.List;

public class ProcessNoticeListTask extends TXAsyncTask<IMService, Void, IMService> {

    /**
     * Set by doInBackground from params[0]; it supplies the database and later receives the posted
     * events.
     */
    public IMService request;
    public ImDatabase db;
    public List<TXIMReceiveMessageModel> receivedMessages;
    /**
     * Must be set before saveMessages runs, because isSentByMe compares against it to choose how a
     * conversation is built.
     */
    public long currentUserId;
    /**
     * Stays null until the first newly inserted message. It is created together with
     * conversations, so the two lists stay index-aligned (one conversation per new message), and
     * null tells onPostExecute there is nothing new to post.
     */
    public List<TXIMMessage> newMessages;
    public List<TXIMMessage> extraMessages;
    public List<TXIMConversation> conversations;

    public ProcessNoticeListTask(List<TXIMReceiveMessageModel> messages) {
        receivedMessages = messages;
    }

    /**
     * Converts each model into a TXIMMessage with flag 0 and status 2. A message already stored
     * under the same padded msgId is skipped, so a repeated batch adds no rows and no events.
     */
    public final void saveMessages() {
        long maxMessageId = 0L;
        long lastMessageId;
        for (int i=0; i<receivedMessages.size(); i++) {
            TXIMReceiveMessageModel msgModel = receivedMessages.get(i);
            // Type 100 entries produce no message or conversation, although saveUsers still stores
            // their user.
            if (msgModel.type != 100) {
                TXIMMessageModel messageModel = msgModel.message;

                TXIMMessage localMessage = new TXIMMessage();
                localMessage.setSenderId(messageModel.getSenderId());
                localMessage.setSenderType(messageModel.getSenderType());
                localMessage.setReceiverId(messageModel.getReceiverId());
                localMessage.setReceiverType(messageModel.getReceiverType());
                localMessage.setMsgType(messageModel.getMsgType());
                localMessage.setFlag(0);
                localMessage.setContent(messageModel.getContent());
                localMessage.setTimestamp(messageModel.getTimestamp());
                localMessage.setStatus(2);
                try {
                    // The id is parsed as a double and truncated, so "1234.0" becomes 1234; an
                    // unparsable id falls back to 0.
                    lastMessageId = Double.valueOf(messageModel.getMsgId()).longValue();
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    lastMessageId = 0L;
                }
                // The %015d pattern zero-pads to fifteen digits in Java format syntax, so 1234 is
                // stored as 000000000001234; the duplicate lookup below uses this padded form.
                localMessage.setMsgId(DatabaseExporter.formatString("%015d", lastMessageId));
                if (lastMessageId > maxMessageId) {
                    maxMessageId = lastMessageId;
                }

                // maxMessageId has already counted this id, even when it turns out to be a
                // duplicate.
                TXIMMessage msg = db.getMessageDao().findByMsgId(localMessage.getMsgId());
                if (msg == null) {
                    db.getMessageDao().insert(localMessage);
                    TXIMConversation conversation = buildConversation(localMessage, msgModel.type);
                    if (newMessages == null) {
                        newMessages = new ArrayList<>();
                        conversations = new ArrayList<>();
                    }
                    newMessages.add(localMessage);
                    conversations.add(conversation);
                    // 记录最新消息
                    long maxId = CacheManager.getInstance()
                            .getCampusCacheFor(TXAccountManager.getInstance().createContextProvider())
                            .getLong("txim.cache.last.message.id", 0L);
                    if (maxMessageId > maxId) {
                        CacheManager.getInstance()
                                .getCampusCacheFor(TXAccountManager.getInstance().createContextProvider())
                                .putLong("txim.cache.last.message.id", maxMessageId);
                    }
                }
            }
        }
    }
    /**
     * Users with an id of zero or below get a generated id, which is written back into the model
     * before the copy. Organ users and other users go to separate DAOs through upsert, so a
     * repeated user overwrites the earlier row instead of adding one.
     */
    public final void saveUsers() {
        for (int i=0; i<receivedMessages.size(); i++) {
            TXIMReceiveMessageModel msgModel = receivedMessages.get(i);
            TXIMUserModel userModel = msgModel.user;

            if (userModel != null) {
                if (userModel.userId <= 0) {
                    userModel.userId = IdGenerator.nextUserId(TXAccountManager.getInstance().createContextProvider());
                }
                TXIMUser user = new TXIMUser();
                user.setUserId(userModel.userId);
                user.setUserType(userModel.userType);
                user.setUserRole(userModel.userRole);
                user.setUserTypeName(userModel.userTypeName);
                user.setAvatarUrl(userModel.avatarUrl);
                user.setName(userModel.name);
                user.setMobile(userModel.mobile);
                if (TXIMUser.isOrganUser(user.getUserType())) {
                    db.getOrganUserDao().upsert(user);
                } else {
                    db.getUserDao().upsert(user);
                }
            }
        }
    }

    /**
     * 存储消息对应的会话表
     */
    public final TXIMConversation buildConversation(TXIMMessage message, int type) {
        // A message from the current user files the conversation under its receiver; any other
        // message files it under its sender.
        return isSentByMe(message) ?
                saveSentConversation(message, type) :
                saveReceivedConversation(message, type);
    }

    /**
     * 收到消息后更新会话表
     */
    public final TXIMConversation saveReceivedConversation(TXIMMessage message, int type) {
        // The key is (sender id, sender type, receiver id), so the receiver owns the conversation
        // and the sender is the peer.
        TXIMConversation conversation = findConversation(message.getSenderId(), message.getSenderType(),
                message.getReceiverId());
        if (conversation == null) {
            conversation = new TXIMConversation();
            conversation.setToId(message.getSenderId());
            conversation.setToType(message.getSenderType());
            conversation.setOwnerId(message.getReceiverId());
            conversation.setOwnerType(message.getReceiverType());
            conversation.setType(type);
            // A brand-new conversation starts with one unread message, namely this one.
            conversation.setUnreadNum(1);
            conversation.setTimestamp(message.getTimestamp());
            conversation.setLastMsgId(message.getMsgId());
            conversation.lastMessage = message;
            db.getConversationDao().insert(conversation);
        } else {
            // Ids are compared as numbers, not as strings. The conversation moves to this message
            // only when its id is larger; otherwise lastMessage is reloaded from the stored
            // lastMsgId, so older messages arriving late do not replace the preview.
            if (DatabaseExporter.parseDoubleOrZero(conversation.getLastMsgId()) < DatabaseExporter.parseDoubleOrZero(message.getMsgId())) {
                conversation.lastMessage = message;
                conversation.setLastMsgId(message.getMsgId());
                conversation.setTimestamp(message.getTimestamp());
            } else {
                conversation.lastMessage = db.getMessageDao().findByMsgId(conversation.getLastMsgId());
            }
            // Unread goes up by one unless a chat is open with this exact peer id and type. For
            // example, being in a chat with id 7 of type 1 suppresses the increment for peer 7 of
            // type 1, but not for peer 7 of type 2.
            if (!ImSessionManager.getInstance().isChatting() || conversation.getToId() != ImSessionManager.getInstance().getChatToId() ||
                    conversation.getToType() != ImSessionManager.getInstance().getChatToType()) {   // 当前正在查看该会话时不增加未读数
                conversation.setUnreadNum(conversation.getUnreadNum() + 1);
            }
        }
        // Status is reset to 0 and persisted before the peer user is attached and the message is
        // linked back, so the message row refers to the saved conversation.
        conversation.setStatus(0);
        conversation.update();
        conversation.resetMessages();
        fillConversationUser(conversation);
        message.setTXIMConversation(conversation);
        message.update();
        return conversation;
    }

    public final TXIMConversation saveSentConversation(TXIMMessage message, int type) {
        // Mirrors the received case: the key is (receiver id, receiver type, sender id), with the
        // sender as owner.
        TXIMConversation conversation = findConversation(message.getReceiverId(), message.getReceiverType(),
                message.getSenderId());
        if (conversation == null) {
            conversation = new TXIMConversation();
            conversation.setToId(message.getReceiverId());
            conversation.setToType(message.getReceiverType());
            conversation.setOwnerId(message.getSenderId());
            conversation.setOwnerType(message.getSenderType());
            conversation.setUnreadNum(0);
            conversation.setType(type);
            conversation.setTimestamp(message.getTimestamp());
            conversation.setLastMsgId(message.getMsgId());
            conversation.lastMessage = message;
            db.getConversationDao().insert(conversation);
        } else {
            if (DatabaseExporter.parseDoubleOrZero(message.getMsgId()) > DatabaseExporter.parseDoubleOrZero(conversation.getLastMsgId())) {
                conversation.lastMessage = message;
                conversation.setLastMsgId(message.getMsgId());
                conversation.setTimestamp(message.getTimestamp());
            } else {
                conversation.lastMessage = db.getMessageDao().findByMsgId(conversation.getLastMsgId());
            }
            // An existing conversation is forced to type 2 and its unread count is left unchanged;
            // a new one keeps the passed type and starts at 0 unread.
            conversation.setType(2);
        }
        conversation.setStatus(0);
        conversation.resetMessages();
        conversation.update();
        fillConversationUser(conversation);
        message.setTXIMConversation(conversation);
        message.update();
        return conversation;
    }

    @Override
    public IMService doInBackground(IMService... params) {
        // The order matters: currentUserId must be known before saveMessages decides sent versus
        // received.
        request = params[0];
        db = request.getDatabase();
        currentUserId = ImSessionManager.getInstance().getCurrentUser().getUserId();
        // Users are saved first so that fillConversationUser can find a peer that arrived in this
        // same batch.
        saveUsers();
        saveMessages();
        return request;
    }
    @Override
    public void onPostExecute(IMService request) {
        // The unread event is posted once if either list is non-null; each list then posts its own
        // events.
        if (newMessages != null || extraMessages != null) {
            request.postUnreadChangedEvent();
            if (newMessages != null) {
                request.postMessageListEvent(newMessages);
                request.postConversationsEvent(conversations);
            }
            if (extraMessages != null) {
                request.postMessagesEvent(extraMessages);
                request.postNoticeRefreshEvent();
            }
        }
        // Runs whether or not any event was posted, so the service always drops this task.
        request.removePendingTask(this);
    }

    public final void fillConversationUser(TXIMConversation conversation) {
        // The peer is looked up in the same DAO that saveUsers used for that user type.
        if (TXIMUser.isOrganUser(conversation.getToType())) {
            conversation.toUser = db.getOrganUserDao().findByUserId(conversation.getToId());
        } else {
            conversation.toUser = db.getUserDao().findByUserId(conversation.getToId());
        }
        ImCacheManager.getInstance().updateConversation(conversation);
    }
    /**
     * 根据会话id查询当前会话表
     */
    public final TXIMConversation findConversation(long chatID, int chatType, long userID) {
        return db.getConversationDao().findConversation(chatID, chatType, userID);
    }

    /**
     * 该消息是否是由我发送的
     */
    public final boolean isSentByMe(TXIMMessage message) {
        // Only ids are compared; the sender type is ignored.
        return currentUserId == message.getSenderId();
    }
}
