/*
 * A process-wide singleton holding the IM session state. It keeps the context, the current IM user
 * and the receiver on screen (id and type). It also reports whether the account is signed in and
 * builds the message socket address.
 */
package unnamed;

import android.content.Context;

import com.baijiahulian.tianxiao.im.sdk.db.TXIMUser;
import com.baijiahulian.tianxiao.manager.TXDeployManager;

/**
 * The IM session: the application context IM was started with, the IM user logged in now, and
 * the conversation the user is looking at (its new messages add no unread count). Logged in means
 * the app account is signed in; the IM user is set by TXIMManager.login.
 */
public class ImSessionManager {

    /** Version of the local IM data; IMService compares it with the stored one. */
    public static final float IM_VERSION = 1.0f;

    private static final ImSessionManager INSTANCE = new ImSessionManager();

    public Context context;
    public TXIMUser currentUser;
    /**
     * -1 in both fields means no conversation is on screen.
     */
    public long chatToId = -1L;
    public int chatToType = -1;

    public static ImSessionManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // Must be called before getContext returns anything but null.
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public boolean isLoggedIn() {
        // Depends only on the account, so this can be true while currentUser is still null.
        return TXAccountManager.getInstance().getAccount() != null;
    }

    public TXIMUser getCurrentUser() {
        return currentUser;
    }

    public void setCurrentUser(TXIMUser user) {
        this.currentUser = user;
    }

    /**
     * Marks the conversation with the given receiver as the one on screen; -1 for none.
     */
    public void resetUnreadCount(long toId, int toType) {
        this.chatToId = toId;
        this.chatToType = toType;
    }

    public boolean isChatting() {
        // Only a positive receiver id counts as chatting, so both -1 and 0 mean none.
        return chatToId > 0;
    }

    public long getChatToId() {
        return chatToId;
    }

    public int getChatToType() {
        return chatToType;
    }

    public float getImVersion() {
        return IM_VERSION;
    }

    /**
     * The message socket's address: the message host of the current environment over ws.
     */
    public String getBaseUrl() {
        // MessageApi is built with null only to read the host of the current environment.
        String host = new MessageApi(null).getBaseUrl(TXDeployManager.getEnvironmentType());
        return host.replaceFirst("^http", "ws") + "/ws";
    }
}
