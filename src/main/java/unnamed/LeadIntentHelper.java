/*
 * Each method turns the CampusContext into campus info with CampusUtils.toCampusInfo and makes
 * exactly one call on ServiceLocator.getService2(), passing through any task id and type. The
 * class holds no state, so its methods may be called in any order.
 */
package unnamed;

import android.app.Activity;
import android.support.annotation.Nullable;

/**
 * Static pass-throughs that turn a CampusContext into campus info and forward to the
 * CRM module (ServiceLocator); taskId may be null.
 */
public class LeadIntentHelper {

    /**
     * Calls selectStudent; showTaskPrompt and showTask differ only in calling selectFans and
     * selectClass.
     */
    public static void runTask(Activity activity, CampusContext campusContext, @Nullable String taskId, int taskType) {
        ServiceLocator.getService2().selectStudent(activity, CampusUtils.toCampusInfo(campusContext), taskId, taskType);
    }

    public static void showTaskPrompt(Activity activity, CampusContext campusContext, @Nullable String taskId, int taskType) {
        ServiceLocator.getService2().selectFans(activity, CampusUtils.toCampusInfo(campusContext), taskId, taskType);
    }

    public static void showTask(Activity activity, CampusContext campusContext, @Nullable String taskId, int taskType) {
        ServiceLocator.getService2().selectClass(activity, CampusUtils.toCampusInfo(campusContext), taskId, taskType);
    }

    public static void cancelTask(CampusContext campusContext) {
        // Only the campus info is forwarded, to openWeChatHelper; there is no activity, task id or
        // type.
        ServiceLocator.getService2().openWeChatHelper(CampusUtils.toCampusInfo(campusContext));
    }
}
