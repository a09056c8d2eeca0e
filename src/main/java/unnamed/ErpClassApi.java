/*
 * Builds GET requests for class scheduling and for assigning teachers, all under the inherited
 * base URL plus "/course". Each method packs its arguments into a parameter map. It then passes
 * the tag, a path such as "/class/arrangement/page", the map and the callback to the inherited
 * get, and returns the RequestHandle that get gives back.
 */
package unnamed;

import com.baijiahulian.tianxiao.manager.TXDeployManager;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class ErpClassApi extends ApiRequestBase {

    public ErpClassApi(CampusContext context) {
        super(context);
    }

    @Override
    public String getBaseUrl(TXDeployManager.EnvironmentType environment) {
        return super.getBaseUrl(environment) + "/course";
    }

    public RequestHandle getArrangementPage(Object tag, String classNo, int isExpired, int status, int classType, List<Long> roomIds, List<Long> teacherIds, int pageNum, ApiResultListener callback) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("className", classNo);
        map.put("finishStatus", isExpired);
        map.put("arrangeStatus", status);
        map.put("courseType", classType);
        map.put("roomIds", roomIds);
        map.put("teacherUserIds", teacherIds);
        // Paging parameters are sent only when pageNum is above 0, with a fixed page size of 20. A
        // pageNum of 0 or less sends the request without any paging parameters.
        if (pageNum > 0) {
            putPageParams(map, pageNum, 20);
        }
        return get(tag, "/class/arrangement/page", map, callback);
    }

    public RequestHandle getTeachersByCourseId(Object tag, long classId, ApiResultListener callback) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", classId);
        return get(tag, "/teacher/listByCourseId", map, callback);
    }

    /**
     * Sends opType with the two id sets as teacherUserIds and tutorUserIds, through a GET like the
     * other methods.
     */
    public RequestHandle updateCourseTeachers(Object tag, long classId, int opType, Set<Long> teaIds, Set<Long> assIds, ApiResultListener callback) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", classId);
        map.put("opType", opType);
        map.put("teacherUserIds", teaIds);
        map.put("tutorUserIds", assIds);
        return get(tag, "/teacher/updateToCourse", map, callback);
    }

}
