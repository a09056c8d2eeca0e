/*
 * Wraps two API clients, courseApi and classApi, in presenter methods that each send one request
 * and hand the raw ApiResult to an inherited helper (requestData, requestModel, requestPage or
 * requestList), which passes the result to the caller's callback. Several reads also use
 * CacheManager, scoped by getCampusInfo(). These may answer first from a cached copy, then answer
 * again from the server, and refresh the cache on a zero result code. fetchClassDetail and
 * updateCourseFinishStatus share the class-detail cache key, so a finish-status change is written
 * into the cached detail. Student lists are kept in two public maps that the setters create on
 * first use.
 */
package unnamed;

import android.text.TextUtils;

import unnamed.JsonUtils;
import com.baijiahulian.tianxiao.base.util.TXAsyncTask;
import com.baijiahulian.tianxiao.erp.sdk.model.TXCourseLessonListModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXCourseSendSingleScheduleListModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXCourseStudentDetailModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEArrangeLessonsModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEArrangeStatusModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXECampusModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEClassDetailModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEClassListModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEClassTeacherModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXECourseLessonModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEOrgStudentModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXOrgStudentListModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXOrgTeacherListModel;
import com.baijiahulian.tianxiao.service.TXPageModel;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * Every request method returns the RequestHandle from its API call, except the empty-input path of
 * fetchLessonsByIds, which returns null. The wrapper callbacks in this class check the caller's
 * callback for null before calling it.
 */
public class SchedulePresenter extends ServiceDataRequester {

    /**
     * Student lists keyed by class id. The map stays null until the first setClassStudents call,
     * so readers must go through getClassStudents or check for null.
     */
    public HashMap<Long, List<TXEOrgStudentModel>> classStudents;
    /**
     * Student lists keyed by course id, created lazily by setCourseStudents under the same rules
     * as classStudents.
     */
    public HashMap<Long, List<TXEOrgStudentModel>> courseStudents;

    /**
     * Both clients are built in the constructor from the same CampusContext that is passed to the
     * superclass.
     */
    public CourseLessonApi courseApi;
    public ErpClassApi classApi;

    public SchedulePresenter(CampusContext campusContext) {
        super(campusContext);
        courseApi = new CourseLessonApi(campusContext);
        classApi = new ErpClassApi(campusContext);
    }


    /**
     * Forwards to classApi.updateCourseTeachers with mode 0, while fetchStudentIdsForClassV2 makes
     * the same call with mode 1. Both sets go to the API unchanged, and the result reaches
     * requestData with a null extra.
     */
    public RequestHandle fetchStudentIdsForClass(Object ref, final long classId, Set<Long> previous, Set<Long> added, final DataCallback result) {
        return classApi.updateCourseTeachers(ref, classId, 0, previous, added, new ApiResultListener() {
            @Override
            public void onResult(ApiResult resultData, ResponseInfo responseInfo) {
                requestData(resultData, result, null);
            }
        });
    }

    public RequestHandle fetchLessonsByIds(Object ref, final long courseId, final long[] classId, final DataCallback result, final Object extra) {
        // For a null or empty id array, the callback gets a fixed non-zero error code with the
        // caller's extra, and no request is sent. This path returns null, so callers must accept a
        // null handle.
        if (classId == null || classId.length == 0) {
            if (result != null)
                result.onDataBack(RequestResult.ofCode(1012020013L), extra);
            return null;
        }
        // Serialized with JsonUtils.toJson, whereas fetchItemsByIdSet and fetchIdArray use
        // JsonUtils.toString. The API receives one string, not the array.
        final String arrayJsonStr = JsonUtils.toJson(classId);
        return courseApi.addLessonStudents(ref, courseId, arrayJsonStr, new ApiResultListener() {
            @Override
            public void onResult(ApiResult resultData, ResponseInfo responseInfo) {
                requestData(resultData, result, extra);
            }
        });
    }

    /**
     * Unlike fetchLessonsByIds, there is no empty check here: the set is serialized as it is and
     * the request is sent.
     */
    public RequestHandle fetchItemsByIdSet(Object ref, final long courseId, final Set<Long> set, final DataCallback result, final Object extra) {
        String arrayJsonStr = JsonUtils.toString(set);
        return courseApi.addCourseRooms(ref, courseId, arrayJsonStr, new ApiResultListener() {
            @Override
            public void onResult(ApiResult resultData, ResponseInfo responseInfo) {
                requestData(resultData, result, extra);
            }
        });
    }

