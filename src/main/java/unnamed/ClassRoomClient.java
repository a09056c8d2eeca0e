/*
 * Builds the class-room list request from an optional school id and sends it through
 * WebBaseApi.request.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Hashtable;

/**
 * The class rooms of one school (campus) that ClassRoomApi reads.
 */
public class ClassRoomClient extends WebBaseApi {

    public ClassRoomClient(CampusContext campusContext) {
        super(campusContext);
    }

    public RequestHandle getClassRooms(Object tag, String classSchoolId, ApiResultListener callback) {
        Hashtable<String, String> params = new Hashtable<>();
        // Hashtable refuses null values, so a null or empty id leaves the table empty instead of
        // failing.
        if (!TextUtils.isEmpty(classSchoolId)) {
            params.put("schoolId", classSchoolId);
        }
        return request(tag, "/classroom/list.json", params, callback);
    }
}
