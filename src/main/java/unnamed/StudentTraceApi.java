package unnamed;

import java.util.Hashtable;

/**
 * The follow-up trace pages StudentTraceLoader reads, paged by the id of the last trace shown.
 */
public class StudentTraceApi extends WebBaseApi {

    public StudentTraceApi(CampusContext campusContext) {
        super(campusContext);
    }

    public RequestHandle requestTraces(Object tag, long lastId, int studentType, int pageSize, ResultCallback4 callback) {
        Hashtable<String, String> params = new Hashtable<>();
        params.put("lastId", String.valueOf(lastId));
        params.put("type", String.valueOf(studentType));
        params.put("pageSize", String.valueOf(pageSize));
        return request(tag, "/roster/traceList.json", params, callback);
    }
}
