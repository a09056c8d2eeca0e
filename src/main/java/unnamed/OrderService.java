/*
 * Wraps TeacherApi, TeacherSearchApi and CourseLessonApi for one campus. Each method starts a
 * request and returns its RequestHandle, and the listener hands the raw result to the inherited
 * requestModel with a model class, or to requestData for the save and status calls. Several method
 * names are thin aliases that forward every argument to searchTeachers, deactivate or reuse.
 */
package unnamed;

import com.baijiahulian.tianxiao.erp.sdk.model.TXCourseLessonListModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEAddTeacherInfoModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXETeacherListModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXOrgTeacherListModel;

/**
 * A campus's teacher requests for the ERP screens: the teacher list and search, one teacher's
 * details and lessons, adding or changing a teacher, and taking one off or back on the staff.
 * Several screens name the same search differently; those names all run searchTeachers.
 */
public class OrderService extends ServiceDataRequester {

    /**
     * Page size of the staff list.
     */
    public static final int PAGE_SIZE = 20;

    /**
     * All three APIs are built once in the constructor with the service's campus context.
     */
    public TeacherApi teacherApi;
    public TeacherSearchApi teacherSearchApi;
    public CourseLessonApi lessonApi;

    public OrderService(CampusContext campusContext) {
        super(campusContext);
        teacherApi = new TeacherApi(campusContext);
        teacherSearchApi = new TeacherSearchApi(campusContext);
        lessonApi = new CourseLessonApi(campusContext);
    }

    /**
     * Teachers whose name or phone matches key (all for an empty key); a positive courseId limits
     * them to that course's candidates.
     */
    public RequestHandle searchTeachers(Object tag, String key, long courseId,
                                        final ModelCallback<TXOrgTeacherListModel> callback, final Object ext) {
        // The listener only forwards: callback and ext reach requestModel unchanged, with
        // TXOrgTeacherListModel as the target class.
        return teacherSearchApi.searchTeachers(tag, key, courseId, new ApiResultListener() {
            @Override
            public void onResult(ApiResult result, ResponseInfo info) {
                requestModel(result, TXOrgTeacherListModel.class, callback, ext);
            }
        });
    }

    /**
     * Alias of searchTeachers, passing id as the courseId; the three aliases below work the same
     * way.
     */
    public RequestHandle queryTeacherList(Object tag, String key, long id,
                                          ModelCallback<TXOrgTeacherListModel> callback, Object ext) {
        return searchTeachers(tag, key, id, callback, ext);
    }

    public RequestHandle searchOrgTeachers(Object tag, String key, long id,
                                           ModelCallback<TXOrgTeacherListModel> callback, Object ext) {
        return searchTeachers(tag, key, id, callback, ext);
    }

    public RequestHandle getOrgTeachers(Object tag, String key, long id,
                                        ModelCallback<TXOrgTeacherListModel> callback, Object ext) {
        return searchTeachers(tag, key, id, callback, ext);
    }

    public RequestHandle getOrgTeacherList(Object tag, String key, long id,
                                           ModelCallback<TXOrgTeacherListModel> callback, Object ext) {
        return searchTeachers(tag, key, id, callback, ext);
    }

    public RequestHandle getTeacherLessons(Object tag, long courseId, long teacherId,
                                           final ModelCallback<TXCourseLessonListModel> callback, final Object ext) {
        // courseId and teacherId go to the lesson API in that order; the result is handed on as
        // TXCourseLessonListModel, with ext untouched.
        return lessonApi.getTeacherCourseLessons(tag, courseId, teacherId, new ApiResultListener() {
            @Override
            public void onResult(ApiResult result, ResponseInfo info) {
                requestModel(result, TXCourseLessonListModel.class, callback, ext);
            }
        });
    }

    /**
     * One page of the staff list filtered by status (-1 for all), sorted by sortOrder (0 for the
     * server's order) in sortDirection.
     */
    public RequestHandle getTeacherList(Object tag, int page, int status, int sortOrder, int sortDirection,
                                        String keyword, final ModelCallback<TXETeacherListModel> callback) {
        // Every page asks for PAGE_SIZE rows, which is 20. This method takes no ext parameter.
        return teacherApi.pageTeachers(tag, page, status, sortOrder, sortDirection, keyword, PAGE_SIZE,
                new ApiResultListener() {
                    @Override
                    public void onResult(ApiResult result, ResponseInfo info) {
                        // The page number goes into requestModel's ext slot, where the other
                        // methods pass their ext argument.
                        requestModel(result, TXETeacherListModel.class, callback, page);
                    }
                });
    }

    public RequestHandle load(Object tag, long teacherId, final ModelCallback<TXEAddTeacherInfoModel> callback) {
        return teacherApi.getTeacherDetail(tag, teacherId, new ApiResultListener() {
            @Override
            public void onResult(ApiResult result, ResponseInfo info) {
                // Nothing needs to ride along with this result, so null is passed as ext.
                requestModel(result, TXEAddTeacherInfoModel.class, callback, null);
            }
        });
    }

    /**
     * The teacher model is sent as given, and requestData gets the result with ext passed through.
     */
    public RequestHandle save(Object tag, TXEAddTeacherInfoModel teacher, final DataCallback callback, final Object ext) {
        return teacherApi.saveTeacher(tag, teacher, new ApiResultListener() {
            @Override
            public void onResult(ApiResult result, ResponseInfo info) {
                requestData(result, callback, ext);
            }
        });
    }

    public RequestHandle deactivate(Object tag, long teacherId, final DataCallback callback) {
        // The status value is the only difference from reuse: 1 here and 0 there.
        return teacherApi.updateTeacherStatus(tag, teacherId, 1, new ApiResultListener() {
            @Override
            public void onResult(ApiResult result, ResponseInfo info) {
                requestData(result, callback, null);
            }
        });
    }

    /**
     * Alias that forwards to deactivate.
     */
    public RequestHandle deactivateTeacher(Object tag, long teacherId, DataCallback callback) {
        return deactivate(tag, teacherId, callback);
    }

    public RequestHandle reuse(Object tag, long teacherId, final DataCallback callback) {
        return teacherApi.updateTeacherStatus(tag, teacherId, 0, new ApiResultListener() {
            @Override
            public void onResult(ApiResult result, ResponseInfo info) {
                requestData(result, callback, null);
            }
        });
    }

    /**
     * Alias that forwards to reuse.
     */
    public RequestHandle reuseTeacher(Object tag, long teacherId, DataCallback callback) {
        return reuse(tag, teacherId, callback);
    }
}
