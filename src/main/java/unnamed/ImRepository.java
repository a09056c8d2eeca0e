/*
 * Reads and writes IM users, conversations and messages in one ImDatabase, and posts events when
 * read state changes. Each public operation first checks its arguments on the caller's side. If
 * the check fails, it reports error code 1012020013 through the callback and returns null.
 * Otherwise it hands an AsyncDispatcher.Worker, together with the callback, to taskExecutor. The
 * worker calls the DAOs and reports code 0. User rows are split between an organ-user DAO and a
 * user DAO by TXIMUser.isOrganUser on the user type. Conversation reads attach the peer user
 * before they return, and read and unread changes post events through EventUtils.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.baijiahulian.common.event.EventUtils;
import com.baijiahulian.tianxiao.im.sdk.db.TXIMConversation;
import com.baijiahulian.tianxiao.im.sdk.db.TXIMConversationSearch;
import com.baijiahulian.tianxiao.im.sdk.db.TXIMMessage;
import com.baijiahulian.tianxiao.im.sdk.db.TXIMUser;
import com.baijiahulian.tianxiao.im.sdk.model.TXIMUnreadNumModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 专门处理会话和消息的模块
 */

public class ImRepository {

    /**
     * Log tag passed to every LogUtils call in this class.
     */
    public static final String TAG = "hg0";

    /**
     * INSTANCE is built when InstanceHolder is first initialized, which the JVM does once and on
     * first use, so getInstance creates the repository lazily.
     */
    public static class InstanceHolder {//静态内部类
        public static final ImRepository INSTANCE = new ImRepository();
    }

    public static ImRepository getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * The single database every worker reaches through getDatabase, so user, conversation and
     * message operations all share the same DAOs.
     */
    public ImDatabase database = new ImDatabase();

    public ImDatabase getDatabase() {
        return database;
    }

    /**
     * Every public query or update submits its Worker here with the caller's callback, and returns
     * the RequestHandle that the submit call gives back.
     */
    public AsyncDispatcher taskExecutor = new AsyncDispatcher();

    public ImRepository() {
    }

    // ****************************** 【接口】 第二类，add/delete/update 或者查询 AsyncDispatcher ******************************

    /**
     * 查询用户信息
     *
     * @param userId   the userId
     * @param callback the query callback
     * @see TXIMUser
     */
    public RequestHandle getUser(final long userId, final int userType, ServiceDataRequester.ModelCallback<TXIMUser> callback) {
        // The check runs before anything is submitted. On failure the callback gets the error code
        // and the method returns null instead of a handle, so callers must accept a null
        // RequestHandle; the other guarded methods below work the same way.
        if (userId <= 0) {
            LogUtils.logInfo(TAG, "params error, userId <= 0");
            if (callback != null) {
                callback.onModelResult(RequestResult.create(1012020013L), null, null);
            }
            return null;
        }
        return taskExecutor.<TXIMUser>submitModel(callback, new AsyncDispatcher.Worker<TXIMUser>() {
            @Override
            public void execute(AsyncDispatcher.Callback<TXIMUser> result) {
                // findUser goes through queryUser, which picks the organ-user or user DAO by
                // userType; whatever comes back, including no user, is reported with code 0.
                TXIMUser user = findUser(ImRepository.this, userId, userType);
                if (result != null) {
                    result.onResult(RequestResult.create(0L), user);
                }
            }
        }, null);
    }


