/*
 * Eager singleton; sendEvent passes the event id unchanged to MobclickAgent.onEvent with the given
 * context.
 */
package unnamed;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * Sends app events (such as coming back to the foreground) to analytics.
 */
public class AppEventDispatcher {

    public static final AppEventDispatcher instance = new AppEventDispatcher();

    public static AppEventDispatcher getInstance() {
        return instance;
    }

    public void sendEvent(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }
}
