package unnamed;

import android.content.Context;

/**
 * Holds what the app's web views share: the application context and the source of the login
 * cookies they are given.
 */
public class WebViewManager {

    public static final WebViewManager instance = new WebViewManager();

    public Context context;
    public CookieSource cookieSource;

    public static WebViewManager getInstance() {
        return instance;
    }

    public void init(Context context, CookieSource cookieSource) {
        this.context = context.getApplicationContext();
        this.cookieSource = cookieSource;
    }
}
