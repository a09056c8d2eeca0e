/*
 * Process-wide front for the IM layer. init2 prepares ImSessionManager and, if the session is
 * already logged in, logs in again from the stored account; login and logout start and stop
 * IMService and tell ImCacheManager, and they keep currentUser in step with the session. Most
 * request methods first call isNotLoggedIn (which includes the init check): on failure a non-null
 * callback gets code 1012020021 and null data, and the method returns null. Bad arguments get
 * 1012020013 the same way; otherwise the call goes to IMService or ImCacheManager. loadMessages,
 * updateUserInfo and updatePushSetting skip these checks.
 */
package unnamed;

import android.arch.lifecycle.LiveData;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.baijiahulian.tianxiao.im.sdk.db.TXIMConversation;
import com.baijiahulian.tianxiao.im.sdk.db.TXIMConversationSearch;
import com.baijiahulian.tianxiao.im.sdk.db.TXIMMessage;
import com.baijiahulian.tianxiao.im.sdk.db.TXIMUser;
import com.baijiahulian.tianxiao.im.sdk.db.model.TXIMNoticeBoxSearchTuple;
import com.baijiahulian.tianxiao.im.sdk.db.model.TXIMNoticeBoxTuple;
import com.baijiahulian.tianxiao.im.sdk.db.model.TXIMNoticeTuple;
import com.baijiahulian.tianxiao.im.sdk.model.TXIMDataDictModel;
import com.baijiahulian.tianxiao.im.sdk.model.TXIMUnreadNumModel;
import com.baijiahulian.tianxiao.im.sdk.model.TXIMUserModel;
import com.baijiahulian.tianxiao.model.TXAccountModel;

import java.util.List;

public class TXIMManager {
    /**
     * Set by login and cleared by logout; isNotLoggedIn treats null as logged out, so methods past
     * that check can dereference it.
     */
    public TXIMUser currentUser;

    /**
     * Holder idiom: INSTANCE is built when InstanceHolder is first initialised, which the JVM does
     * once and thread-safely.
     */
    public static TXIMManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * The constructor is public, so other instances can exist; init2 always logs in through
     * getInstance().
     */
    public TXIMManager() {
    }

    /**
     * True, with a log line, when ImSessionManager has no context (init2 not run, or run with
     * null) or the IM database failed to open. The context is checked first, so the database is
     * only asked once init has happened.
     */
    public final boolean isInitNotReady() {
        if (ImSessionManager.getInstance().getContext() == null) {
            LogUtils.logInfo("TXIMManager", "TXIMManager not init\uff0cplease call init(context)");
            return true;
        } else if (IMService.getInstance().getDatabase().isInitFailed()) {
            LogUtils.logInfo("TXIMManager", "IM DB INIT FAIL");
            return true;
        } else {
            return false;
        }
    }

