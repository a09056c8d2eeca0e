/*
 * Builds form parameters for backlog (to-do) server endpoints and hands each set to the inherited
 * request method, which gets the caller's tag and listener and returns a RequestHandle. Each
 * method turns its arguments into strings in a Hashtable. Optional fields are left out when they
 * hold a sentinel value, so the server never sees them. Hashtable rejects null values, so a null
 * string put directly, such as content in saveBacklog, throws NullPointerException before any
 * request is made.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Hashtable;

public class BacklogApi extends WebBaseApi {

    public BacklogApi(CampusContext campusContext) {
        super(campusContext);
    }

    /**
     * Takes no arguments, so params is passed as null rather than as an empty table.
     */
    public RequestHandle deleteExpired(Object tag, ApiResultListener callback) {
        return request(tag, "/backlog/batch/delExpired.json", null, callback);
    }

    public RequestHandle deleteBacklog(Object tag, long backlogId, ApiResultListener callback) {
        Hashtable<String, String> params = new Hashtable<>();
        params.put("backlogId", String.valueOf(backlogId));
        return request(tag, "/backlog/delBacklog.json", params, callback);
    }

    public RequestHandle getBacklogDetail(Object tag, long bid, ApiResultListener callback) {
        Hashtable<String, String> params = new Hashtable<>();
        params.put("bid", String.valueOf(bid));
        return request(tag, "/backlog/detail.json", params, callback);
    }

    /**
     * The first three ints are sent only when positive. finish and status are sent when 0 or more,
     * so -1 leaves them out. Example: (tag, 2, 1, 0, -1, 0, cb) sends expiredListPageNum=2,
     * unexpired=1 and status=0.
     */
    public RequestHandle getHomepage(Object tag, int pageNum, int isUnExpired, int isExpired, int finish, int status, ApiResultListener callback) {
        Hashtable<String, String> params = new Hashtable<>();
        if (pageNum > 0)
            params.put("expiredListPageNum", String.valueOf(pageNum));
        if (isUnExpired > 0)
            params.put("unexpired", String.valueOf(isUnExpired));
        if (isExpired > 0)
            params.put("expired", String.valueOf(isExpired));
        if (finish > -1)
            params.put("finish", String.valueOf(finish));
        if (status > -1)
            params.put("status", String.valueOf(status));

        return request(tag, "/backlog/homepage.json", params, callback);
    }

    /**
     * studentId and unionId are sent together only when studentId is positive, with unionId under
     * the key "type". participants is left out when null or empty, while content, endTime,
     * remindType and backlogType are always sent.
     */
    public RequestHandle saveBacklog(Object tag,
                                     long backlogId, /*0代表新建，修改请赋对应的值*/
                                     int unionId,
                                     long studentId,
                                     String content, long endTime, int remindType, String participants,
                                     int backlogType, ApiResultListener callback) {
        Hashtable<String, String> params = new Hashtable<>();
        if (backlogId > 0)
            params.put("backlogId", String.valueOf(backlogId));
        if (studentId > 0) {
            params.put("studentId", String.valueOf(studentId));
            params.put("type", String.valueOf(unionId));
        }
        params.put("content", content);
        params.put("endTime", String.valueOf(endTime));
        params.put("remindType", String.valueOf(remindType));
        if (!TextUtils.isEmpty(participants))
            params.put("participants", participants);
        params.put("backlogType", String.valueOf(backlogType));
        return request(tag, "/backlog/saveBacklog.json", params, callback);
    }

    /**
     * keyword is sent only when non-empty, while both scope flags are always sent, so a blank
     * search still carries its scope.
     */
    public RequestHandle searchCorrelation(Object tag, String keyword, int disableDataScope, int searchScope, ApiResultListener callback) {
        Hashtable<String, String> params = new Hashtable<>();
        if (!TextUtils.isEmpty(keyword))
            params.put("keyword", keyword);
        params.put("disableDataScope", String.valueOf(disableDataScope));
        params.put("searchScope", String.valueOf(searchScope));
        return request(tag, "/backlog/correlation/search.json", params, callback);
    }

    public RequestHandle completeExpired(Object tag, ApiResultListener callback) {
        return request(tag, "/backlog/batch/completeExpired.json", null, callback);
    }

    /**
     * Both fields are always sent, with no check on the finish value.
     */
    public RequestHandle setBacklogStatus(Object tag, long backlogId, int finish, ApiResultListener callback) {
        Hashtable<String, String> params = new Hashtable<>();
        params.put("backlogId", String.valueOf(backlogId));
        params.put("finish", String.valueOf(finish));
        return request(tag, "/backlog/setBacklogStatus.json", params, callback);
    }
}
