/*
 * Forwards a campus's student roster requests to StudentRosterApi and turns each raw ApiResult
 * into a model, a list or a bare result through the inherited requestModel, requestList and
 * requestData. Two lists are also kept in the campus cache: requestCourseList stores the
 * unfiltered first page of courses and getStudentStatusList stores every successful status list,
 * each by wrapping the caller's callback so the cache is written before the caller hears of the
 * result. loadCachedCourses and loadCachedStatusList read those entries back, answer at once with
 * defaultResult and report whether anything was found.
 */
package unnamed;

import android.text.TextUtils;

import com.baijiahulian.tianxiao.crm.sdk.constants.TXCrmModelConst;
import com.baijiahulian.tianxiao.crm.sdk.model.TXCClassStudentBindWechatModel;
import com.baijiahulian.tianxiao.crm.sdk.model.TXCCommentModel;
import com.baijiahulian.tianxiao.crm.sdk.model.TXCStudentAccountCampusModel;
import com.baijiahulian.tianxiao.crm.sdk.model.TXCStudentAccountModel;
import com.baijiahulian.tianxiao.crm.sdk.model.TXCStudentAccountTypeModel;
import com.baijiahulian.tianxiao.crm.sdk.model.TXCStudentDeleteCheckInfoModel;
import com.baijiahulian.tianxiao.crm.sdk.model.TXCStudentStatusListModel;
import com.baijiahulian.tianxiao.crm.sdk.model.TXCommentListDataModel;
import com.baijiahulian.tianxiao.crm.sdk.model.TXCourseConsultantModel;
import com.baijiahulian.tianxiao.crm.sdk.model.TXCourseModel;
import com.baijiahulian.tianxiao.crm.sdk.model.TXRosterSignupCourseListDataModel;
import com.baijiahulian.tianxiao.crm.sdk.model.TXStudentInfoDataModel;
import com.baijiahulian.tianxiao.crm.sdk.model.TXStudentStatisticsInfoDataModel;

/**
 * A campus's student roster requests for the CRM screens: a student's info, statistics,
 * comments and courses, deleting or passing a student on, and the lists the filters offer
 * (courses, consultants, statuses, account types, campuses).
 */
public class ClassService extends ServiceDataRequester {

    /**
     * The unfiltered first page of courses, kept so the course filter opens at once.
     */
    private static final String CACHE_KEY_COURSES = "txc.cache.roster.course.list";

    /** The last loaded student status list, kept so the status filter opens at once. */
    private static final String CACHE_KEY_STATUSES = "txc.cache.roster.status.list";

    /**
     * Created once in the constructor from the same CampusContext as the superclass; every request
     * goes through it.
     */
    public StudentRosterApi rosterApi;

    public ClassService(CampusContext campusContext) {
        super(campusContext);
        rosterApi = new StudentRosterApi(campusContext);
    }

    /**
     * Each listener forwards the result with ext as the callback's extra; the ResponseInfo
     * argument is ignored throughout this class.
     */
    public RequestHandle getStudentInfo(Object tag, long studentId, final ModelCallback<TXStudentInfoDataModel> callback,
                                        final Object ext) {
        return rosterApi.getStudentInfo(tag, studentId, new ApiResultListener() {
            @Override
            public void onResult(ApiResult result, ResponseInfo info) {
                requestModel(result, TXStudentInfoDataModel.class, callback, ext);
            }
        });
    }

    public RequestHandle getStudentStatistics(Object tag, long studentId,
                                              final ModelCallback<TXStudentStatisticsInfoDataModel> callback, final Object ext) {
        return rosterApi.getStudentStatistics(tag, studentId, new ApiResultListener() {
            @Override
            public void onResult(ApiResult result, ResponseInfo info) {
                requestModel(result, TXStudentStatisticsInfoDataModel.class, callback, ext);
            }
        });
    }

    /**
     * Hands the student over to the campus (cascade) given.
     */
    public RequestHandle passStudentToWorkmate(Object tag, long studentId, long cascadeId, final DataCallback callback,
                                              final Object ext) {
        // Nothing is parsed into a model; requestData reports only how the request went.
        return rosterApi.passToCascade(tag, studentId, cascadeId, new ApiResultListener() {
            @Override
            public void onResult(ApiResult result, ResponseInfo info) {
                requestData(result, callback, ext);
            }
        });
    }

    /**
     * What deleting the student would remove (courses, fees), asked before deleting.
     */
    public RequestHandle checkStudentDeletable(Object tag, long studentId,
                                               final ModelCallback<TXCStudentDeleteCheckInfoModel> callback) {
        // No ext parameter, so the callback's extra is null.
        return rosterApi.checkDeletable(tag, studentId, new ApiResultListener() {
            @Override
            public void onResult(ApiResult result, ResponseInfo info) {
                requestModel(result, TXCStudentDeleteCheckInfoModel.class, callback, null);
            }
        });
    }

    /**
     * As in passStudentToWorkmate, the outcome goes through requestData, here with a null extra.
     */
    public RequestHandle requestDeleteStudent(Object tag, long studentId, final DataCallback callback) {
        return rosterApi.deleteStudent(tag, studentId, new ApiResultListener() {
            @Override
            public void onResult(ApiResult result, ResponseInfo info) {
                requestData(result, callback, null);
            }
        });
    }

