/*
 * Builds request parameter maps for the lesson adjustment endpoints and passes each map, with a
 * relative path and the listener, to the inherited get method, returning its RequestHandle. All
 * paths resolve under the parent's base URL with "/course" appended. Optional filters are added
 * only when set, so the server sees them as absent rather than as zero or empty.
 */
package unnamed;

import com.baijiahulian.tianxiao.manager.TXDeployManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class CourseAdjustApi extends ApiRequestBase {
    public CourseAdjustApi(CampusContext txContext) {
        super(txContext);
    }

    @Override
    public String getBaseUrl(TXDeployManager.EnvironmentType env) {
        // The suffix is appended to whatever the parent resolves for the environment, so every
        // path below, such as "/adjust/get", is relative to that prefix.
        return super.getBaseUrl(env) + "/course";
    }

    public final RequestHandle getAdjustInfo(Object origin, long lessonId, long studentUserId, ApiResultListener callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("lessonId", lessonId);
        params.put("studentUserId", studentUserId);
        return get(origin, "/adjust/get", params, callback);
    }

    public final RequestHandle getAdjustPage(Object origin, long startTime, long endTime, List<Long> teacherUserIds, int status, int pageIndex, int pageSize, ApiResultListener callback) {
        Map<String, Object> params = new HashMap<>();
        // A zero or negative time means no bound; for example, startTime 0 with endTime 1000 sends
        // only endTime.
        if (startTime > 0L) {
            params.put("startTime", startTime);
        }
        if (endTime > 0L) {
            params.put("endTime", endTime);
        }
        // A null or empty teacher list leaves the key out entirely.
        if (!(teacherUserIds == null || teacherUserIds.isEmpty())) {
            params.put("teacherUserIds", teacherUserIds);
        }
        params.put("status", status);
        this.putPageParams(params, pageIndex, pageSize);
        return this.get(origin, "/adjust/page", params, callback);
    }

    public final RequestHandle getAdjustRecords(Object origin, long lessonId, long studentUserId, ApiResultListener callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("lessonId", lessonId);
        params.put("studentUserId", studentUserId);
        return get(origin, "/adjust/record", params, callback);
    }

    public final RequestHandle saveAdjust(Object origin, long lessonId, long studentUserId, int opType, Long adjustLessonId, int confirm, ApiResultListener callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("lessonId", lessonId);
        params.put("studentUserId", studentUserId);
        params.put("opType", opType);
        // adjustLessonId is nullable: when it is null the key is omitted, otherwise it is unboxed
        // to a primitive long.
        if (adjustLessonId != null) {
            params.put("adjustLessonId", adjustLessonId.longValue());
        }

        params.put("confirm", confirm);
        return get(origin, "/adjust/save", params, callback);
    }

    public final RequestHandle searchAdjusts(Object origin, int status, String keyword, int keyType, int pageIndex, int pageSize, ApiResultListener callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("status", status);
        // A null keyword is sent as an empty string, so the keyword key is always present.
        if (keyword == null) {
            keyword = "";
        }

        params.put("keyword", keyword);
        params.put("keyType", keyType);
        this.putPageParams(params, pageIndex, pageSize);
        return this.get(origin, "/adjust/page", params, callback);
    }
}
