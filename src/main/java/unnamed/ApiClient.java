/*
 * Builds request parameters for two course list queries and passes them, with a caller tag and
 * callback, to the inherited request method, returning the handle it gives back.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Hashtable;

public class ApiClient extends WebBaseApi {

    public ApiClient(CampusContext context) {
        super(context);
    }

    /**
     * Each filter is put only when non-empty, so blank or null filters are left out of the query
     * entirely, and a null value never reaches the Hashtable, which would reject it.
     */
    public RequestHandle requestWechatBindList(Object tag, String searchKey, String teacherIds, String roomIds, String groupIds, int pageNO, int pageSize, ApiResultListener callback) {
        Hashtable<String, String> map = new Hashtable<>();
        if (!TextUtils.isEmpty(searchKey)) {
            map.put("key", searchKey);
        }
        if (!TextUtils.isEmpty(teacherIds)) {
            map.put("teacherIds", teacherIds);
        }

        if (!TextUtils.isEmpty(roomIds)) {
            map.put("roomIds", roomIds);
        }
        if (!TextUtils.isEmpty(groupIds)) {
            map.put("groupIds", groupIds);
        }
        fillPageParams(map, pageNO, pageSize);
        return request(tag, "/course/getClassWechatBindList.json", map, callback);
    }

    /**
     * 搜索班级
     *
     * @param searchKey 搜索关键字
     */
    public RequestHandle requestGroupSearch(Object tag, String searchKey, int pageNO, int pageSize, ApiResultListener callback) {
        Hashtable<String, String> map = new Hashtable<>();
        // The keyword goes out under the name searchKey here, unlike the key name used by the bind
        // list query.
        if (!TextUtils.isEmpty(searchKey))
            map.put("searchKey", searchKey);
        fillPageParams(map, pageNO, pageSize);
        return request(tag, "/course/group/searchList.json", map, callback);
    }
}
