/*
 * Sends one request for a page of trace records, putting the id, the type and the page number into
 * a Hashtable as decimal strings. Hashtable rejects null keys and values, but all three values
 * come from primitives, so none is null.
 */
package unnamed;

import java.util.Hashtable;

/**
 * The follow-up trace pages StudentTraceLoader reads: the traces of one lead or student, one page
 * at a time (StudentTraceLoader hands the owner id and the page number in as lastId and pageSize).
 */
public class StudentTraceApi extends WebBaseApi {

    public StudentTraceApi(CampusContext campusContext) {
        super(campusContext);
    }

    public RequestHandle requestTraces(Object tag, long studentId, int studentType, int pageNum, ApiResultListener callback) {
        Hashtable<String, String> params = new Hashtable<>();
        params.put("studentId", String.valueOf(studentId));
        // studentType is sent under the key "type".
        params.put("type", String.valueOf(studentType));
        params.put("pageNum", String.valueOf(pageNum));
        return request(tag, "/roster/traceList.json", params, callback);
    }
}
