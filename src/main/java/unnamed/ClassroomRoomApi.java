/*
 * Wraps ClassroomApi requests for classrooms and turns each raw ApiResult into a typed model or
 * plain data through the inherited requestModel and requestData before handing it to the caller's
 * callback. Two list queries, the org classroom list and the classrooms of a course, read a cache
 * first. A list cached per campus in CacheManager is delivered at once with a default result, and
 * the request is still sent. A successful fresh result then overwrites the cache before it reaches
 * the caller, so the callback of these two methods may run twice, first with cached data and then
 * with network data. Each method returns the request handle that ClassroomApi gives back.
 */
package unnamed;

import android.text.TextUtils;

import com.baijiahulian.tianxiao.erp.sdk.constants.TXErpModelConst;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEClassroomRecordCountModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEOrgRoomModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXOrgRoomListModel;

public class ClassroomRoomApi extends ServiceDataRequester {

    /**
     * Built in the constructor from the same campus context, so requests and cache lookups refer
     * to one campus.
     */
    public ClassroomApi api;

    public ClassroomRoomApi(CampusContext campusContext) {
        super(campusContext);
        api = new ClassroomApi(campusContext);
    }

    public RequestHandle getOrgRooms(Object tag,
            String search,
            long order,
            ServiceDataRequester.ModelCallback<TXOrgRoomListModel> callback,
            Object extra) {
        // Delegates with size 0, so this overload reads and writes the cache entry whose key ends
        // in "_0" for the given order.
        long size2 = 0;
        return this.getOrgRoomsCached(tag, size2, search, order, callback, extra);
    }

    public RequestHandle getClassRooms(Object tag, long courseId, int pageNum,
            ServiceDataRequester.ModelCallback<TXOrgRoomListModel> callback, Object extra) {
        final int page = pageNum;
        // Final copies let the anonymous callback below capture the page number and the caller's
        // callback.
        final ServiceDataRequester.ModelCallback<TXOrgRoomListModel> callback_cache = callback;
        // One cache slot per course: courseId 42 gives "txe.cache.course.classroom.list.v2_42".
        // Pages after the first never read or write it.
        String key = "txe.cache.course.classroom.list.v2_" + courseId;
        if (pageNum == 1
                && CacheManager.getInstance().forCampus(this.getCampusInfo()).contains(key)) {
            TXOrgRoomListModel roomListModel = CacheManager.getInstance()
                    .forCampus(this.getCampusInfo()).get(key, TXOrgRoomListModel.class);
            // The key may be present while get still returns null; only a non-null cached model is
            // delivered, and it comes with the default result rather than a server result.
            if (roomListModel != null) {
                if (callback != null) {
                    callback.onModelResult(ServiceDataRequester.defaultResult(), roomListModel, extra);
                }
            }
        }

        // The network request is sent even when cached data has just been delivered.
        return this.api.listCourseRooms(tag, courseId, pageNum, new ApiResultListener() {

            @Override
            public void onResult(ApiResult respData, ResponseInfo info) {
                ClassroomRoomApi.this.requestModel(respData, TXOrgRoomListModel.class,
                        new ServiceDataRequester.ModelCallback<TXOrgRoomListModel>() {

                            @Override
                            public void onModelResult(RequestResult respResult,
                                    TXOrgRoomListModel model, Object respData) {

                                // Only a page-1 result with code 0 and a model is cached, so an
                                // error or a later page leaves the stored list untouched.
                                if (respResult.code == 0L && page == 1
                                        && model != null) {
                                    CacheManager.getInstance()
                                            .forCampus(ClassroomRoomApi.this.getCampusInfo())
                                            .put(key, model);
                                }

                                // The caller still receives every network result, failures
                                // included, after any cache update.
                                if (callback_cache != null) {
                                    callback_cache.onModelResult(respResult, model, respData);
                                }
                            }
                        }, extra);
            }
        });
    }

    public RequestHandle getOrgRoom(Object tag, long roomId,
            ServiceDataRequester.ModelCallback<TXEOrgRoomModel> callback) {
        return this.api.getClassroomInfo(tag, roomId, new ApiResultListener() {

            @Override
            public void onResult(ApiResult respData, ResponseInfo info) {
                ClassroomRoomApi.this.requestModel(respData, TXEOrgRoomModel.class, callback, null);
            }
        });
    }

    public RequestHandle getRoomsByStatus(Object tag, String search, long order,
            TXErpModelConst.ClassroomStatus status,
            TXErpModelConst.ClassroomOrderType orderType, int page,
            ServiceDataRequester.ModelCallback<TXOrgRoomListModel> callback, Object extra) {
        // Unlike the two list methods, this query has no cache; the inner callback only forwards
        // the result when a callback was given.
        return this.api.listOrgClassrooms(tag, search, order, status, orderType, page, new ApiResultListener() {

            @Override
            public void onResult(ApiResult respData, ResponseInfo info) {
                ClassroomRoomApi.this.requestModel(respData, TXOrgRoomListModel.class,
                        new ServiceDataRequester.ModelCallback<TXOrgRoomListModel>() {

                            @Override
                            public void onModelResult(RequestResult resp, TXOrgRoomListModel model,
                                    Object data) {
                                if (callback != null) {
                                    callback.onModelResult(resp, model, data);
                                }
                            }
                        }, extra);
            }
        });
    }

