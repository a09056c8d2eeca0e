/*
 * Builds string parameter maps and sends them through the inherited request method to three
 * student endpoints. Each call returns the RequestHandle and passes the tag and the
 * ApiResultListener along, so results arrive on that listener.
 */
package unnamed;

import java.util.HashMap;

/**
 * Student requests of the enrolment flow: looking a mobile number up in the campus group, adding
 * a new student, and saving the name/mobile pair a student signs in with.
 */
public class StudentService extends WebBaseApi {

    public StudentService(CampusContext ctx) {
        super(ctx);
    }

    /**
     * Students of the campus group with this mobile; more asks for the other campuses as well.
     */
    public RequestHandle getStudentsInCampusGroup(Object tag, String mobile, boolean more, int pageIndex, ApiResultListener callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        // The flag is sent as the string "1" or "0".
        params.put("more", more ? "1" : "0");
        // pageIndex and a page size of 20 go to fillPageParams, so a lookup returns at most 20
        // students per page.
        fillPageParams(params, pageIndex, 20);
        return request(tag, "/student/campusGroupStudentList.json", params, callback);
    }

    /**
     * Adds a student with this mobile and name.
     */
    public RequestHandle addStudentInfo(Object tag, String mobile, String name, ApiResultListener callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        // The parameters match saveCheckType; only the endpoint differs.
        params.put("name", name);
        return request(tag, "/student/addStudentInfo.json", params, callback);
    }

    /**
     * Checks the mobile and name before enrolling and saves them for the student.
     */
    public RequestHandle saveCheckType(Object tag, String mobile, String name, ApiResultListener callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("name", name);
        return request(tag, "/student/saveCheckType.json", params, callback);
    }
}