    /**
     * 保存用户信息
     *
     * @param userId   the userId
     * @param callback the query callback
     * @see TXIMUser
     */
    public RequestHandle saveUser(final long userId, final int userType, final int role, final String rolename, @NonNull final String displayName,
                                      @NonNull final String avatarUrl,
                                      @NonNull final String mobile, ServiceDataRequester.DataCallback callback) {
        // Only displayName is required here; avatarUrl, mobile and rolename are checked again
        // inside the worker and may be empty.
        if (userId <= 0 || TextUtils.isEmpty(displayName)) {
            LogUtils.logInfo(TAG, "params error, userId <= 0 or name is empty");
            if (callback != null) {
                callback.onDataBack(RequestResult.create(1012020013L), null);
            }
            return null;
        }
        return taskExecutor.submitVoid(callback, new AsyncDispatcher.Worker<Void>() {
            @Override
            public void execute(AsyncDispatcher.Callback<Void> result) {
                // A new TXIMUser is built for each save, and optional fields whose values are
                // empty are simply not set on it before the upsert.
                TXIMUser user = new TXIMUser();
                user.setUserId(userId);
                user.setUserType(userType);
                user.setUserRole(role);
                if (!TextUtils.isEmpty(avatarUrl)) {
                    user.setAvatarUrl(avatarUrl);
                }
                user.setName(displayName);
                if (!TextUtils.isEmpty(mobile)) {
                    user.setMobile(mobile);
                }
                if (!TextUtils.isEmpty(rolename)) {
                    user.setUserTypeName(rolename);
                }
                // The same isOrganUser test that queryUser uses, so a user saved with a given type
                // is found again by getUser with that type.
                if (TXIMUser.isOrganUser(user.getUserType())) {
                    getDatabase().getOrganUserDao().upsert(user);
                } else {
                    getDatabase().getUserDao().upsert(user);
                }
                if (result != null) {
                    result.onResult(RequestResult.create(0L), null);
                }
            }
        }, null);
    }


    /**
     * 更新组织用户信息
     *
     * @param users    the list
     * @param callback the query callback
     * @see TXIMUser
     */
    public RequestHandle saveUsers(final List<TXIMUser> users, ServiceDataRequester.DataCallback callback) {
        if (users == null || users.isEmpty()) {
            LogUtils.logInfo(TAG, "params error, list == null or list is empty");
            if (callback != null) {
                callback.onDataBack(RequestResult.create(1012020013L), null);
            }
            return null;
        }
        return taskExecutor.submitVoid(callback, new AsyncDispatcher.Worker<Void>() {
            @Override
            public void execute(AsyncDispatcher.Callback<Void> result) {
                // Every item is upserted into the organ-user DAO, without the isOrganUser check
                // that saveUser makes.
                for (int i = 0; i < users.size(); i++) {
                    getDatabase().getOrganUserDao().upsert(users.get(i));
                }
                if (result != null) {
                    result.onResult(RequestResult.create(0L), null);
                }
            }
        }, null);
    }


    public RequestHandle updateUser(final TXIMUser user, ServiceDataRequester.DataCallback callback) {
        if (user == null) {
            LogUtils.logInfo(TAG, "params error, user == null");
            if (callback != null) {
                callback.onDataBack(RequestResult.create(1012020013L), null);
            }
            return null;
        }
        return taskExecutor.submitVoid(callback, new AsyncDispatcher.Worker<Void>() {
            @Override
            public void execute(AsyncDispatcher.Callback<Void> result) {
                // The user is upserted into the organ-user DAO whatever its type.
                getDatabase().getOrganUserDao().upsert(user);
                if (result != null) {
                    result.onResult(RequestResult.create(0L), null);
                }
            }
        }, null);
    }


    // ****************************** 【接口】 AsyncDispatcher ******************************

