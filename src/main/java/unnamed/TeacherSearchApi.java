/*
 * Both overloads send to the same teacher search path through WebBaseApi.request, differ only in
 * the parameters they add, and return the request handle to the caller.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Hashtable;

public class TeacherSearchApi extends WebBaseApi {

  public TeacherSearchApi(CampusContext ctx) {
    super(ctx);
  }

  public RequestHandle searchTeachers(Object tag, String key,
                                              ApiResultListener callback) {
    Hashtable<String, String> params = new Hashtable<>();
    // A null or empty key is left out entirely. Skipping null also matters because Hashtable
    // rejects null values.
    if (!TextUtils.isEmpty(key))
      params.put("key", key);
    return request(tag, "/teacher/searchList.json", params, callback);
  }

  /**
   * As searchTeachers, limited to the teachers that may teach the given course when courseId is
   * positive.
   */
  public RequestHandle searchTeachers(Object tag, String key, long courseId, ApiResultListener callback) {
    Hashtable<String, String> params = new Hashtable<>();
    if (!TextUtils.isEmpty(key))
      params.put("key", key);
    // A courseId of 0 or below adds no courseId, so the request carries only the key; a courseId
    // of 25 is sent as the string "25".
    if (courseId > 0)
      params.put("courseId", String.valueOf(courseId));
    return request(tag, "/teacher/searchList.json", params, callback);
  }
}
