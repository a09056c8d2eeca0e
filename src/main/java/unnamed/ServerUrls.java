/*
 * Builds web page URLs for the current deployment. getBaseUrl picks a host by environment type,
 * and the two builders append a path, query parameters and the account's auth token.
 */
package unnamed;

import com.baijiahulian.tianxiao.manager.TXDeployManager;

public class ServerUrls {

    public static String getBaseUrl(TXDeployManager.EnvironmentType type) {

        switch (type) {
            case TYPE_BETA:return "https://beta.courses.example";
            case TYPE_ONLINE:return "https://courses.example";
            // Any type other than beta or online gets the test host over plain HTTP. A null type
            // throws NullPointerException at the switch.
            default:
                return "http://test.courses.example";
        }
    }


    public static String buildAttendanceRateUrl () {
        return getBaseUrl(TXDeployManager.getEnvironment()) + "/signReport/attendanceRate.do?type=org&auth_token=" + TXAccountManager.getInstance().getAuthToken();
    }

    public static String buildCourseSignUrl (long courseId) {
        return getBaseUrl(TXDeployManager.getEnvironment()) + "/teacherCenter/courseSign.do?type=org&courseId=" + String.valueOf(courseId) + "&auth_token=" + TXAccountManager.getInstance().getAuthToken();
    }

}
