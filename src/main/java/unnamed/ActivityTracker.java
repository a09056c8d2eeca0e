package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.valravia.hubble.sdk.HubbleStatisticsSDK;

/**
 * Counts started activities: the app goes to the background when the count drops to 0 and back
 * to the foreground when it rises from 0. Hands each activity's lifecycle to Hubble's page-flow
 * statistics.
 */
public class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    public final AppLifecycleListener listener;
    public int startedCount;

    public ActivityTracker(AppLifecycleListener listener) {
        this.listener = listener;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (startedCount++ == 0) {
            listener.onForeground();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        HubbleStatisticsSDK.onStop(activity);
        if (startedCount > 0 && --startedCount == 0) {
            listener.onBackground();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        HubbleStatisticsSDK.onCreate(activity, null, true);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        HubbleStatisticsSDK.onResume(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        HubbleStatisticsSDK.onPause(activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        HubbleStatisticsSDK.onDestroy(activity);
    }
}
