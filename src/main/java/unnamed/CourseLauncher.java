/*
 * Static entry points that each turn a CampusContext into campus info with
 * CampusUtils.toCampusInfo. They then pass it, with the remaining arguments unchanged, to one
 * method of the service returned by ServiceLocator.getService2().
 */
package unnamed;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;

public class CourseLauncher {

    public static void launchRoom(FragmentActivity activity, CampusContext campusContext, long roomId, long classId, String courseStart, String teacherName, String roomName) {
        // Despite the method's name, this forwards to callPhone with the room, class, start time,
        // teacher and room name.
        ServiceLocator.getService2().callPhone(activity, CampusUtils.toCampusInfo(campusContext), roomId, classId, courseStart, teacherName, roomName);
    }

    public static void launchLesson(Activity activity, CampusContext campusContext, String token, String domain, int lessonType, long lessonId, int partnerId, String lesson, int position) {
        ServiceLocator.getService2().openLeadEditForIM(activity, CampusUtils.toCampusInfo(campusContext), token, domain, lessonType, lessonId, partnerId, lesson, position);
    }

    public static void launchTask(Activity activity, CampusContext campusContext, long nonce, int taskId) {
        // Forwards to selectWorkmateForLead.
        ServiceLocator.getService2().selectWorkmateForLead(activity, CampusUtils.toCampusInfo(campusContext), nonce, taskId);
    }

    public static void launchReview(Activity activity, CampusContext campusContext, int campusId) {
        ServiceLocator.getService2().selectWorkmateForStudent(activity, CampusUtils.toCampusInfo(campusContext), campusId);
    }
}
