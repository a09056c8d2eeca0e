/*
 * Converts the campus context with CampusUtils.toCampusInfo, then passes it with the student's
 * name, mobile and id to the third service from ServiceLocator.
 */
package unnamed;

import android.app.Activity;

/**
 * Starts enrolling a (just saved) student: hands over to the ERP module's enrollment, course
 * choice first, through its navigator.
 */
public class EnrollLauncher {

    public static void startEnroll(Activity activity, CampusContext context, String name, String mobile, long studentId) {
        ServiceLocator.getService3().openStudentEnrollChooseCourse(activity, CampusUtils.toCampusInfo(context), name, mobile, studentId);
    }
}
