package unnamed;

import android.text.TextUtils;

import java.util.Hashtable;

public class TeacherApi2 extends BaseApi {

  public TeacherApi2(CampusContext ctx) {
    super(ctx);
  }

  public RequestHandle searchTeachers(Object tag, String key,
                                              ResponseCallback callback) {
    Hashtable<String, String> params = new Hashtable<>();
    // A null or empty key is left out entirely. Skipping null also matters because Hashtable
    // rejects null values.
    if (!TextUtils.isEmpty(key))
      params.put("key", key);
    return sendRequest(tag, "/teacher/searchList.json", params, callback);
  }

}