    /**
     * Hands the cached unfiltered course list to the callback; false when there is none.
     */
    public boolean loadCachedCourses(ModelCallback<TXCourseModel> callback) {
        // The cache is looked up for this campus's info; a null cache counts as no entry.
        ICacheIterator cache = CacheManager.getInstance().forCampus(getCampusInfo());
        // contains is checked before get, so an absent key returns false without reading anything.
        if (cache == null || !cache.contains(CACHE_KEY_COURSES)) {
            return false;
        }
        TXCourseModel model = cache.get(CACHE_KEY_COURSES, TXCourseModel.class);
        // A present key whose value comes back null is also treated as missing.
        if (model == null) {
            return false;
        }
        if (callback != null) {
            // The cached answer is given defaultResult as its result and null as its extra.
            callback.onModelResult(defaultResult(), model, null);
        }
        // True even when callback is null: the return value only says an entry existed.
        return true;
    }

    /**
     * The caller's callback is wrapped so the cache can be written first; keyword and page are
     * final because the wrapper reads them.
     */
    public RequestHandle requestCourseList(Object tag, final String keyword, final int page, int pageSize,
                                           final ModelCallback<TXCourseModel> callback, final Object ext) {
        return rosterApi.listCourses(tag, keyword, page, pageSize, new ApiResultListener() {
            @Override
            public void onResult(ApiResult result, ResponseInfo info) {
                requestModel(result, TXCourseModel.class, new ModelCallback<TXCourseModel>() {
                    @Override
                    public void onModelResult(RequestResult response, TXCourseModel model, Object data) {
                        // Only a successful, non-null, unfiltered first page is stored. Example:
                        // page 1 with keyword null or "" is cached; page 2, or page 1 with any
                        // keyword, is not, so the entry never holds a filtered or later page.
                        if (response.code == 0L && model != null && page == 1 && TextUtils.isEmpty(keyword)) {
                            // Written under the same key each time, so a newer first page replaces
                            // the older one.
                            CacheManager.getInstance().forCampus(getCampusInfo()).put(CACHE_KEY_COURSES, model);
                        }
                        // The caller hears every result, stored or not, after the cache write; a
                        // null callback is allowed.
                        if (callback != null) {
                            callback.onModelResult(response, model, data);
                        }
                    }
                }, ext);
            }
        });
    }

    /**
     * The accounts a student can be assigned to as consultant.
     */
    public RequestHandle loadConsultants(Object tag, final ModelCallback<TXCourseConsultantModel> callback) {
        // Comes back as one TXCourseConsultantModel with a null extra.
        return rosterApi.listSelectionAccounts(tag, new ApiResultListener() {
            @Override
            public void onResult(ApiResult result, ResponseInfo info) {
                requestModel(result, TXCourseConsultantModel.class, callback, null);
            }
        });
    }

    public RequestHandle getStudentStatusList(Object tag, int needDataAuthorityFlag,
                                              final ModelCallback<TXCStudentStatusListModel> callback, final Object ext) {
        return rosterApi.listStudentStatuses(tag, needDataAuthorityFlag, new ApiResultListener() {
            @Override
            public void onResult(ApiResult result, ResponseInfo info) {
                // Wrapped as in requestCourseList so a good result is cached before the caller
                // sees it.
                requestModel(result, TXCStudentStatusListModel.class, new ModelCallback<TXCStudentStatusListModel>() {
                    @Override
                    public void onModelResult(RequestResult response, TXCStudentStatusListModel model, Object data) {
                        // Any successful non-null list is stored, whatever needDataAuthorityFlag
                        // was, so the entry holds the last list loaded with any flag.
                        if (response.code == 0L && model != null) {
                            CacheManager.getInstance().forCampus(getCampusInfo()).put(CACHE_KEY_STATUSES, model);
                        }
                        if (callback != null) {
                            callback.onModelResult(response, model, data);
                        }
                    }
                }, ext);
            }
        });
    }

    /**
     * Hands the last loaded student status list to the callback; false when there is none.
     */
    public boolean loadCachedStatusList(ModelCallback<TXCStudentStatusListModel> callback, Object ext) {
        // Same checks as loadCachedCourses: no cache, no key or a null value all return false.
        ICacheIterator cache = CacheManager.getInstance().forCampus(getCampusInfo());
        if (cache == null || !cache.contains(CACHE_KEY_STATUSES)) {
            return false;
        }
        TXCStudentStatusListModel model = cache.get(CACHE_KEY_STATUSES, TXCStudentStatusListModel.class);
        if (model == null) {
            return false;
        }
        if (callback != null) {
            // Unlike loadCachedCourses, the caller's ext is handed back with the cached list.
            callback.onModelResult(defaultResult(), model, ext);
        }
        return true;
    }