    /**
     * The key string is passed to addCourseStudents unchanged, and the caller's extra comes back
     * with the result.
     */
    public RequestHandle fetchByStringKey(Object ref, long classId, final String key, final DataCallback result, final Object extra) {
        return courseApi.addCourseStudents(ref, classId, key, new ApiResultListener() {
            @Override
            public void onResult(ApiResult resultData, ResponseInfo responseInfo) {
                requestData(resultData, result, extra);
            }
        });
    }

    /**
     * The id list is turned into a JSON string with listToJson before the batch call, and the
     * result arrives with a null extra.
     */
    public RequestHandle syncLessonBatch(Object ref, long classId, long courseId, List<Long> array, final DataCallback result) {
        return courseApi.batchArrangeStudentLessons(ref, classId, courseId, JsonUtils.listToJson(array), new ApiResultListener() {
            @Override
            public void onResult(ApiResult resultData, ResponseInfo responseInfo) {
                requestData(resultData, result, null);
            }
        });
    }

    /**
     * Here owner, not extra, is the value handed back to the callback. The String extra parameter
     * is only a request argument to batchUpdateLessons, along with status, page and maxCount.
     */
    public RequestHandle fetchPagedStrings(Object ref, long campusId, String status, int page, String extra, int maxCount, final DataCallback result, final Object owner) {
        return courseApi.batchUpdateLessons(ref, campusId, status, page, extra, maxCount, new ApiResultListener() {
            @Override
            public void onResult(ApiResult resultData, ResponseInfo responseInfo) {
                requestData(resultData, result, owner);
            }
        });
    }

    /**
     * Makes the same call as fetchStudentIdsForClass but with mode 1, so the two methods differ
     * only in that flag.
     */
    public RequestHandle fetchStudentIdsForClassV2(Object ref, long classId, Set<Long> fixedSet, Set<Long> changedSet, final DataCallback result) {
        return classApi.updateCourseTeachers(ref, classId, 1, fixedSet, changedSet, new ApiResultListener() {
            @Override
            public void onResult(ApiResult resultData, ResponseInfo responseInfo) {
                requestData(resultData, result, null);
            }
        });
    }

    /**
     * The long array is serialized with JsonUtils.toString and sent together with paramA to
     * checkDelCourseTeachers.
     */
    public RequestHandle fetchIdArray(Object ref, long paramA, long[] intervals, final DataCallback result, final Object extra) {
        String arrayStr = JsonUtils.toString(intervals);
        return courseApi.checkDelCourseTeachers(ref, paramA, arrayStr, new ApiResultListener() {
            @Override
            public void onResult(ApiResult resultData, ResponseInfo responseInfo) {
                requestData(resultData, result, extra);
            }
        });
    }

    /**
     * Sends both ids to deleteLessonStudent. Nothing is cached or changed locally, and the
     * caller's extra is returned with the result.
     */
    public RequestHandle fetchLongPair(Object ref, long classId, long studentId, final DataCallback result, final Object extra) {
        return courseApi.deleteLessonStudent(ref, classId, studentId, new ApiResultListener() {
            @Override
            public void onResult(ApiResult resultData, ResponseInfo responseInfo) {
                requestData(resultData, result, extra);
            }
        });
    }

    /**
     * Sends both ids to deleteCourseRooms, and the result reaches the callback with a null extra.
     */
    public RequestHandle fetchTwoIds(Object ref, long courseId, long sessionId, final DataCallback result) {
        return courseApi.deleteCourseRooms(ref, courseId, sessionId, new ApiResultListener() {
            @Override
            public void onResult(ApiResult resultData, ResponseInfo responseInfo) {
                requestData(resultData, result, null);
            }
        });
    }

    /**
     * Parses the response into one TXEArrangeLessonsModel through requestModel. No cache is
     * involved.
     */
    public RequestHandle fetchArrangeLessons(Object ref, long courseId, long classId, final ModelCallback<TXEArrangeLessonsModel> result) {
        return courseApi.getArrangeLessonList(ref, courseId, classId, new ApiResultListener() {
            @Override
            public void onResult(ApiResult resultData, ResponseInfo responseInfo) {
                requestModel(resultData, TXEArrangeLessonsModel.class, result, null);
            }
        });
    }

