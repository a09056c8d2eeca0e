/*
 * Process-wide singleton that answers session queries by delegating to the CookieSource set last.
 * Before setProvider is called, getToken and getSessionId return null, getUserId returns 0, and
 * syncCookie does nothing.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.webkit.CookieManager;

public class SessionManager {

    public static final class SingletonHolder {
        public static final SessionManager INSTANCE = new SessionManager();

        public static SessionManager getInstance() {
            return INSTANCE;
        }
    }

    public static SessionManager getInstance() {
        return SingletonHolder.getInstance();
    }

    public SessionManager() {
    }

    public CookieSource mProvider;

    @Nullable
    public String getToken() {
        if (mProvider == null) {
            return null;
        }
        return mProvider.getValue();
    }

    /**
     * The user id is the provider's getTimestamp value, and the session id below is its getDomain
     * value.
     */
    public long getUserId() {
        if (mProvider == null) {
            return 0;
        }
        return mProvider.getTimestamp();
    }

    @Nullable
    public String getSessionId() {
        if (mProvider == null) {
            return null;
        }
        return mProvider.getDomain();
    }

    /**
     * Replaces any earlier provider; the context argument is not used.
     */
    public void setProvider(@NonNull Context context, @NonNull CookieSource provider) {
        mProvider = provider;
    }

    // prepare cookies
    public void syncCookie(CookieManager cookieManager, String domain) {
        if (mProvider != null) {
            // Lets the provider write its cookies for domain into the WebView CookieManager.
            mProvider.setCookie(cookieManager, domain);
        }
    }

}
