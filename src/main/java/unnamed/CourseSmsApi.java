/*
 * Sends one SMS request for a course to the given role and users, through KeApi's request method.
 */
package unnamed;

import java.util.Hashtable;

public class CourseSmsApi extends KeApi {
    public CourseSmsApi(CampusContext campusContext) {
        super(campusContext);
    }

    /**
     * 发送短信
     *
     * @param courseId 课程id
     * @param userRole 角色
     * @param userIds  用户ids
     */
    public RequestHandle sendSms(Object tag, long courseId, int userRole, String userIds, ApiResultListener callback) {
        Hashtable<String, String> params = new Hashtable<>();
        params.put("courseId", String.valueOf(courseId));
        params.put("userRole", String.valueOf(userRole));
        // userIds is one pre-joined string and must be non-null, because Hashtable rejects null
        // values.
        params.put("userIds", userIds);
        return request(tag, "/courseSms/send.json", params, callback);
    }
}
