/*
 * Wraps the teacher and campus APIs, passing each raw result to the inherited requestList or
 * requestModel to be turned into models for the caller's callback. loadTeacherCourseTimeList adds
 * a per-campus cache: with flag 1 a cached model is delivered at once and the network request
 * still runs, its successful result replacing the entry, so the callback can fire twice.
 */
package unnamed;

import unnamed.JsonUtils;
import com.baijiahulian.tianxiao.erp.sdk.model.TXECampusModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXETeacherCourseTimeListModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXTeacherDetailListModel;

import java.util.List;

public class TeacherService extends ServiceDataRequester {

    private TeacherApi teacherApi;
    private CampusApi teacherCampusApi;

    public TeacherService(CampusContext campusContext) {
        super(campusContext);
        teacherCampusApi = new CampusApi(campusContext);
        teacherApi = new TeacherApi(campusContext);
    }

    public RequestHandle loadCampusList(Object typeKey, final ListCallback<TXECampusModel> callback) {
        return teacherCampusApi.fetchCampusList(typeKey, new ApiResultListener() {
            @Override
            public void onResult(ApiResult session, ResponseInfo info) {
                TeacherService.this.requestList(session, TXECampusModel.class, callback, null);
            }
        });
    }

    public RequestHandle loadTeacherDetailList(Object typeKey, long campusId, int pageIdx, long start, long end, List<Long> teacherIds,
                                               final ModelCallback<TXTeacherDetailListModel> callback) {
        return teacherApi.fetchTeacherDetailList(typeKey, campusId, pageIdx, start, end, teacherIds, new ApiResultListener() {
            @Override
            public void onResult(ApiResult session, ResponseInfo info) {
                TeacherService.this.requestModel(session, TXTeacherDetailListModel.class, callback, null);
            }
        });
    }

    public RequestHandle loadTeacherCourseTimeList(Object typeKey, long start, long end, long[] roomIds, final int flag,
                                                   final ModelCallback<TXETeacherCourseTimeListModel> callback, final Object ext) {
        // Null room ids are serialized as an empty array, so the key and the request use the same
        // text.
        final String jsonRoomIds = JsonUtils.toString(roomIds != null ? roomIds : new long[0]);
        // The key uses the room ids and the start day only; end takes no part, so requests that
        // differ only in end share an entry.
        final String key = "txe.cache.teacher.class.hour.list.v2" + "_" + jsonRoomIds + "_" + new DateFormatter(start).formatDate();
        // The cache is read only for flag 1.
        if (flag == 1
                && CacheManager.getInstance().forCampus(getCampusInfo()).contains(key)) {
            TXETeacherCourseTimeListModel result = CacheManager.getInstance().forCampus(getCampusInfo()).get(key, TXETeacherCourseTimeListModel.class);
            if (result != null && callback != null) {
                // The cached model is reported with defaultResult because no response exists yet.
                callback.onModelResult(defaultResult(), result, ext);
            }
        }

        return teacherCampusApi.fetchTeacherCourseTimeList(typeKey, start, end, jsonRoomIds, flag, new ApiResultListener() {
            @Override
            public void onResult(ApiResult rawSession, ResponseInfo rawResult) {
                TeacherService.this.requestModel(rawSession, TXETeacherCourseTimeListModel.class, new ModelCallback<TXETeacherCourseTimeListModel>() {
                    @Override
                    public void onModelResult(RequestResult response, TXETeacherCourseTimeListModel model, Object extra) {
                        // Only a code of 0 with flag 1 and a non-null model updates the cache;
                        // other results leave the old entry.
                        if (0L == response.code && 1 == flag && model != null) {
                            CacheManager.getInstance().forCampus(TeacherService.this.getCampusInfo()).put(key, model);
                        }

                        // The caller's callback gets every network result, success or not, after
                        // the cache step.
                        if (callback != null) {
                            callback.onModelResult(response, model, extra);
                        }
                    }
                }, ext);
            }
        });
    }
}
