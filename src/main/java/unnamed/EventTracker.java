/*
 * Singleton that forwards a named user event to Umeng's MobclickAgent.
 */
package unnamed;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * Counts a user action under its event id in the app's Umeng statistics.
 */
public class EventTracker {
    public static final EventTracker INSTANCE = new EventTracker();

    public static EventTracker getInstance() {
        return INSTANCE;
    }

    public void trackEvent(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }

    /**
     * Alias of trackEvent; both reach the same MobclickAgent call.
     */
    public void onEvent(Context context, String eventId) {
        trackEvent(context, eventId);
    }
}
