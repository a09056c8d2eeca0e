/*
 * Contract for a cookie entry that writes itself into a CookieManager.
 */
package unnamed;

import android.webkit.CookieManager;

public interface CookieSource {
    void setCookie(CookieManager cookieManager, String divider);

    String getDomain();

    String getValue();

    long getTimestamp();
}
