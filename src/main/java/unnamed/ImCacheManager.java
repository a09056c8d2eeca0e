/*
 * Keeps a copy of the conversations in memory, newest at index 0, guarded by the instance lock.
 * Every change bumps a counter. getConversationList either answers from the copy or asks
 * ImRepository for the list, and it keeps the answer only if no change came in between. Login and
 * logout empty the copy, while notifyUsersChanged only marks it stale. updateUser stands apart: it
 * rewrites the session's current user rather than the list.
 */
package unnamed;

import com.baijiahulian.tianxiao.im.sdk.db.TXIMConversation;
import com.baijiahulian.tianxiao.im.sdk.db.TXIMUser;
import com.baijiahulian.tianxiao.im.sdk.model.TXIMUserModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The logged-in IM user's conversation list kept in memory: read once from the IM database, then
 * kept in step with the conversations TXIMManager adds, changes and removes. It is dropped at login
 * and logout, and re-read after users change (each conversation carries its user).
 */
public class ImCacheManager {

    private static final ImCacheManager INSTANCE = new ImCacheManager();

    /**
     * Front of the list is the most recently put conversation; callers of getConversationList get
     * a copy, but the field itself is public and unguarded outside the lock.
     */
    public final List<TXIMConversation> conversations = new ArrayList<>();
    /**
     * False until a database read is adopted; while false, getConversationList goes to the
     * database even if the list has entries.
     */
    public boolean loaded;
    /** Counts the changes, so that a read of the database that a change overtook is not kept. */
    private int changes;

    public static ImCacheManager getInstance() {
        return INSTANCE;
    }

    public synchronized void onLogin() {
        // The bump makes a database read that is still running at login time be discarded when it
        // returns.
        changes++;
        conversations.clear();
        loaded = false;
    }

    public synchronized void onLogout() {
        changes++;
        conversations.clear();
        loaded = false;
    }

    public synchronized void notifyUsersChanged() {
        changes++;
        // The entries stay, so readers of the public list still see them, but the next
        // getConversationList reads the database again.
        loaded = false;
    }

    public synchronized void putConversation(TXIMConversation conversation) {
        changes++;
        // Removing first means a conversation appears only once, and putting it again moves it to
        // the front.
        remove(conversation);
        conversations.add(0, conversation);
    }

    public synchronized void updateConversation(TXIMConversation conversation) {
        changes++;
        // Replaces in place, so an update keeps the conversation's position; only one that is not
        // present is added at the front.
        for (int i = 0; i < conversations.size(); i++) {
            if (same(conversations.get(i), conversation)) {
                conversations.set(i, conversation);
                return;
            }
        }
        conversations.add(0, conversation);
    }

    public synchronized void removeConversation(TXIMConversation conversation) {
        changes++;
        remove(conversation);
    }

    /**
     * The current user's name, avatar and phone changed: stored for the session and in the database.
     */
    public void updateUser(long userSubId, TXIMUserModel model) {
        // Nothing changes unless the model is present and the current session user has the given
        // user id.
        if (model == null) return;
        TXIMUser user = ImSessionManager.getInstance().getCurrentUser();
        if (user == null || user.getUserId() != userSubId) return;
        // Keeps the stored id, user id, type and role; only type name, name, avatar and phone come
        // from the model.
        TXIMUser changed = new TXIMUser(user.getId(), user.getUserId(), user.getUserType(), user.getUserRole(),
                model.userTypeName, model.name, model.avatarUrl, model.mobile);
        ImSessionManager.getInstance().setCurrentUser(changed);
        ImRepository.getInstance().updateUser(changed, null);
    }

    /**
     * Answers from memory once the list was read; else reads it from the database first.
     */
    public RequestHandle getConversationList(final ServiceDataRequester.ListCallback<TXIMConversation> callback) {
        final int seen;
        synchronized (this) {
            // The counter is captured under the lock, together with the loaded check, so a change
            // made after this point makes the database answer be ignored.
            seen = changes;
            if (loaded) {
                if (callback != null) {
                    callback.onListResult(RequestResult.create(0L), new ArrayList<>(conversations), null);
                }
                // When served from memory there is no request, so the handle returned is null.
                return null;
            }
        }
        TXIMUser user = ImSessionManager.getInstance().getCurrentUser();
        // Without a session user the database is asked for owner 0.
        long ownerId = user != null ? user.getUserId() : 0L;
        return ImRepository.getInstance().getConversations(ownerId, new ServiceDataRequester.ListCallback<TXIMConversation>() {
            @Override
            public void onListResult(RequestResult response, List<TXIMConversation> models, Object data) {
                synchronized (ImCacheManager.this) {
                    // Example: seen is 5 when the read starts, and a putConversation meanwhile
                    // makes changes 6. Because 6 is not 5, the result is dropped and loaded stays
                    // false, so the next call reads the database again.
                    if (response.code == 0 && models != null && changes == seen) {
                        conversations.clear();
                        conversations.addAll(models);
                        loaded = true;
                    }
                }
                if (callback != null) {
                    // The caller always gets the database answer, even one that was not adopted
                    // into the cache.
                    callback.onListResult(response, models, data);
                }
            }
        });
    }

    /**
     * Removes every entry that matches, not only the first.
     */
    private void remove(TXIMConversation conversation) {
        for (Iterator<TXIMConversation> it = conversations.iterator(); it.hasNext(); ) {
            if (same(it.next(), conversation)) {
                it.remove();
            }
        }
    }

    /**
     * Two conversations are the same when they point to the same receiver id and receiver type;
     * other fields are not compared.
     */
    private static boolean same(TXIMConversation a, TXIMConversation b) {
        return a.getToId() == b.getToId() && a.getToType() == b.getToType();
    }
}