    /**
     * 获取会话列表
     *
     * @param callback callback
     * @see TXIMConversation
     */
    public RequestHandle getConversations(final long ownerId, ServiceDataRequester.ListCallback<TXIMConversation> callback) {
        if (ownerId <= 0) {
            LogUtils.logInfo(TAG, "params error, ownerId <= 0");
            if (callback != null) {
                callback.onListResult(RequestResult.create(1012020013L), null, null);
            }
            return null;
        }
        return taskExecutor.<TXIMConversation>submitList(callback, new AsyncDispatcher.Worker<List<TXIMConversation>>() {
            @Override
            public void execute(AsyncDispatcher.Callback<List<TXIMConversation>> result) {
                // For each loaded conversation, toUser is filled by a separate user lookup, so a
                // list of n conversations costs n extra queries before the callback runs.
                List<TXIMConversation> list = getDatabase().getConversationDao().loadConversations(ownerId);
                for (TXIMConversation conversation : list) {
                    conversation.toUser = findUser(ImRepository.this, conversation.getToId(), conversation.getToType());
                }
                if (result != null) {
                    result.onResult(RequestResult.create(0L), list);
                }
            }
        }, null);
    }


    /**
     * 获取未读数
     *
     * @param ownerId  ownerId
     * @param callback the query callback
     * @see TXIMUnreadNumModel
     */
    public RequestHandle getUnreadNum(final long ownerId, ServiceDataRequester.ModelCallback<TXIMUnreadNumModel> callback) {
        if (ownerId <= 0) {
            LogUtils.logInfo(TAG, "params error, ownerId <= 0");
            if (callback != null) {
                callback.onModelResult(RequestResult.create(1012020013L), null, null);
            }
            return null;
        }
        return taskExecutor.<TXIMUnreadNumModel>submitModel(callback, new AsyncDispatcher.Worker<TXIMUnreadNumModel>() {
            @Override
            public void execute(AsyncDispatcher.Callback<TXIMUnreadNumModel> result) {
                TXIMUnreadNumModel unreadNumModel = new TXIMUnreadNumModel();
                // The unread total comes from a single countUnread call for this owner and is
                // wrapped in a new TXIMUnreadNumModel.
                unreadNumModel.unreadNum = getDatabase().getConversationDao().countUnread(ownerId);
                if (result != null) {
                    result.onResult(RequestResult.create(0L), unreadNumModel);
                }
            }
        }, null);
    }


    /**
     * 获取会话消息
     *
     * @param ownerId  ownerId
     * @param callback the query callback
     * @see TXIMConversation
     */
    public RequestHandle getConversation(final long ownerId, final long toId, final int toType, ServiceDataRequester.ModelCallback<TXIMConversation> callback) {
        if (ownerId <= 0 || toId <= 0) {
            LogUtils.logInfo(TAG, "params error, ownerId <= 0 or toId <= 0");
            if (callback != null) {
                callback.onModelResult(RequestResult.create(1012020013L), null, null);
            }
            return null;
        }
        return taskExecutor.<TXIMConversation>submitModel(callback, new AsyncDispatcher.Worker<TXIMConversation>() {
            @Override
            public void execute(AsyncDispatcher.Callback<TXIMConversation> result) {
                // The DAO takes its key in the order toId, toType, ownerId. The result of
                // getMessages is not kept, and it is called only on a found conversation before
                // the callback receives it.
                TXIMConversation conversation = getDatabase().getConversationDao().findConversation(toId, toType, ownerId);
                if (conversation != null) {
                    conversation.getMessages();
                }
                if (result != null) {
                    result.onResult(RequestResult.create(0L), conversation);
                }
            }
        }, null);
    }


    /**
     * Arguments go straight to the DAO without the range checks the methods above make, so no
     * early null return happens here.
     */
    public RequestHandle getMessages(final long ownerId, final String convId, final int type, ServiceDataRequester.ListCallback<TXIMMessage> callback) {
        return taskExecutor.<TXIMMessage>submitList(callback, new AsyncDispatcher.Worker<List<TXIMMessage>>() {
            @Override
            public void execute(AsyncDispatcher.Callback<List<TXIMMessage>> result) {
                List<TXIMMessage> list = getDatabase().getMessageDao().listPreviousMessages(ownerId, convId, type);
                if (result != null) {
                    result.onResult(RequestResult.create(0L), list);
                }
            }
        }, null);
    }


