/*
 * Fetches one page of an org's students for a campus through CourseLessonApi and hands the raw
 * result to the inherited requestModel, with TXOrgStudentListModel as the target type.
 * searchStudents and fetchOrgStudentList are alternate entry points that forward every argument
 * unchanged to getStudentList, so a change made there reaches all three.
 */
package unnamed;

import com.baijiahulian.tianxiao.erp.sdk.model.TXOrgStudentListModel;

/**
 * A campus's student lists for the ERP pickers and filters: the org's students, searched by
 * name or phone, page by page.
 */
public class NoticeService extends ServiceDataRequester {

    /**
     * Built once in the constructor, with the same campus context as the service.
     */
    public CourseLessonApi studentApi;

    public NoticeService(CampusContext campusContext) {
        super(campusContext);
        studentApi = new CourseLessonApi(campusContext);
    }

    public RequestHandle getStudentList(Object tag, String key, int page, long courseId,
                                        final ModelCallback<TXOrgStudentListModel> callback, final Object ext) {
        return studentApi.listOrgStudents(tag, key, page, courseId, new ApiResultListener() {
            @Override
            public void onResult(ApiResult result, ResponseInfo info) {
                // The listener only forwards: callback and ext reach requestModel exactly as the
                // caller passed them.
                requestModel(result, TXOrgStudentListModel.class, callback, ext);
            }
        });
    }

    public RequestHandle searchStudents(Object tag, String key, int page, long courseId,
                                        ModelCallback<TXOrgStudentListModel> callback, Object ext) {
        return getStudentList(tag, key, page, courseId, callback, ext);
    }

    public RequestHandle fetchOrgStudentList(Object tag, String key, int page, long courseId,
                                             ModelCallback<TXOrgStudentListModel> callback, Object ext) {
        return getStudentList(tag, key, page, courseId, callback, ext);
    }
}