    public RequestHandle getRecordCounts(Object tag,
            ServiceDataRequester.ModelCallback<TXEClassroomRecordCountModel> callback) {
        return this.api.getClassRecordCount(tag, new ApiResultListener() {

            @Override
            public void onResult(ApiResult respData, ResponseInfo info) {
                ClassroomRoomApi.this.requestModel(respData, TXEClassroomRecordCountModel.class, callback,
                        null);
            }
        });
    }

    public RequestHandle getRoomStatus(Object tag, long roomId,
            ServiceDataRequester.DataCallback callback) {
        return this.api.reuseClassroom(tag, roomId, new ApiResultListener() {

            @Override
            public void onResult(ApiResult respData, ResponseInfo info) {
                // requestData is used here instead of requestModel, so the callback gets untyped
                // data rather than a parsed model.
                ClassroomRoomApi.this.requestData(respData, callback, null);
            }
        });
    }

    public RequestHandle updateOrgRoom(Object tag, long roomId, long orgId, String name,
            String remark, int count, ServiceDataRequester.ModelCallback<TXEOrgRoomModel> callback) {
        return this.api.saveClassroom(tag, roomId, orgId, name, remark, count, new ApiResultListener() {

            @Override
            public void onResult(ApiResult respData, ResponseInfo info) {
                ClassroomRoomApi.this.requestModel(respData, TXEOrgRoomModel.class, callback, null);
            }
        });
    }

    public RequestHandle getRoomStates(Object tag, ServiceDataRequester.DataCallback callback) {
        return this.api.clearAllClassrooms(tag, new ApiResultListener() {

            @Override
            public void onResult(ApiResult respData, ResponseInfo info) {
                ClassroomRoomApi.this.requestData(respData, callback, null);
            }
        });
    }

    public RequestHandle getRoomAttendance(Object tag, long roomId,
            ServiceDataRequester.DataCallback callback) {
        return this.api.deleteClassroom(tag, roomId, new ApiResultListener() {

            @Override
            public void onResult(ApiResult respData, ResponseInfo info) {
                ClassroomRoomApi.this.requestData(respData, callback, null);
            }
        });
    }

    public RequestHandle getRoomCounts(Object tag, long roomId,
            ServiceDataRequester.DataCallback callback) {
        return this.api.removeClassroom(tag, roomId, new ApiResultListener() {

            @Override
            public void onResult(ApiResult respData, ResponseInfo info) {
                ClassroomRoomApi.this.requestData(respData, callback, null);
            }
        });
    }

    public RequestHandle getOrgRoomsCached(Object tag, long size, String searchText, long order,
            ServiceDataRequester.ModelCallback<TXOrgRoomListModel> callback, Object extra) {
        final String search = searchText;
        final ServiceDataRequester.ModelCallback<TXOrgRoomListModel> callback_cache = callback;
        // The search text is not part of the key: order 3 with size 0 gives
        // "txe.cache.org.classroom.list.v2_3_0".
        String key = "txe.cache.org.classroom.list.v2_" + order + "_" + size;
        // Only an empty search is served from the cache, because this key holds the unfiltered
        // list.
        if (TextUtils.isEmpty(searchText)
                && CacheManager.getInstance().forCampus(this.getCampusInfo()).contains(key)) {
            TXOrgRoomListModel roomListModel = CacheManager.getInstance()
                    .forCampus(this.getCampusInfo()).get(key, TXOrgRoomListModel.class);
            if (roomListModel != null) {
                if (callback != null) {
                    callback.onModelResult(ServiceDataRequester.defaultResult(), roomListModel, extra);
                }
            }
        }

        // The filtered or unfiltered request is sent whether or not a cached list was delivered.
        return this.api.listClassroomsWithCourse(tag, size, searchText, order, 0L, new ApiResultListener() {

            @Override
            public void onResult(ApiResult respData, ResponseInfo info) {
                ClassroomRoomApi.this.requestModel(respData, TXOrgRoomListModel.class,
                        new ServiceDataRequester.ModelCallback<TXOrgRoomListModel>() {

                            @Override
                            public void onModelResult(RequestResult result, TXOrgRoomListModel model,
                                    Object data) {

                                // A code-0 result with an empty search and a non-null model
                                // refreshes the cache; filtered or failed results never overwrite
                                // it.
                                if (result.code == 0L) {
                                    if (TextUtils.isEmpty(search) && model != null) {
                                        CacheManager.getInstance()
                                                .forCampus(ClassroomRoomApi.this.getCampusInfo())
                                                .put(key, model);
                                    }
                                }

                                // Every network result is forwarded, whether or not it was cached.
                                if (callback_cache != null) {
                                    callback_cache.onModelResult(result, model, data);
                                }
                            }
                        }, extra);
            }
        });
    }
}