    /** One page of a student's account records (campusId/type 0: all), with the balance. */
    public RequestHandle getAccountDetails(Object tag, long studentId, long campusId, int type, int page, int pageSize,
                                           final ModelCallback<TXCStudentAccountModel> callback, final Object ext) {
        // studentId, campusId, type and the paging values go to the API unchanged.
        return rosterApi.listAccountDetails(tag, studentId, campusId, type, page, pageSize, new ApiResultListener() {
            @Override
            public void onResult(ApiResult result, ResponseInfo info) {
                requestModel(result, TXCStudentAccountModel.class, callback, ext);
            }
        });
    }

    /**
     * Parsed as a list of TXCStudentAccountTypeModel, with a null extra.
     */
    public RequestHandle getAccountTypeList(Object tag, final ListCallback<TXCStudentAccountTypeModel> callback) {
        return rosterApi.listFinanceTypes(tag, new ApiResultListener() {
            @Override
            public void onResult(ApiResult result, ResponseInfo info) {
                requestList(result, TXCStudentAccountTypeModel.class, callback, null);
            }
        });
    }

    /**
     * keyword is passed through unchanged; the extra is null.
     */
    public RequestHandle getCampusList(Object tag, String keyword, final ListCallback<TXCStudentAccountCampusModel> callback) {
        return rosterApi.listCampusGroups(tag, keyword, new ApiResultListener() {
            @Override
            public void onResult(ApiResult result, ResponseInfo info) {
                requestList(result, TXCStudentAccountCampusModel.class, callback, null);
            }
        });
    }

    /**
     * One page of a consult's or student's comments (growth records when isGrowth).
     */
    public RequestHandle fetchPage(Object tag, TXCrmModelConst.StudentType type, long studentId, boolean isGrowth,
                                   int page, int pageSize, final ModelCallback<TXCommentListDataModel> callback,
                                   final Object ext) {
        // type and isGrowth go to listComments, which decides what is read; paging here is by page
        // number, not by cursor.
        return rosterApi.listComments(tag, type, studentId, isGrowth, page, pageSize, new ApiResultListener() {
            @Override
            public void onResult(ApiResult result, ResponseInfo info) {
                requestModel(result, TXCommentListDataModel.class, callback, ext);
            }
        });
    }

    /**
     * Which students of the class have bound the campus WeChat.
     */
    public RequestHandle getBindWechatStudents(Object tag, long classId,
                                               final ModelCallback<TXCClassStudentBindWechatModel> callback, final Object ext) {
        // A class id, not a student id, selects the students.
        return rosterApi.listWechatBindStatus(tag, classId, new ApiResultListener() {
            @Override
            public void onResult(ApiResult result, ResponseInfo info) {
                requestModel(result, TXCClassStudentBindWechatModel.class, callback, ext);
            }
        });
    }

    /**
     * The courses the student signed up for and is taking now.
     */
    public RequestHandle loadSignupCourses(Object tag, long studentId,
                                           final ModelCallback<TXRosterSignupCourseListDataModel> callback, final Object ext) {
        // Read from listCurrentCourses into the same model class as loadTrialCourses, so one
        // callback type serves both.
        return rosterApi.listCurrentCourses(tag, studentId, new ApiResultListener() {
            @Override
            public void onResult(ApiResult result, ResponseInfo info) {
                requestModel(result, TXRosterSignupCourseListDataModel.class, callback, ext);
            }
        });
    }

    /**
     * The other courses of the student's record (trial lessons and finished courses).
     */
    public RequestHandle loadTrialCourses(Object tag, long studentId,
                                          final ModelCallback<TXRosterSignupCourseListDataModel> callback, final Object ext) {
        // Same model class as loadSignupCourses, read from listHistoryCourses.
        return rosterApi.listHistoryCourses(tag, studentId, new ApiResultListener() {
            @Override
            public void onResult(ApiResult result, ResponseInfo info) {
                requestModel(result, TXRosterSignupCourseListDataModel.class, callback, ext);
            }
        });
    }

    /**
     * A student's comments after the cursor: lastInfo is the JSON list of {id, type} records (id
     * -1 asks for the newest page of that type). ext comes back as the callback's extra.
     */
    public RequestHandle requestComments(Object tag, long studentId, String lastInfo,
                                         final ListCallback<TXCCommentModel> callback, final Object ext) {
        // Asks for 20 records at a time; the page size is fixed here, not chosen by the caller.
        return rosterApi.listCommentsV2(tag, studentId, lastInfo, 20, new ApiResultListener() {
            @Override
            public void onResult(ApiResult result, ResponseInfo info) {
                requestList(result, TXCCommentModel.class, callback, ext);
            }
        });
    }

    /**
     * The same cursor paging over the student's growth records.
     */
    public RequestHandle requestGrowthComments(Object tag, long studentId, String lastInfo,
                                               final ListCallback<TXCCommentModel> callback, final Object ext) {
        // Same fixed size of 20 and the same list model as requestComments, read from
        // listGrowthRecords.
        return rosterApi.listGrowthRecords(tag, studentId, lastInfo, 20, new ApiResultListener() {
            @Override
            public void onResult(ApiResult result, ResponseInfo info) {
                requestList(result, TXCCommentModel.class, callback, ext);
            }
        });
    }
}
