package unnamed;

import android.text.TextUtils;
import android.webkit.CookieManager;

import com.baijiahulian.common.tools.url.BJUrl;
import com.baijiahulian.common.utils.StringUtils;
import com.baijiahulian.tianxiao.manager.TXDeployManager;

import java.util.Locale;

/**
 * Writes account-derived cookies into an Android CookieManager for a URL. setCookie parses the
 * URL's host and branches on whether it belongs to the listed domains. For a host outside the
 * list, it writes version, userNumber and tx_version on the URL and host when an org token exists,
 * and otherwise blanks ORG_AUTH_TOKEN. For a listed host, it sets or blanks ORG_AUTH_TOKEN and
 * AUTH_TOKEN on the URL and all five domains. Token values are read from the account manager on
 * each call, not cached.
 */
public class WebViewConfigImpl implements CookieSource {

    /**
     * The leading dot gives a domain-wide cookie scope, and isCookieDomain also strips it to match
     * the bare domain.
     */
    private static final String[] COOKIE_DOMAINS = {
            ".gamma100.example", ".delta100.example", ".alpha.example", ".beta.example", ".epsilon.example"
    };

    private static boolean isCookieDomain(String host) {
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        // Locale.US keeps the lowercasing the same whatever the device locale is. For example,
        // "M.Alpha.example" becomes "m.alpha.example" and matches by suffix, "alpha.example"
        // matches the bare form, and "xalpha.example" matches neither because the suffix needs the
        // dot.
        String lower = host.toLowerCase(Locale.US);
        for (String domain : COOKIE_DOMAINS) {
            if (lower.endsWith(domain) || lower.equals(domain.substring(1))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String getDomain() {
        return TXAccountManager.getInstance().getCampusName2();
    }

    @Override
    public long getTimestamp() {
        return TXAccountManager.getInstance().getCampusNumber();
    }

    @Override
    public String getValue() {
        return TXAccountManager.getInstance().getAuthToken();
    }

    @Override
    public void setCookie(CookieManager cookieManager, String url) {
        if (cookieManager == null) {
            LogUtils.logDebug("TXWebViewConfig", "setCookies cookieManager == null");
            return;
        }

        if (StringUtils.isEmpty(url)) {
            LogUtils.logDebug("TXWebViewConfig", "setCookies url isEmpty");
            return;
        }

        LogUtils.logDebug("TXWebViewConfig", "setCookies url is " + url);

        // If parsing throws or yields null, the exception is logged and the method returns without
        // setting any cookie.
        BJUrl urlParser = null;
        try {
            urlParser = BJUrl.parse(url);
        } catch (Exception e) {
            LogUtils.logInfo("TXWebViewConfig", "setCookies parse e " + e.getMessage());
        }
        if (urlParser == null) return;

        String fixDomin = urlParser.getHost();

        // An empty host fails the first test and so takes the listed-domain branch below, the same
        // as a listed host.
        if (!TextUtils.isEmpty(fixDomin)
                && !isCookieDomain(fixDomin)) {
            // 如果不在靠谱cookie列表中，需要设置系统cookie
            String token = getValue();
            // In this branch the token only decides what is written: the token value itself never
            // goes to an unlisted host, and AUTH_TOKEN is not touched.
            if (!StringUtils.isEmpty(token)) {
                cookieManager.setCookie(url, "version=" + TXDeployManager.getAppId());
                cookieManager.setCookie(url, "userNumber=" + String.valueOf(UserInfoManager.getInstance().getUserNumber()));

                cookieManager.setCookie(fixDomin, "version=" + TXDeployManager.getAppId());
                cookieManager.setCookie(fixDomin, "userNumber=" + String.valueOf(UserInfoManager.getInstance().getUserNumber()));

                cookieManager.setCookie(url, "tx_version=" + TXDeployManager.getAppId());
                cookieManager.setCookie(fixDomin, "tx_version=" + TXDeployManager.getAppId());

                LogUtils.logDebug("TXWebViewConfig", "setCookies done");
            } else {
                // With no org token, ORG_AUTH_TOKEN is overwritten with an empty value on both the
                // URL and the host.
                cookieManager.setCookie(url, "ORG_AUTH_TOKEN=");
                cookieManager.setCookie(fixDomin, "ORG_AUTH_TOKEN=");
            }
        } else {
            // getValue supplies the ORG_AUTH_TOKEN value and getUserToken the AUTH_TOKEN value.
            String token = getValue();
            String userToken = getUserToken();
            // Only when both tokens are empty are the cookies blanked, on every listed domain.
            if (StringUtils.isEmpty(token) && StringUtils.isEmpty(userToken)) {
                cookieManager.setCookie(url, "ORG_AUTH_TOKEN=");
                cookieManager.setCookie(".gamma100.example", "ORG_AUTH_TOKEN=");
                cookieManager.setCookie(".delta100.example", "ORG_AUTH_TOKEN=");
                cookieManager.setCookie(".alpha.example", "ORG_AUTH_TOKEN=");
                cookieManager.setCookie(".beta.example", "ORG_AUTH_TOKEN=");
                cookieManager.setCookie(".epsilon.example", "ORG_AUTH_TOKEN=");

                cookieManager.setCookie(url, "AUTH_TOKEN=");
                cookieManager.setCookie(".gamma100.example", "AUTH_TOKEN=");
                cookieManager.setCookie(".delta100.example", "AUTH_TOKEN=");
                cookieManager.setCookie(".alpha.example", "AUTH_TOKEN=");
                cookieManager.setCookie(".beta.example", "AUTH_TOKEN=");
                cookieManager.setCookie(".epsilon.example", "AUTH_TOKEN=");

                LogUtils.logDebug("TXWebViewConfig", "setCookies done");
            } else {
                // 设置 ORG_AUTH_TOKEN
                if (!StringUtils.isEmpty(token)) {
                    // When only one token exists, the other cookie is left as it was, not blanked.
                    // For example, token "a" with an empty userToken writes ORG_AUTH_TOKEN=a and
                    // keeps any earlier AUTH_TOKEN.
                    cookieManager.setCookie(url, "ORG_AUTH_TOKEN=" + token);
                    cookieManager.setCookie(".gamma100.example", "ORG_AUTH_TOKEN=" + token);
                    cookieManager.setCookie(".delta100.example", "ORG_AUTH_TOKEN=" + token);
                    cookieManager.setCookie(".alpha.example", "ORG_AUTH_TOKEN=" + token);
                    cookieManager.setCookie(".beta.example", "ORG_AUTH_TOKEN=" + token);
                    cookieManager.setCookie(".epsilon.example", "ORG_AUTH_TOKEN=" + token);
                }

                // 设置 AUTH_TOKEN
                if (!StringUtils.isEmpty(userToken)) {
                    cookieManager.setCookie(url, "AUTH_TOKEN=" + userToken);
                    cookieManager.setCookie(".gamma100.example", "AUTH_TOKEN=" + userToken);
                    cookieManager.setCookie(".delta100.example", "AUTH_TOKEN=" + userToken);
                    cookieManager.setCookie(".alpha.example", "AUTH_TOKEN=" + userToken);
                    cookieManager.setCookie(".beta.example", "AUTH_TOKEN=" + userToken);
                    cookieManager.setCookie(".epsilon.example", "AUTH_TOKEN=" + userToken);
                }

                // Unlike the unlisted branch, version, userNumber and tx_version go only to the
                // five domains here, not to the URL itself.
                cookieManager.setCookie(".gamma100.example", "version=" + TXDeployManager.getAppId());
                cookieManager.setCookie(".gamma100.example", "userNumber=" + String.valueOf(UserInfoManager.getInstance().getUserNumber()));

                cookieManager.setCookie(".delta100.example", "version=" + TXDeployManager.getAppId());
                cookieManager.setCookie(".delta100.example", "userNumber=" + String.valueOf(UserInfoManager.getInstance().getUserNumber()));

                cookieManager.setCookie(".alpha.example", "version=" + TXDeployManager.getAppId());
                cookieManager.setCookie(".alpha.example", "userNumber=" + String.valueOf(UserInfoManager.getInstance().getUserNumber()));

                cookieManager.setCookie(".beta.example", "version=" + TXDeployManager.getAppId());
                cookieManager.setCookie(".beta.example", "userNumber=" + String.valueOf(UserInfoManager.getInstance().getUserNumber()));

                cookieManager.setCookie(".epsilon.example", "version=" + TXDeployManager.getAppId());
                cookieManager.setCookie(".epsilon.example", "userNumber=" + String.valueOf(UserInfoManager.getInstance().getUserNumber()));

                cookieManager.setCookie(".gamma100.example", "tx_version=" + TXDeployManager.getAppId());
                cookieManager.setCookie(".delta100.example", "tx_version=" + TXDeployManager.getAppId());
                cookieManager.setCookie(".alpha.example", "tx_version=" + TXDeployManager.getAppId());
                cookieManager.setCookie(".beta.example", "tx_version=" + TXDeployManager.getAppId());
                cookieManager.setCookie(".epsilon.example", "tx_version=" + TXDeployManager.getAppId());

                LogUtils.logDebug("TXWebViewConfig", "setCookies done");
            }
        }
    }

    /**
     * Reads the newer auth token from the account manager on every call, and setCookie uses it for
     * the AUTH_TOKEN cookie.
     */
    public String getUserToken() {
        return TXAccountManager.getInstance().getNewAuthToken();
    }
}