    /**
     * Follows the same pattern for TXEArrangeStatusModel, with only orgId as the request argument.
     */
    public RequestHandle fetchArrangeStatus(Object ref, long orgId, final ModelCallback<TXEArrangeStatusModel> result) {
        return courseApi.getArrangeStatus(ref, orgId, new ApiResultListener() {
            @Override
            public void onResult(ApiResult resultData, ResponseInfo responseInfo) {
                requestModel(resultData, TXEArrangeStatusModel.class, result, null);
            }
        });
    }

    /**
     * Loads from the cache, then from the network, so the callback can fire twice: first with the
     * cached list, then with the server page.
     */
    public RequestHandle fetchClassList(Object ref, String page, int maxCount, int studentSortBy, int lessonSortBy, List<Long> statusTag,
                                        List<Long> emptyList, int emptyTag, final PageCallback<TXEClassListModel> result, final Object id) {
        // Uses one cache slot per lessonSortBy value. With lessonSortBy 2 the key ends in _2, so
        // the two cacheable sort orders never overwrite each other.
        final String cacheKey = "txe.cache.schedule.class.list_" + lessonSortBy;
        // Only the default first-page query is cacheable: empty page, emptyTag 1, maxCount 0,
        // studentSortBy -1, no filters, and lessonSortBy 1 or 2. Because && short-circuits,
        // statusTag and emptyList are dereferenced only after the earlier tests pass, but at that
        // point they must be non-null.
        final boolean canUseCache = TextUtils.isEmpty(page) && emptyTag == 1 && maxCount == 0 && studentSortBy == -1 && statusTag.isEmpty() && emptyList.isEmpty()
                && (lessonSortBy == 2 || lessonSortBy == 1);
        if (canUseCache) {
            // The cached list is delivered synchronously, with code 0 and a new empty TXPageModel,
            // before the network request starts. Callers should not rely on page data in this
            // first answer.
            List<TXEClassListModel> list = CacheManager.getInstance().forCampus(getCampusInfo()).loadTyped(cacheKey, new TypeToken<List<TXEClassListModel>>() {
            }.getType());
            if (list != null && result != null)
                result.onPageResult(RequestResult.ofCode(0L), new TXPageModel(), list, id);
        }

        // The request is sent whether or not the cache answered, and it is the only source of data
        // for non-default queries.
        return classApi.getArrangementPage(ref, page, maxCount, studentSortBy, lessonSortBy, statusTag, emptyList, emptyTag, new ApiResultListener() {
            @Override
            public void onResult(ApiResult resultData, ResponseInfo responseInfo) {
                requestPage(resultData, TXEClassListModel.class, new PageCallback<TXEClassListModel>() {
                    @Override
                    public void onPageResult(RequestResult data, TXPageModel pageModel, List<TXEClassListModel> list, Object extra) {
                        // Only successful default queries overwrite the cache, so a failed or
                        // filtered load never replaces the stored first page.
                        if (data.code == 0 && canUseCache) {
                            CacheManager.getInstance().forCampus(getCampusInfo()).save(cacheKey, list);
                        }
                        if (result != null)
                            result.onPageResult(data, pageModel, list, extra);
                    }
                }, id);
            }
        });
    }

    /**
     * On success the result is written to a per-orgId cache slot, but this method never reads that
     * slot back. It always waits for the network.
     */
    public RequestHandle fetchClassTeachers(Object ref, long orgId, final ModelCallback<TXEClassTeacherModel> result) {
        final String cacheKey = "txe.cache.class.teachers.model_" + orgId;
        return classApi.getTeachersByCourseId(ref, orgId, new ApiResultListener() {
            @Override
            public void onResult(ApiResult resultData, ResponseInfo responseInfo) {
                requestModel(resultData, TXEClassTeacherModel.class, new ModelCallback<TXEClassTeacherModel>() {
                    @Override
                    public void onModelResult(RequestResult data, TXEClassTeacherModel model, Object extra) {
                        // Requires both a zero code and a non-null model before saving, so an
                        // empty response does not erase a good cached copy.
                        if (data.code == 0 && model != null) {
                            CacheManager.getInstance().forCampus(getCampusInfo()).save(cacheKey, model);
                        }
                        if (result != null)
                            result.onModelResult(data, model, extra);
                    }
                }, null);
            }
        });
    }