    /**
     * Order matters: the init check runs before ImSessionManager.isLoggedIn is asked. A session
     * that is logged in while this instance's currentUser is null still counts as logged out, with
     * no log line.
     */
    public final boolean isNotLoggedIn() {
        if (isInitNotReady()) {
            return true;
        }
        if (!ImSessionManager.getInstance().isLoggedIn()) {
            LogUtils.logInfo("TXIMManager", "please login IM SDK");
            return true;
        } else if (this.currentUser == null) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Rejects zero and negatives, e.g. isValidId(0) is false. It logs "receiverId" for any id it
     * checks, including user and conversation ids.
     */
    public final boolean isValidId(long id) {
        if (id <= 0) {
            LogUtils.logInfo("TXIMManager", "receiverId <= 0");
            return false;
        }
        return true;
    }

    /**
     * A null context only logs, so isInitNotReady stays true afterwards. The application context
     * is handed on, so no Activity is held.
     */
    public void init2(Context ctx) {
        if (ctx == null) {
            LogUtils.logInfo("TXIMManager", "context must not be Null.");
            return;
        }
        LogUtils.logInfo("TXIMManager", "init TXIMManager...");
        ImSessionManager.getInstance().init(ctx.getApplicationContext());
        if (ImSessionManager.getInstance().isLoggedIn()) {
            TXAccountModel model = TXAccountManager.getInstance().getAccount();
            if (model != null) {
                TXIMManager mgr = getInstance();
                long cascadeId = model.cascadeId;
                // apiType is always 2. With cascadeId 0 the id is campusNumber and the role 2,
                // e.g. campusNumber 1234 gives login(1234, 2, 2, ...); with cascadeId 56 it is
                // login(56, 2, 4, ...).
                mgr.login(cascadeId == 0 ? model.campusNumber : cascadeId, 2, model.cascadeId == 0 ? 2 : 4, model.accountName, model.accountAvatar, model.accountMobile);
            }
        }
    }

    /**
     * Returns early, keeping the running service, when the session's user has the same id and type
     * and IMService is running; userRole is not compared.
     */
    public void login(long userSubId, int apiType, int userRole, @NonNull String name, @NonNull String avatarUrl, @NonNull String phone) {
        if (isInitNotReady()) {
            return;
        }
        if (ImSessionManager.getInstance().getCurrentUser() != null && ImSessionManager.getInstance().getCurrentUser().getUserId() == userSubId && ImSessionManager.getInstance().getCurrentUser().getUserType() == apiType && IMService.getInstance().isRunning()) {
            LogUtils.logInfo("TXIMManager", "[TXIMUser LoginReLogin][userSubId=" + userSubId + "][userRole=" + userRole + "][nickName=" + name + "][avatarUrl=" + avatarUrl + "]");
            return;
        }
        // The previous user's cache, session and service are torn down before the new user is set.
        logout();
        this.currentUser = new TXIMUser(userSubId, apiType, userRole, name, avatarUrl, phone);
        ImSessionManager.getInstance().setCurrentUser(this.currentUser);
        // Runs after setCurrentUser, so the session already holds the new user when the service
        // starts.
        IMService.getInstance().startService();
        ImCacheManager.getInstance().onLogin();
        LogUtils.logInfo("TXIMManager", "[TXIMUser Login][userSubId=" + userSubId + "][userRole=" + userRole + "][name=" + name + "][avatarUrl=" + avatarUrl + "]");
    }

    /**
     * Tears down in the reverse order of login. It does not require a login, but it does nothing
     * before init, and then currentUser is left as it was.
     */
    public void logout() {
        if (isInitNotReady()) {
            return;
        }
        ImCacheManager.getInstance().onLogout();
        ImSessionManager.getInstance().setCurrentUser(null);
        IMService.getInstance().stopService();
        this.currentUser = null;
    }

    /**
     * No login check: goes straight to the cache.
     */
    public void updateUserInfo(long userSubId, TXIMUserModel model) {
        ImCacheManager.getInstance().updateUser(userSubId, model);
    }

    /**
     * These LiveData getters return null while logged out, so callers must check for null.
     */
    public LiveData<TXIMDataDictModel> getDataDict() {
        if (isNotLoggedIn()) {
            return null;
        }
        return IMService.getInstance().getSettingsLiveData();
    }

    public LiveData<List<TXIMNoticeBoxTuple>> getNoticeBoxLiveData() {
        if (isNotLoggedIn()) {
            return null;
        }
        return IMService.getInstance().getVisibleNoticeLive();
    }

    public LiveData<List<TXIMNoticeBoxTuple>> getNoticeBoxTuples() {
        if (isNotLoggedIn()) {
            return null;
        }
        return IMService.getInstance().getNoDisturbLive();
    }

    /**
     * Both branches return null when logged out; only a non-null callback hears why.
     */
    public RequestHandle getMessageHistory(long conversationId, String uuid, int type, Callbacks.ListCallback<TXIMMessage> callback) {
        if (isNotLoggedIn()) {
            if (callback != null) {
                callback.onListResult(RequestResult.fromCode(1012020021L), null, null);
                return null;
            }
            return null;
        }
        return IMService.getInstance().fetchMessages(conversationId, uuid, type, callback);
    }

    /**
     * No login check, unlike getMessageHistory.
     */
    public RequestHandle loadMessages(long conversationId, String uuid, Callbacks.ListCallback<TXIMMessage> callback) {
        return IMService.getInstance().fetchMessageHistory(conversationId, uuid, callback);
    }

    /**
     * The conversation is looked up between currentUser's id and userSubId; an id of 0 or less
     * gets 1012020013.
     */
    public RequestHandle getConversationWithUser(long userSubId, int userRole, Callbacks.ItemCallback<TXIMConversation> callback) {
        if (isNotLoggedIn()) {
            if (callback != null) {
                callback.onModelResult(RequestResult.fromCode(1012020021L), null, null);
                return null;
            }
            return null;
        } else if (!isValidId(userSubId)) {
            if (callback != null) {
                callback.onModelResult(RequestResult.fromCode(1012020013L), null, null);
                return null;
            }
            return null;
        } else {
            return IMService.getInstance().fetchConversation(this.currentUser.getUserId(), userSubId, userRole, callback);
        }
    }

    /**
     * Same checks as getConversationWithUser, but with no current user in the lookup.
     */
    public RequestHandle getUserInfo(long userSubId, int userRole, Callbacks.ItemCallback<TXIMUser> callback) {
        if (isNotLoggedIn()) {
            if (callback != null) {
                callback.onModelResult(RequestResult.fromCode(1012020021L), null, null);
                return null;
            }
            return null;
        } else if (!isValidId(userSubId)) {
            if (callback != null) {
                callback.onModelResult(RequestResult.fromCode(1012020013L), null, null);
                return null;
            }
            return null;
        } else {
            return IMService.getInstance().fetchUser(userSubId, userRole, callback);
        }
    }

    /**
     * A null or empty list gets 1012020013.
     */
    public RequestHandle addUsers(List<TXIMUser> users, final Callbacks.DataCallback callback) {
        if (isNotLoggedIn()) {
            if (callback != null) {
                callback.onDataBack(RequestResult.fromCode(1012020021L), null);
                return null;
            }
            return null;
        } else if (users == null || users.isEmpty()) {
            if (callback != null) {
                callback.onDataBack(RequestResult.fromCode(1012020013L), null);
                return null;
            }
            return null;
        } else {
            // The wrapper calls notifyUsersChanged on every result, success or failure, and even
            // when callback is null; it then forwards the result.
            return IMService.getInstance().fetchUsers(users, new Callbacks.DataCallback() {
                @Override
                public void onDataBack(RequestResult response, Object model) {
                    ImCacheManager.getInstance().notifyUsersChanged();
                    if (callback != null) {
                        callback.onDataBack(response, model);
                    }
                }
            });
        }
    }

    public RequestHandle addConversation(TXIMConversation conversation, Callbacks.DataCallback callback) {
        if (isNotLoggedIn()) {
            if (callback != null) {
                callback.onDataBack(RequestResult.fromCode(1012020021L), null);
                return null;
            }
            return null;
        } else if (conversation == null) {
            if (callback != null) {
                callback.onDataBack(RequestResult.fromCode(1012020013L), null);
                return null;
            }
            return null;
        } else {
            // The cache is updated before the request, so the local list changes whatever the
            // request returns.
            ImCacheManager.getInstance().putConversation(conversation);
            return IMService.getInstance().fetchConversationDetail(conversation, callback);
        }
    }

    public RequestHandle updateConversation(TXIMConversation conversation, Callbacks.DataCallback callback) {
        if (isNotLoggedIn()) {
            if (callback != null) {
                callback.onDataBack(RequestResult.fromCode(1012020021L), null);
                return null;
            }
            return null;
        } else if (conversation == null) {
            if (callback != null) {
                callback.onDataBack(RequestResult.fromCode(1012020013L), null);
                return null;
            }
            return null;
        } else {
            // Cache first, then IMService.fetchConversationMessages, as in setConversationSticky.
            ImCacheManager.getInstance().updateConversation(conversation);
            return IMService.getInstance().fetchConversationMessages(conversation, callback);
        }
    }

    /**
     * An empty or null url gets 1012020013.
     */
    public RequestHandle updateAvatar(@NonNull String url, Callbacks.DataCallback callback) {
        if (isNotLoggedIn()) {
            if (callback != null) {
                callback.onDataBack(RequestResult.fromCode(1012020021L), null);
                return null;
            }
            return null;
        } else if (TextUtils.isEmpty(url)) {
            if (callback != null) {
                callback.onDataBack(RequestResult.fromCode(1012020013L), null);
                return null;
            }
            return null;
        } else {
            // currentUser is changed before the request, and nothing here sets it back if the
            // request fails.
            this.currentUser.setAvatarUrl(url);
            return IMService.getInstance().fetchUserDetail(this.currentUser, callback);
        }
    }

    /**
     * While logged out it returns silently and callback is never called. No receiver check here.
     */
    public void sendMessage(TXIMMessage message, MessageCallback callback) {
        if (isNotLoggedIn()) {
            return;
        }
        // Sender id, role and type always come from currentUser, whatever the message held.
        message.setSenderId(this.currentUser.getUserId());
        message.setSenderRole(this.currentUser.getUserRole());
        message.setSenderType(this.currentUser.getUserType());
        IMService.getInstance().submitMessage(message, callback);
    }

    /**
     * Both checks fail silently, without calling callback; receiver ids of 0 or less are dropped.
     */
    public void sendMessageToReceiver(TXIMMessage message, MessageCallback callback) {
        if (isNotLoggedIn()) {
            return;
        }
        if (!isValidId(message.getReceiverId())) {
            return;
        }
        message.setSenderId(this.currentUser.getUserId());
        message.setSenderRole(this.currentUser.getUserRole());
        message.setSenderType(this.currentUser.getUserType());
        // Goes to retrySendMessage, not submitMessage.
        IMService.getInstance().retrySendMessage(message, callback);
    }

    /**
     * No login check.
     */
    public RequestHandle updatePushSetting(Object path, String resourceType, int resourceItemType, Callbacks.DataCallback callback) {
        return IMService.getInstance().updateNoDisturbSetting(path, resourceType, resourceItemType, callback);
    }

    /**
     * Only calls IMService.markNoticeRead with the id; no cache entry is touched here.
     */
    public void removeConversation(long conversationId) {
        if (isNotLoggedIn()) {
            return;
        }
        IMService.getInstance().markNoticeRead(conversationId);
    }

    /**
     * Passes -1 for both id and count. resetUnreadCount below can never pass these, since
     * isValidId rejects ids of 0 or less. Afterwards IMService's callbacks are cleared.
     */
    public void resetAll() {
        if (isNotLoggedIn()) {
            return;
        }
        ImSessionManager.getInstance().resetUnreadCount(-1L, -1);
        IMService.getInstance().clearCallbacks();
    }

    /**
     * Logged-out calls and ids of 0 or less return silently.
     */
    public void resetUnreadCount(long conversationId, int unreadNum) {
        if (isNotLoggedIn()) {
            return;
        }
        if (!isValidId(conversationId)) {
            return;
        }
        ImSessionManager.getInstance().resetUnreadCount(conversationId, unreadNum);
    }

    public RequestHandle setConversationSticky(TXIMConversation conversation, boolean needSticky, Callbacks.DataCallback callback, Object extra) {
        if (isNotLoggedIn()) {
            if (callback != null) {
                callback.onDataBack(RequestResult.fromCode(1012020021L), null);
                return null;
            }
            return null;
        } else if (conversation == null) {
            if (callback != null) {
                callback.onDataBack(RequestResult.fromCode(1012020013L), null);
                return null;
            }
            return null;
        } else {
            // Sticky stores the current time in ms, e.g. 1700000000000; unsticking stores null.
            // The cache is written before the request.
            conversation.setStickTime(needSticky ? Long.valueOf(System.currentTimeMillis()) : null);
            ImCacheManager.getInstance().updateConversation(conversation);
            return IMService.getInstance().fetchConversationMessages(conversation, callback);
        }
    }

    /**
     * The conversation leaves the cache first; then IMService.markConversationRead runs with the
     * callback.
     */
    public RequestHandle deleteConversation(TXIMConversation conversation, Callbacks.DataCallback callback) {
        if (isNotLoggedIn()) {
            if (callback != null) {
                callback.onDataBack(RequestResult.fromCode(1012020021L), null);
                return null;
            }
            return null;
        } else if (conversation == null) {
            if (callback != null) {
                callback.onDataBack(RequestResult.fromCode(1012020013L), null);
                return null;
            }
            return null;
        } else {
            ImCacheManager.getInstance().removeConversation(conversation);
            return IMService.getInstance().markConversationRead(conversation, callback);
        }
    }

    /**
     * startSync and stopSync need only init, not a login.
     */
    public void startSync() {
        if (isInitNotReady()) {
            return;
        }
        IMService.getInstance().onEnterForeground();
    }

    public void stopSync() {
        if (isInitNotReady()) {
            return;
        }
        IMService.getInstance().onEnterBackground();
    }

    /**
     * Served by ImCacheManager, not IMService.
     */
    public RequestHandle getConversationList(Callbacks.ListCallback<TXIMConversation> callback) {
        if (isNotLoggedIn()) {
            if (callback != null) {
                callback.onListResult(RequestResult.fromCode(1012020021L), null, null);
                return null;
            }
            return null;
        }
        return ImCacheManager.getInstance().getConversationList(callback);
    }

    /**
     * Counts for currentUser's id.
     */
    public RequestHandle getUnreadTotal(Callbacks.ItemCallback<TXIMUnreadNumModel> callback) {
        if (isNotLoggedIn()) {
            if (callback != null) {
                callback.onModelResult(RequestResult.fromCode(1012020021L), null, null);
                return null;
            }
            return null;
        }
        return IMService.getInstance().fetchUnreadNum(this.currentUser.getUserId(), callback);
    }

    /**
     * The logged-out callback gets extra here, while the range and list variants below pass null.
     */
    public RequestHandle getNotices(long conversationId, int unreadNum, String id, Callbacks.ListCallback<TXIMNoticeTuple> callback, Object extra) {
        if (isNotLoggedIn()) {
            if (callback != null) {
                callback.onListResult(RequestResult.fromCode(1012020021L), null, extra);
                return null;
            }
            return null;
        }
        return IMService.getInstance().queryNoticeByType(conversationId, unreadNum, id, callback, extra);
    }

    /**
     * start, end and limit go straight to IMService.queryNoticeMessages unchecked.
     */
    public RequestHandle getNoticeListByRange(long conversationId, int subType, long start, long end, int limit, Callbacks.ListCallback<TXIMNoticeTuple> callback, Object extra) {
        if (isNotLoggedIn()) {
            if (callback != null) {
                callback.onListResult(RequestResult.fromCode(1012020021L), null, null);
                return null;
            }
            return null;
        }
        return IMService.getInstance().queryNoticeMessages(conversationId, subType, start, end, limit, callback, extra);
    }

    /**
     * id and row go straight to IMService.queryNoticeTuples unchecked.
     */
    public RequestHandle getNoticeList(long conversationId, int subType, long id, int row, Callbacks.ListCallback<TXIMNoticeTuple> callback, Object extra) {
        if (isNotLoggedIn()) {
            if (callback != null) {
                callback.onListResult(RequestResult.fromCode(1012020021L), null, null);
                return null;
            }
            return null;
        }
        return IMService.getInstance().queryNoticeTuples(conversationId, subType, id, row, callback, extra);
    }

    /**
     * Goes to IMService.searchMessages with the conversation and uuid.
     */
    public RequestHandle getNoticeMessages(long conversationId, String uuid, Callbacks.ListCallback<TXIMMessage> callback) {
        if (isNotLoggedIn()) {
            if (callback != null) {
                callback.onListResult(RequestResult.fromCode(1012020021L), null, null);
                return null;
            }
            return null;
        }
        return IMService.getInstance().searchMessages(conversationId, uuid, callback);
    }

    /**
     * Delegates to IMService.queryNoticeById.
     */
    public RequestHandle queryConversationMembers(long conversationId, Callbacks.DataCallback callback, Object extra) {
        if (isNotLoggedIn()) {
            if (callback != null) {
                callback.onDataBack(RequestResult.fromCode(1012020021L), null);
                return null;
            }
            return null;
        }
        return IMService.getInstance().queryNoticeById(conversationId, callback, extra);
    }

    /**
     * Delegates to IMService.queryNoticeMessagesAck.
     */
    public RequestHandle queryConversationsByUser(long subId, int roleType, Callbacks.DataCallback callback, Object extra) {
        if (isNotLoggedIn()) {
            if (callback != null) {
                callback.onDataBack(RequestResult.fromCode(1012020021L), null);
                return null;
            }
            return null;
        }
        return IMService.getInstance().queryNoticeMessagesAck(subId, roleType, callback, extra);
    }

    /**
     * Delegates to IMService.queryNoticeCount.
     */
    public RequestHandle queryUnread(long userSubId, int userType, Callbacks.DataCallback callback, Object extra) {
        if (isNotLoggedIn()) {
            if (callback != null) {
                callback.onDataBack(RequestResult.fromCode(1012020021L), null);
                return null;
            }
            return null;
        }
        return IMService.getInstance().queryNoticeCount(userSubId, userType, callback, extra);
    }

    /**
     * Delegates to IMService.queryNoticeBySource.
     */
    public RequestHandle queryByType(int type, String uuid, Callbacks.DataCallback callback, Object extra) {
        if (isNotLoggedIn()) {
            if (callback != null) {
                callback.onDataBack(RequestResult.fromCode(1012020021L), null);
                return null;
            }
            return null;
        }
        return IMService.getInstance().queryNoticeBySource(type, uuid, callback, extra);
    }

    /**
     * Delegates to IMService.markNoticeReadWithCallback.
     */
    public RequestHandle queryConversation(long userSubId, Callbacks.DataCallback callback, Object extra) {
        if (isNotLoggedIn()) {
            if (callback != null) {
                callback.onDataBack(RequestResult.fromCode(1012020021L), null);
                return null;
            }
            return null;
        }
        return IMService.getInstance().markNoticeReadWithCallback(userSubId, callback, extra);
    }

    /**
     * Delegates to IMService.queryNoticeBoxFlag, passing triggerPush along.
     */
    public RequestHandle updateNoticeRead(long userSubId, int roleType, boolean triggerPush, Callbacks.DataCallback callback, Object extra) {
        if (isNotLoggedIn()) {
            if (callback != null) {
                callback.onDataBack(RequestResult.fromCode(1012020021L), null);
                return null;
            }
            return null;
        }
        return IMService.getInstance().queryNoticeBoxFlag(userSubId, roleType, triggerPush, callback, extra);
    }

    /**
     * The search is scoped to currentUser's id; q and limit are not checked.
     */
    public RequestHandle searchConversations(String q, int limit, Callbacks.ListCallback<TXIMConversationSearch> callback) {
        if (isNotLoggedIn()) {
            if (callback != null) {
                callback.onListResult(RequestResult.fromCode(1012020021L), null, null);
                return null;
            }
            return null;
        }
        return IMService.getInstance().searchConversations(this.currentUser.getUserId(), q, limit, callback);
    }

    /**
     * Like getNotices, the logged-out callback gets extra.
     */
    public RequestHandle searchNoticeBox(String uuid, int subType, Callbacks.ListCallback<TXIMNoticeBoxSearchTuple> callback, Object extra) {
        if (isNotLoggedIn()) {
            if (callback != null) {
                callback.onListResult(RequestResult.fromCode(1012020021L), null, extra);
                return null;
            }
            return null;
        }
        return IMService.getInstance().searchNoticeBoxes(uuid, subType, callback, extra);
    }

    /**
     * Public and static, so INSTANCE can also be reached without getInstance().
     */
    public static class InstanceHolder {
        public static final TXIMManager INSTANCE = new TXIMManager();
    }
}
