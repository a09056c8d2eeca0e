package unnamed;

import android.app.Activity;
import android.support.annotation.Nullable;

/**
 * Static pass-throughs that turn a CampusContext into campus info and forward to the
 * ServiceLocator instance; taskId may be null.
 */
public class LeadIntentHelper {

    public static void runTask(Activity activity, CampusContext campusContext, @Nullable String taskId, int taskType) {
        ServiceLocator.getInstance().runTask(activity, CampusUtils.toCampusInfo(campusContext), taskId, taskType);
    }

    public static void showTaskPrompt(Activity activity, CampusContext campusContext, @Nullable String taskId, int taskType) {
        ServiceLocator.getInstance().showTaskPrompt(activity, CampusUtils.toCampusInfo(campusContext), taskId, taskType);
    }

    public static void showTask(Activity activity, CampusContext campusContext, @Nullable String taskId, int taskType) {
        ServiceLocator.getInstance().showTask(activity, CampusUtils.toCampusInfo(campusContext), taskId, taskType);
    }

    public static void cancelTask(CampusContext campusContext) {
        ServiceLocator.getInstance().cancelTask(CampusUtils.toCampusInfo(campusContext));
    }
}