    public RequestHandle getMessagesByKey(final long ownerId, final String key, ServiceDataRequester.ListCallback<TXIMMessage> callback) {
        return taskExecutor.<TXIMMessage>submitList(callback, new AsyncDispatcher.Worker<List<TXIMMessage>>() {
            @Override
            public void execute(AsyncDispatcher.Callback<List<TXIMMessage>> result) {
                List<TXIMMessage> list = getDatabase().getMessageDao().listMessagesFrom(ownerId, key);
                if (result != null) {
                    result.onResult(RequestResult.create(0L), list);
                }
            }
        }, null);
    }


    public RequestHandle searchConversations(final long ownerId, final String key, final int type, ServiceDataRequester.ListCallback<TXIMConversationSearch> callback) {
        return taskExecutor.<TXIMConversationSearch>submitList(callback, new AsyncDispatcher.Worker<List<TXIMConversationSearch>>() {
            @Override
            public void execute(AsyncDispatcher.Callback<List<TXIMConversationSearch>> result) {
                List<TXIMConversationSearch> list = getDatabase().getConversationDao().searchConversations(ownerId, key, type);
                // The search results are TXIMConversation subtypes, so each one gets toUser
                // attached in the same way as getConversations.
                for (TXIMConversation conversation : list) {
                    conversation.toUser = findUser(ImRepository.this, conversation.getToId(), conversation.getToType());
                }
                if (result != null) {
                    result.onResult(RequestResult.create(0L), list);
                }
            }
        }, null);
    }


    public RequestHandle searchMessages(final long ownerId, final String key, ServiceDataRequester.ListCallback<TXIMMessage> callback) {
        return taskExecutor.<TXIMMessage>submitList(callback, new AsyncDispatcher.Worker<List<TXIMMessage>>() {
            @Override
            public void execute(AsyncDispatcher.Callback<List<TXIMMessage>> result) {
                List<TXIMMessage> list = getDatabase().getMessageDao().searchMessages(ownerId, key);
                if (result != null) {
                    result.onResult(RequestResult.create(0L), list);
                }
            }
        }, null);
    }


    public RequestHandle updateConversation(final TXIMConversation conversation, ServiceDataRequester.DataCallback callback) {
        if (conversation == null) {
            LogUtils.logInfo(TAG, "params error, conversation == null");
            if (callback != null) {
                callback.onDataBack(RequestResult.create(1012020013L), null);
            }
            return null;
        }
        return taskExecutor.submitVoid(callback, new AsyncDispatcher.Worker<Void>() {
            @Override
            public void execute(AsyncDispatcher.Callback<Void> result) {
                // The caller's object is saved as it is; no fields are changed before update.
                conversation.update();
                if (result != null) {
                    result.onResult(RequestResult.create(0L), null);
                }
            }
        }, null);
    }


    /**
     * 标记会话及其消息为已读
     *
     * @param callback callback
     */
    public RequestHandle markConversationRead(final TXIMConversation conversation, ServiceDataRequester.DataCallback callback) {
        if (conversation == null) {
            LogUtils.logInfo(TAG, "params error, conversation == null");
            if (callback != null) {
                callback.onDataBack(RequestResult.create(1012020013L), null);
            }
            return null;
        }
        return taskExecutor.submitVoid(callback, new AsyncDispatcher.Worker<Void>() {
            @Override
            public void execute(AsyncDispatcher.Callback<Void> result) {
                // Type 100 conversations have their messages reset, and every other type gets
                // status 1; the same value 1 later marks each message read.
                int type = conversation.getType();
                Integer read = 1;
                if (100 == type) {
                    conversation.resetMessages();
                } else {
                    conversation.setStatus(read);
                }
                // Unread is cleared, and events fire, only for a positive count. For example, 3
                // unread on type 100 gives setUnreadNum(0), update, an unread event and a
                // conversation-changed event. A null or 0 count only runs update, with no events.
                Integer numUnread = conversation.getUnreadNum();
                if (numUnread != null && numUnread > 0) {
                    conversation.setUnreadNum(0);
                    conversation.update();
                    notifyUnreadChanged(ImRepository.this);
                    if (conversation.getType() == 100) {
                        notifyConversationChanged(ImRepository.this);
                    }
                } else {
                    conversation.update();
                }
                // After the conversation is saved, every message of the conversation, listed in
                // ascending order by its id, is set to read and updated one row at a time.
                for (TXIMMessage message : getDatabase().getMessageDao().listByConversationAsc(conversation.getId())) {
                    message.setRead(read);
                    message.update();
                }
                if (result != null) {
                    result.onResult(RequestResult.create(0L), null);
                }
            }
        }, null);
    }


