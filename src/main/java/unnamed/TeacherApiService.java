/*
 * Builds the parameter table for the teacher list path and returns the handle that
 * WebBaseApi.request gives back.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Hashtable;

/**
 * The teacher list TeacherModelLoader reads, optionally for one user id.
 */
public class TeacherApiService extends WebBaseApi {

    public TeacherApiService(CampusContext campusContext) {
        super(campusContext);
    }

    public RequestHandle requestTeacher(Object tag, String userId, ApiResultListener callback) {
        Hashtable<String, String> params = new Hashtable<>();
        // A null or empty userId sends no userId parameter at all, which also keeps a null out of
        // the Hashtable.
        if (!TextUtils.isEmpty(userId)) {
            params.put("userId", userId);
        }
        return request(tag, "/teacher/list.json", params, callback);
    }
}
