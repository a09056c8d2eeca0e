/*
 * Builds the query for the school's teacher search and sends it through the WebBaseApi request
 * with the caller's tag and callback.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Hashtable;

/**
 * Teacher list of the school for comment screens; courseId and status narrow it when they are not
 * negative.
 */
public class ClassApi extends WebBaseApi {

    public ClassApi(CampusContext ctx) {
        super(ctx);
    }

    public RequestHandle listTeachers(Object tag, String key, long courseId, int status, ApiResultListener callback) {
        // Only the filters given go into the table: an empty key is left out, courseId must be
        // above 0, so 0 is dropped, while status 0 is sent; courseId 0 with status 0 sends only
        // status.
        Hashtable<String, String> params = new Hashtable<>();
        if (!TextUtils.isEmpty(key))
            params.put("key", key);
        if (courseId > 0)
            params.put("courseId", String.valueOf(courseId));
        if (status >= 0)
            params.put("status", String.valueOf(status));
        return request(tag, "/teacher/searchList.json", params, callback);
    }
}