    /**
     * Plain model request: courseId goes to getLessonsByCourseId, and the parsed
     * TXCourseLessonListModel goes straight to the caller with its extra.
     */
    public RequestHandle fetchCourseLessonList(Object ref, long courseId, final ModelCallback<TXCourseLessonListModel> result,
                                               final Object extra) {
        return courseApi.getLessonsByCourseId(ref, courseId, new ApiResultListener() {
            @Override
            public void onResult(ApiResult resultData, ResponseInfo responseInfo) {
                requestModel(resultData, TXCourseLessonListModel.class, result, extra);
            }
        });
    }

    /**
     * Takes two listeners: cacheResult receives only a cached copy, and result receives the server
     * answer. Passing null for cacheResult skips the cache read entirely.
     */
    public RequestHandle fetchClassDetail(Object ref, final long orgId, ModelResultListener<TXEClassDetailModel> cacheResult, final ModelCallback<TXEClassDetailModel> result, final Object extra) {
        // Uses the same key format that updateCourseFinishStatus writes to, so a finish-status
        // change shows up in the next cached read.
        final String cacheKey = "txe.cache.course.detail.v2_" + orgId;
        if (cacheResult != null) {
            // The cache lookup runs in doInBackground and is delivered in onPostExecute, so the
            // network request below starts at once. Its answer may reach result before or after
            // cacheResult fires.
            new TXAsyncTask<String, Object, TXEClassDetailModel>() {
                @Override
                public TXEClassDetailModel doInBackground(String... params) {
                    String key = params[0];
                    // contains is checked first, so a missing key yields null and onPostExecute
                    // stays silent.
                    return CacheManager.getInstance().forCampus(getCampusInfo())
                            .contains(key) ?
                            CacheManager.getInstance().forCampus(getCampusInfo()).load(key, TXEClassDetailModel.class) :
                            null;
                }

                @Override
                public void onPostExecute(TXEClassDetailModel model) {
                    if (model != null)
                        cacheResult.onModelResult(RequestResult.ofCode(0L), model, extra);
                }
            }.execute(cacheKey);
        }
        return courseApi.getCourseDetail(ref, orgId, new ApiResultListener() {
            @Override
            public void onResult(ApiResult resultData, ResponseInfo responseInfo) {
                requestModel(resultData, TXEClassDetailModel.class, new ModelCallback<TXEClassDetailModel>() {
                    @Override
                    public void onModelResult(RequestResult data, TXEClassDetailModel model, Object extra) {
                        // On success the fresh model replaces the cached detail under the same
                        // key.
                        if (data.code == 0 && model != null) {
                            CacheManager.getInstance().forCampus(getCampusInfo()).save(cacheKey, model);
                        }
                        if (result != null)
                            result.onModelResult(data, model, extra);
                    }
                }, extra);
            }
        });
    }

    /**
     * Returns null both when the map does not exist yet and when orgId has no entry.
     */
    public List<TXEOrgStudentModel> getClassStudents(long orgId) {
        if (classStudents == null)
            return null;
        return classStudents.get(orgId);
    }

    /**
     * Follows the same null rules as getClassStudents, using the course map.
     */
    public List<TXEOrgStudentModel> getCourseStudents(long courseId) {
        if (courseStudents == null)
            return null;
        return courseStudents.get(courseId);
    }

    /**
     * Creates the map on first use. A null list is ignored, which leaves any earlier entry in
     * place instead of clearing it.
     */
    public void setClassStudents(long orgCourseId, List<TXEOrgStudentModel> student) {
        if (classStudents == null)
            classStudents = new HashMap<>();

        if (student != null)
            classStudents.put(orgCourseId, student);
    }

    /**
     * Follows the same rules as setClassStudents, for the course map.
     */
    public void setCourseStudents(long orgCourseId, List<TXEOrgStudentModel> student) {
        if (courseStudents == null)
            courseStudents = new HashMap<>();

        if (student != null)
            courseStudents.put(orgCourseId, student);
    }


