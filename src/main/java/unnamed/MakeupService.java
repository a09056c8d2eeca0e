/*
 * Wraps each makeup-lesson request of a campus. Every public method forwards its arguments to the
 * MakeupApi built in the constructor. When the reply arrives, it passes the ApiResult to one of
 * the inherited request helpers, together with the model class to parse, the caller's callback and
 * the ext value. Paged lessons go through requestPage, records through requestList and the detail
 * through requestModel. The arrange and status changes, which parse no model, go through
 * requestData, and the ResponseInfo of a reply is never read here.
 */
package unnamed;

import com.baijiahulian.tianxiao.erp.sdk.model.TXEMakeupDetailModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEMakeupLessonModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEMakeupRecordModel;

import java.util.List;

/**
 * A campus's makeup lessons for the makeup screens.
 */
public class MakeupService extends ServiceDataRequester {

    /**
     * Built from the same CampusContext that the superclass receives, so the requests and the
     * result handling work on one campus.
     */
    public MakeupApi makeupApi;

    public MakeupService(CampusContext campusContext) {
        super(campusContext);
        makeupApi = new MakeupApi(campusContext);
    }

    /**
     * Lessons in a time range, filtered by teachers and status, one page at a time; the reply is
     * parsed as pages of TXEMakeupLessonModel.
     */
    public RequestHandle getMakeupLessonList(Object tag, long startTime, long endTime, List<Long> teacherIds, int status,
                                             int pageIndex, int pageSize, final PageCallback<TXEMakeupLessonModel> callback,
                                             final Object ext) {
        return makeupApi.pageMakeups(tag, startTime, endTime, teacherIds, status, pageIndex, pageSize, new ApiResultListener() {
            @Override
            public void onResult(ApiResult result, ResponseInfo info) {
                requestPage(result, TXEMakeupLessonModel.class, callback, ext);
            }
        });
    }

    /**
     * Keyword search over lessons; status, searchType and paging go out unchanged, and the reply
     * uses the same TXEMakeupLessonModel page callback as getMakeupLessonList.
     */
    public RequestHandle requestLessons(Object tag, int status, String key, int searchType, int pageNum, int pageSize,
                                        final PageCallback<TXEMakeupLessonModel> callback, final Object ext) {
        return makeupApi.searchMakeups(tag, status, key, searchType, pageNum, pageSize, new ApiResultListener() {
            @Override
            public void onResult(ApiResult result, ResponseInfo info) {
                requestPage(result, TXEMakeupLessonModel.class, callback, ext);
            }
        });
    }

    /**
     * Records for one student in one lesson, parsed as a plain list rather than pages, so no
     * paging arguments are taken.
     */
    public RequestHandle getMakeupRecords(Object tag, long lessonId, long studentUserId,
                                          final ListCallback<TXEMakeupRecordModel> callback, final Object ext) {
        return makeupApi.listRecords(tag, lessonId, studentUserId, new ApiResultListener() {
            @Override
            public void onResult(ApiResult result, ResponseInfo info) {
                requestList(result, TXEMakeupRecordModel.class, callback, ext);
            }
        });
    }

    /**
     * One student's makeup in one lesson, parsed as a single TXEMakeupDetailModel; lessonId and
     * studentUserId are the same pair that getMakeupRecords takes.
     */
    public RequestHandle queryDetail(Object tag, long lessonId, long studentUserId,
                                     final ModelCallback<TXEMakeupDetailModel> callback, final Object ext) {
        return makeupApi.getDetail(tag, lessonId, studentUserId, new ApiResultListener() {
            @Override
            public void onResult(ApiResult result, ResponseInfo info) {
                requestModel(result, TXEMakeupDetailModel.class, callback, ext);
            }
        });
    }

    /**
     * Sends the arrangement unchanged, including adjustLessonId and confirm; the callback only
     * hears the outcome, since no model class is parsed.
     */
    public RequestHandle arrangeMakeup(Object tag, long lessonId, long studentUserId, int type, long adjustLessonId,
                                       int confirm, final DataCallback callback, final Object ext) {
        return makeupApi.arrange(tag, lessonId, studentUserId, type, adjustLessonId, confirm, new ApiResultListener() {
            @Override
            public void onResult(ApiResult result, ResponseInfo info) {
                requestData(result, callback, ext);
            }
        });
    }

    /**
     * Changes the makeup's status; the callback is told whether the server took it.
     */
    public RequestHandle queryDetailWithState(Object tag, long originLessonId, long studentUserId, int state, String remark,
                                              long lessonId, final DataCallback callback, final Object ext) {
        return makeupApi.updateStatus(tag, originLessonId, studentUserId, state, remark, lessonId, new ApiResultListener() {
            @Override
            public void onResult(ApiResult result, ResponseInfo info) {
                requestData(result, callback, ext);
            }
        });
    }
}