    /**
     * 清除会话未读数
     *
     * @param callback callback
     */
    public RequestHandle clearUnreadNum(final TXIMConversation conversation, ServiceDataRequester.DataCallback callback) {
        if (conversation == null) {
            LogUtils.logInfo(TAG, "params error, conversation == null");
            if (callback != null) {
                callback.onDataBack(RequestResult.create(1012020013L), null);
            }
            return null;
        }
        return taskExecutor.submitVoid(callback, new AsyncDispatcher.Worker<Void>() {
            @Override
            public void execute(AsyncDispatcher.Callback<Void> result) {
                // Unlike markConversationRead, this tests for a count other than 0, so a negative
                // count is also reset. Type 100 posts the conversation-changed event, and other
                // types post a ConversationsEvent built for this one conversation. The unread
                // event follows in both cases, and nothing is posted for a null or 0 count.
                Integer numUnread = conversation.getUnreadNum();
                if (numUnread != null && numUnread != 0) {
                    conversation.setUnreadNum(0);
                    conversation.update();
                    if (conversation.getType() == 100) {
                        notifyConversationChanged(ImRepository.this);
                    } else {
                        List<TXIMConversation> conversations = new ArrayList<>(1);
                        conversations.add(conversation);
                        notifyConversationsUpdated(ImRepository.this, conversations);
                    }
                    notifyUnreadChanged(ImRepository.this);
                }
                if (result != null) {
                    result.onResult(RequestResult.create(0L), null);
                }
            }
        }, null);
    }


    /**
     * A userId of 0 or below returns null without touching the database; otherwise the DAO is
     * chosen by userType.
     */
    public final TXIMUser queryUser(long userId, int userType) {
        if (userId <= 0) return null;
        if (TXIMUser.isOrganUser(userType)) {
            return getDatabase().getOrganUserDao().findByUserId(userId);
        } else {
            return getDatabase().getUserDao().findByUserId(userId);
        }
    }

    // ****************************** 【内部】方法 ******************************

    public static TXIMUser findUser(ImRepository im, long userId, int userType) {
        return im.queryUser(userId, userType);
    }

    public static void notifyConversationsUpdated(ImRepository im, List<TXIMConversation> conversations) {
        im.postConversationsEvent(conversations);
    }

    public static void notifyUnreadChanged(ImRepository im) {
        im.postUnreadChangedEvent();
    }

    public static void notifyConversationChanged(ImRepository im) {
        im.postConversationChangedEvent();
    }

    /**
     * Each post method creates a fresh event and hands it to EventUtils.postEvent; the list passed
     * in is not put into the ConversationsEvent.
     */
    public final void postConversationsEvent(List<TXIMConversation> conversations) {
        EventUtils.postEvent(new ConversationsEvent());
    }

    public final void postUnreadChangedEvent() {
        EventUtils.postEvent(new UnreadChangedEvent());
    }

    /**
     * NoticeRefreshEvent is the event that notifyConversationChanged posts, and it is used only
     * for type 100 conversations in the read paths above.
     */
    public final void postConversationChangedEvent() {
        EventUtils.postEvent(new NoticeRefreshEvent());
    }

}