    /**
     * Plain model request: extra is a request argument, while extra2 is the value returned to the
     * callback.
     */
    public RequestHandle fetchOrgStudentList(Object ref, long orgId, String key, String extra, final ModelCallback<TXOrgStudentListModel> callback, final Object extra2) {
        return courseApi.getLessonsStudents(ref, orgId, key, extra, new ApiResultListener() {
            @Override
            public void onResult(ApiResult resultData, ResponseInfo responseInfo) {
                requestModel(resultData, TXOrgStudentListModel.class, callback, extra2);
            }
        });
    }

    /**
     * Sends orgId and page, and parses each page into a TXCourseSendSingleScheduleListModel
     * without caching.
     */
    public RequestHandle fetchSingleScheduleList(Object ref, long orgId, int page, final ModelCallback<TXCourseSendSingleScheduleListModel> callback, final Object extra) {
        return courseApi.getCourseSmsList(ref, orgId, page, new ApiResultListener() {
            @Override
            public void onResult(ApiResult resultData, ResponseInfo responseInfo) {
                requestModel(resultData, TXCourseSendSingleScheduleListModel.class, callback, extra);
            }
        });
    }

    /**
     * Sends both ids and parses the response into a TXCourseStudentDetailModel for the callback.
     */
    public RequestHandle fetchCourseStudentDetail(Object ref, long courseId, long studentId, final ModelCallback<TXCourseStudentDetailModel> callback, final Object extra) {
        return courseApi.getCourseStudentDetail(ref, courseId, studentId, new ApiResultListener() {
            @Override
            public void onResult(ApiResult resultData, ResponseInfo responseInfo) {
                requestModel(resultData, TXCourseStudentDetailModel.class, callback, extra);
            }
        });
    }

    /**
     * The cache is read and written only for the unfiltered query, meaning an empty key with extra
     * 0. Any search string or non-zero extra goes to the server only.
     */
    public RequestHandle fetchOrgStudentListV2(Object ref, long orgId, final String key, int extra, final ModelCallback<TXOrgStudentListModel> callback, final Object extra2) {
        final String cacheKey = "txe.cache.course.student.list.v2_" + orgId;
        // The cache read is synchronous on the calling thread and calls back before the request is
        // sent, using defaultResult() as the result.
        if (TextUtils.isEmpty(key) && extra == 0 && CacheManager.getInstance().forCampus(getCampusInfo()).contains(cacheKey)) {
            TXOrgStudentListModel model = CacheManager.getInstance().forCampus(getCampusInfo()).load(cacheKey, TXOrgStudentListModel.class);
            if (model != null && callback != null)
                callback.onModelResult(ServiceDataRequester.defaultResult(), model, extra2);
        }
        return courseApi.getCourseStudentList(ref, orgId, key, extra, new ApiResultListener() {
            @Override
            public void onResult(ApiResult resultData, ResponseInfo responseInfo) {
                requestModel(resultData, TXOrgStudentListModel.class, new ModelCallback<TXOrgStudentListModel>() {
                    @Override
                    public void onModelResult(RequestResult data, TXOrgStudentListModel model, Object extra2) {
                        // The same unfiltered test guards the write, so filtered results never
                        // land in the slot that the unfiltered query reads.
                        if (data.code == 0 && TextUtils.isEmpty(key) && extra == 0 && model != null) {
                            CacheManager.getInstance().forCampus(getCampusInfo()).save(cacheKey, model);
                        }
                        if (callback != null)
                            callback.onModelResult(data, model, extra2);
                    }
                }, extra2);
            }
        });
    }

    /**
     * Works like fetchOrgStudentListV2 but has no filter, so any cached teacher list for orgId is
     * delivered first on every call, followed by the server answer.
     */
    public RequestHandle fetchOrgTeacherList(Object ref, long orgId, final ModelCallback<TXOrgTeacherListModel> callback, final Object extra) {
        final String cacheKey = "txe.cache.course.teacher.list.v2_" + orgId;
        if (CacheManager.getInstance().forCampus(getCampusInfo()).contains(cacheKey)) {
            TXOrgTeacherListModel model = CacheManager.getInstance().forCampus(getCampusInfo()).load(cacheKey, TXOrgTeacherListModel.class);
            if (model != null && callback != null)
                callback.onModelResult(ServiceDataRequester.defaultResult(), model, extra);
        }
        return courseApi.getCourseTeachers(ref, orgId, new ApiResultListener() {
            @Override
            public void onResult(ApiResult resultData, ResponseInfo responseInfo) {
                requestModel(resultData, TXOrgTeacherListModel.class, new ModelCallback<TXOrgTeacherListModel>() {
                    @Override
                    public void onModelResult(RequestResult data, TXOrgTeacherListModel model, Object extra) {
                        if (data.code == 0 && model != null) {
                            CacheManager.getInstance().forCampus(getCampusInfo()).save(cacheKey, model);
                        }
                        if (callback != null)
                            callback.onModelResult(data, model, extra);
                    }
                }, extra);
            }
        });
    }

    /**
     * Parses the response as a list of TXECampusModel through requestList, with a null extra.
     */
    public RequestHandle fetchCampusList(Object ref, final ListCallback<TXECampusModel> callback) {
        return courseApi.getCampusList(ref, new ApiResultListener() {
            @Override
            public void onResult(ApiResult resultData, ResponseInfo responseInfo) {
                requestList(resultData, TXECampusModel.class, callback, null);
            }
        });
    }

    /**
     * Sends courseId and token, and parses the response as a list of TXECourseLessonModel.
     */
    public RequestHandle fetchCourseLesson(Object ref, long courseId, long token, final ListCallback<TXECourseLessonModel> callback, final Object extra) {
        return courseApi.getStudentClassLessons(ref, courseId, token, new ApiResultListener() {
            @Override
            public void onResult(ApiResult resultData, ResponseInfo responseInfo) {
                requestList(resultData, TXECourseLessonModel.class, callback, extra);
            }
        });
    }

    /**
     * Produces the same model type as fetchCourseLessonList, but from getTeacherCourseLessons.
     */
    public RequestHandle fetchCourseLessonListByCourse(Object ref, long courseId, final ModelCallback<TXCourseLessonListModel> callback, final Object extra) {
        return courseApi.getTeacherCourseLessons(ref, courseId, new ApiResultListener() {
            @Override
            public void onResult(ApiResult resultData, ResponseInfo responseInfo) {
                requestModel(resultData, TXCourseLessonListModel.class, callback, extra);
            }
        });
    }

    /**
     * Sends the new status, then, on a zero code, patches the cached class detail so that the
     * cached answer in fetchClassDetail matches.
     */
    public RequestHandle updateCourseFinishStatus(Object ref, final long classId, final int token, final DataCallback result) {
        return courseApi.setCourseFinishStatus(ref, classId, token, new ApiResultListener() {
            @Override
            public void onResult(ApiResult resultData, ResponseInfo responseInfo) {
                requestData(resultData, new DataCallback() {
                    @Override
                    public void onDataBack(RequestResult data, final Object id) {
                        // The caller is told first, with a null extra, whatever the code. The
                        // cache patch follows only on success.
                        if (result != null)
                            result.onDataBack(data, null);
                        if (data.code != 0)
                            return;
                        // update course model
                        MainThreadExecutor.Task updateTask = new MainThreadExecutor.Task() {
                            @Override
                            public void run() {
                                String cacheKey = "txe.cache.course.detail.v2_" + classId;
                                TXEClassDetailModel model = CacheManager.getInstance().forCampus(getCampusInfo())
                                        .load(cacheKey, TXEClassDetailModel.class);
                                // With no cached detail for classId there is nothing to patch, and
                                // fetchClassDetail still asks the server on its next call.
                                if (model == null)
                                    return;
                                // The cast expects id to be the Integer token given as extra to
                                // requestData below. For token 1, the cached model's finish status
                                // becomes 1.
                                model.setFinishStatus((Integer) id);
                                // Saving under the same key replaces the old detail, which
                                // fetchClassDetail's cache read will then return.
                                CacheManager.getInstance().forCampus(getCampusInfo()).save(cacheKey, model);
                            }

                            @Override
                            public void onDone() {
                            }
                        };
                        MainThreadExecutor.execute(updateTask);
                    }
                }, token);
            }
        });
    }

}
