/*
 * Wraps three API objects, all built from the campus context, behind callback methods. Each
 * network method forwards its arguments, returns the API's RequestHandle, and in its listener
 * hands the result to a dispatch helper along with the caller's extra, which is never sent to the
 * server. The draft methods go through CommentValidator with getCampusInfo() instead; they return
 * nothing and always answer with code 0 or -1. Callback null checks happen only in those local
 * methods, while network callbacks go to the inherited parsers as given.
 */
package unnamed;

import com.baijiahulian.tianxiao.erp.sdk.model.TXECommentDetailModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXECommentDraftModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXECommentHomeChartModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXECommentHomeClassStatusModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXECommentHomeClassWaitLessonModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXECommentHomeClassWaitModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXECommentHomeStaticsModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXECommentLessonListModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXECommentModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXECommentModelV2;
import com.baijiahulian.tianxiao.erp.sdk.model.TXECommentRecordModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXECommentRecordStatisticsInfoModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXECommentReplyModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXECommentScoreRecordModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXECommentStudentListModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXOrgTeacherListModel;
import com.baijiahulian.tianxiao.model.TXCommentModel;
import com.baijiahulian.tianxiao.model.TXMediaModel;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Repository for lesson comments. Each network method passes the result through a private dispatch
 * helper to the inherited requestModel, requestList or requestData, so the callback type decides
 * how the response is parsed. Local draft methods run on an io thread and report back on the main
 * thread.
 */
public class LessonCommentRepository extends ServiceDataRequester {

    /**
     * Used only by fetchComments, submitComment and createComment.
     */
    public CommentApi commentApi;
    /**
     * Serves most network methods: statistics, charts, class and lesson lists, records, students,
     * details, replies, reminders and score records.
     */
    public LessonCommentApi statsApi;
    /**
     * Used only by listOrgTeachers.
     */
    public ClassApi classApi;

    /**
     * All three APIs are built from the same context handed to the superclass.
     */
    public LessonCommentRepository(CampusContext context) {
        super(context);
        commentApi = new CommentApi(context);
        classApi = new ClassApi(context);
        statsApi = new LessonCommentApi(context);
        // The draft store is set up here, so the draft and read-confirm methods only work after a
        // repository has been constructed.
        CommentValidator.purgeExpiredDrafts(context);//初始化评论草稿箱
    }

    /**
     * 获取课堂评价总览数据
     *
     * @param tag
     * @param type
     * @param callback
     */
    public RequestHandle getHomeStatics(Object tag, int type, final ModelCallback<TXECommentHomeStaticsModel> callback) {
        // Passes null as extra, so the callback always sees null for extra on this call.
        return statsApi.getOverviewStatistics(tag, type, new ApiResultListener() {
            // A new listener is made for every call and holds callback, and extra where given,
            // until the response arrives.
            @Override
            public void onResult(ApiResult result, ResponseInfo info) {
                // LessonCommentRepository.this is passed as __that, so the helper calls the
                // inherited parser on this same instance.
                dispatchHomeStatics(LessonCommentRepository.this, result, TXECommentHomeStaticsModel.class, callback, null);
            }
        });
    }

    /**
     * 获取课堂评价图表数据
     *
     * @param tag
     * @param type
     * @param year
     * @param callback
     */
    public RequestHandle getHomeChart(Object tag, int type, int year, final ListCallback<TXECommentHomeChartModel> callback) {
        // The chart comes back as a list, one TXECommentHomeChartModel per element, so this method
        // takes a ListCallback.
        return statsApi.getTendency(tag, type, year, new ApiResultListener() {
            @Override
            public void onResult(ApiResult result, ResponseInfo info) {
                dispatchHomeChart(LessonCommentRepository.this, result, TXECommentHomeChartModel.class, callback, null);
            }
        });
    }

    /**
     * 获取班级作业评价状态
     *
     * @param tag
     * @param timeType
     * @param classId
     * @param year
     * @param month
     * @param day
     * @param callback
     * @param extra
     */
    public RequestHandle listClassStatus(Object tag, String timeType, int classId, long year, long month, int day,
                                         int courseCategory, final ListCallback<TXECommentHomeClassStatusModel> callback, final Object extra) {
        // classId goes before the date parts and courseCategory goes last, just before the
        // listener. extra reaches only the dispatch helper, never the API.
        return statsApi.getClassCommentOverview(tag, timeType, classId, year, month, day, courseCategory, new ApiResultListener() {
            @Override
            public void onResult(ApiResult result, ResponseInfo info) {
                dispatchClassStatus(LessonCommentRepository.this, result, TXECommentHomeClassStatusModel.class, callback, extra);
            }
        });
    }

    /**
     * 获取待办列表
     *
     * @param tag
     * @param timeType
     * @param year
     * @param month
     * @param callback
     * @param extra
     */
    public RequestHandle listClassWaits(Object tag, String timeType, int year, int month,
                                        final ListCallback<TXECommentHomeClassWaitModel> callback, final Object extra) {
        // Unlike listClassStatus, no class, day or category filter is sent, only timeType, year
        // and month.
        return statsApi.getWaitRateClassList(tag, timeType, year, month, new ApiResultListener() {
            @Override
            public void onResult(ApiResult result, ResponseInfo info) {
                dispatchClassWaitList(LessonCommentRepository.this, result, TXECommentHomeClassWaitModel.class, callback, extra);
            }
        });
    }

    /**
     * 查询待办课次
     *
     * @param tag
     * @param classId
     * @param callback
     */
    public RequestHandle listClassWaitLessons(Object tag, long classId, final ListCallback<TXECommentHomeClassWaitLessonModel> callback) {
        // Only classId selects the lessons. This method takes no extra, so null goes to the
        // helper.
        return statsApi.getWaitRateLessonList(tag, classId, new ApiResultListener() {
            @Override
            public void onResult(ApiResult result, ResponseInfo info) {
                dispatchClassWaitLessonList(LessonCommentRepository.this, result, TXECommentHomeClassWaitLessonModel.class, callback, null);
            }
        });
    }

    /**
     * 获取课堂评价统计数据
     *
     * @param tag
     * @param timeType
     * @param year
     * @param month
     * @param courseCategory
     * @param callback
     * @param extra
     */
    public RequestHandle getRecordStatistics(Object tag, long year, long month, int timeType, int classType,
                                             int courseCategory, final ModelCallback<TXECommentRecordStatisticsInfoModel> callback, final Object extra) {
        // The arguments reach getCommentStatistics in this method's own order, from year to
        // courseCategory.
        return statsApi.getCommentStatistics(tag, year, month, timeType, classType, courseCategory, new ApiResultListener() {
            @Override
            public void onResult(ApiResult result, ResponseInfo info) {
                dispatchRecordStatistics(LessonCommentRepository.this, result, TXECommentRecordStatisticsInfoModel.class, callback, extra);
            }
        });
    }

    /**
     * 搜索课堂评价
     *
     * @param tag
     * @param search
     * @param callback
     * @param extra
     */
    public RequestHandle searchCommentRecords(Object tag, String search, final ListCallback<TXECommentRecordModel> callback, final Object extra) {
        // Search passes -1 for every filter, so no filter narrows the result. Only the first page
        // of up to 100 records is asked for; matches past that are never returned.
        return statsApi.searchComments(tag, search, -1, -1, -1, -1, -1, 1, 100, new ApiResultListener() {
            @Override
            public void onResult(ApiResult result, ResponseInfo info) {
                // The search result is parsed like listCommentRecords, into TXECommentRecordModel
                // elements.
                dispatchRecordSearch(LessonCommentRepository.this, result, TXECommentRecordModel.class, callback, extra);
            }
        });
    }

    /**
     * 获取课堂评论
     *
     * @param tag
     * @param timeType
     * @param year
     * @param month
     * @param classType
     * @param courseType
     * @param callback
     * @param extra
     */
    public RequestHandle listCommentRecords(Object tag, long year, long month, int timeType, int classType,
                                            int courseCategory, int status, int courseType,
                                            final ListCallback<TXECommentRecordModel> callback, final Object extra) {
        // The second argument is null here, while year, month and the other filters go through
        // unchanged.
        return statsApi.getCommentPage(tag, null, year, month, timeType, classType, courseCategory, status, courseType,
                new ApiResultListener() {
                    // Records from this call and from searchCommentRecords share one element type,
                    // TXECommentRecordModel.
                    @Override
                    public void onResult(ApiResult result, ResponseInfo info) {
                        dispatchRecordList(LessonCommentRepository.this, result, TXECommentRecordModel.class, callback, extra);
                    }
                });
    }

    /**
     * 获取一个课次的所有学生评论
     *
     * @param tag
     * @param lessonId
     * @param keyword
     * @param sortStatus
     * @param callback
     * @param extra
     */
    public RequestHandle listStudentComments(Object tag, long lessonId, String keyword, int sortStatus,
                                             final ModelCallback<TXECommentStudentListModel> callback, final Object extra) {
        // keyword and sortStatus go to the server as given. The student list arrives wrapped in
        // one TXECommentStudentListModel, not as a list.
        return statsApi.getLessonStudents(tag, lessonId, keyword, sortStatus, new ApiResultListener() {
            @Override
            public void onResult(ApiResult result, ResponseInfo info) {
                dispatchStudentList(LessonCommentRepository.this, result, TXECommentStudentListModel.class, callback, extra);
            }
        });
    }

    /**
     * 获取评论详情
     *
     * @param tag
     * @param lessonId
     * @param studentUserNum
     * @param callback
     * @param extra
     */
    public RequestHandle getCommentDetail(Object tag, long lessonId, long studentUserNum,
                                          final ModelCallback<TXECommentDetailModel> callback, final Object extra) {
        // A detail is keyed by lessonId and studentUserNum, the same pair the local draft methods
        // use.
        return statsApi.getCommentDetail(tag, lessonId, studentUserNum, new ApiResultListener() {
            @Override
            public void onResult(ApiResult result, ResponseInfo info) {
                dispatchCommentDetail(LessonCommentRepository.this, result, TXECommentDetailModel.class, callback, extra);
            }
        });
    }

    /**
     * 获取一个课次的评论列表
     *
     * @param tag
     * @param lessonId
     * @param callback
     */
    public RequestHandle listLessonComments(Object tag, long lessonId, final ModelCallback<TXECommentLessonListModel> callback, final Object extra) {
        // The lesson's comments come back wrapped in one TXECommentLessonListModel, which
        // requestModel parses.
        return statsApi.getLessonList(tag, lessonId, new ApiResultListener() {
            @Override
            public void onResult(ApiResult result, ResponseInfo info) {
                dispatchLessonList(LessonCommentRepository.this, result, TXECommentLessonListModel.class, callback, extra);
            }
        });
    }

    /**
     * 批量提醒学生做课堂评价
     *
     * @param tag
     * @param studentUserNums
     * @param lessonId
     * @param callback
     * @param extra
     */
    public RequestHandle batchRemoveComments(Object tag, long[] studentUserNums, long lessonId,
                                             final DataCallback callback, final Object extra) {
        // Despite the method name, this calls noticeStudents, which reminds the given students for
        // the lesson. The result goes through requestData, so the callback gets no parsed model.
        return statsApi
                .noticeStudents(tag, studentUserNums, lessonId, new ApiResultListener() {
                    // studentUserNums is sent as given; an empty array is not checked here.
                    @Override
                    public void onResult(ApiResult result, ResponseInfo info) {
                        // extra goes back with the outcome, so a caller can match the answer to
                        // its request.
                        dispatchBatchResult(LessonCommentRepository.this, result, callback, extra);
                    }
                });
    }

    /**
     * 确认提交课堂评论已读
     *
     * @param lessonId
     * @param studentUserNum
     * @param callback
     */
    public void confirmCommentRead(long lessonId, long studentUserNum, final DataCallback callback) {
        // The read flag is written through the local validator, not sent as a network request.
        // Success reports code 0 and failure reports code -1 with the throwable message. Both
        // outcomes reach the callback on the main thread.
        CommentValidator.deleteDraftAsync(lessonId, studentUserNum, getCampusInfo())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                    // This method returns no handle, so a caller cannot keep anything for this
                    // local call.
                    @Override
                    public void call(Boolean aBoolean) {
                        if (callback != null) {
                            // The emitted Boolean is not read; reaching onNext alone reports code
                            // 0, with null as extra.
                            callback.onDataBack(RequestResult.fromCode(0), null);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // The error is logged even when the callback is null, so failures are
                        // never silently dropped.
                        LogUtils.logInfo(throwable.toString());
                        if (callback != null) {
                            // -1 marks a local failure. The message can be null when the throwable
                            // carries none.
                            callback.onDataBack(RequestResult.fromCodeAndMessage(-1, throwable.getMessage()), null);
                        }
                    }
                });
    }

    /**
     * 获取评论回复消息
     *
     * @param tag
     * @param messageId
     * @param timeType
     * @param callback
     * @param extra
     */
    public RequestHandle getCommentReplies(Object tag, long messageId, String timeType,
                                           final ModelCallback<TXECommentReplyModel> callback, final Object extra) {
        // The name replyComment is used here to fetch reply messages, and the result is parsed as
        // a single TXECommentReplyModel.
        return statsApi.replyComment(tag, messageId, timeType, new ApiResultListener() {
            // messageId and timeType are passed straight through; extra stays local.
            @Override
            public void onResult(ApiResult result, ResponseInfo info) {
                // The replies arrive as one TXECommentReplyModel, not as a list.
                dispatchReplyList(LessonCommentRepository.this, result, TXECommentReplyModel.class, callback, extra);
            }
        });
    }

    /**
     * 获取他的评论
     *
     * @param tag
     * @param studentUserNum
     * @param lessonId
     * @param calendarId
     * @param timeType
     * @param extra
     * @param callback
     */
    public RequestHandle listCommentsV2(Object tag, long studentUserNum, long lessonId, long calendarId,
                                        String timeType, int type, final ModelCallback<TXECommentModelV2> callback, final Object extra) {
        // The result is parsed as a TXECommentModelV2, which the callback receives.
        return statsApi.saveTeacherComment(tag, studentUserNum, lessonId, calendarId, timeType, type, new ApiResultListener() {
            // Every argument except the listener goes straight through; nothing is defaulted here.
            @Override
            public void onResult(ApiResult result, ResponseInfo info) {
                dispatchCommentV2(LessonCommentRepository.this, result, TXECommentModelV2.class, callback, extra);
            }
        });
    }

    //点评

    /**
     * 获取课堂点评
     *
     * @param tag
     * @param studentUserNum
     * @param lessonId
     * @param callback
     */
    @Deprecated
    public RequestHandle fetchComments(Object tag, long lessonId, long studentUserNum, final ListCallback<TXECommentModel> callback) {
        // This method reads through commentApi rather than statsApi, takes no extra, and passes
        // null on.
        return commentApi.getLessonComments(tag, lessonId, studentUserNum, new ApiResultListener() {
            @Override
            public void onResult(ApiResult result, ResponseInfo responseInfo) {
                dispatchCommentList(LessonCommentRepository.this, result, TXECommentModel.class, callback, null);
            }
        });
    }

    /**
     * 提交课堂点评
     *
     * @param lessonId
     * @param userNum
     * @param calendarId
     * @param notes           点评内容
     * @param videoList       视频列表
     * @param audioMedia      录音
     * @param imgList
     * @param callback
     */
    public RequestHandle submitComment(Object tag, long lessonId, long userNum, int calendarId, String notes,
                                       List<TXMediaModel> videoList, TXMediaModel audioMedia, List<TXMediaModel> imgList,
                                       final ModelCallback<TXECommentModel> callback) {
        // Creates a new comment from notes and media. The callback gets the server's
        // TXECommentModel.
        return commentApi.createComment(tag, lessonId, userNum, calendarId, notes, videoList, audioMedia, imgList, new ApiResultListener() {
            // calendarId is an int here, while listCommentsV2 takes a long calendarId.
            @Override
            public void onResult(ApiResult result, ResponseInfo responseInfo) {
                // The saved comment is parsed as one TXECommentModel, with null as extra.
                dispatchCommentModel(LessonCommentRepository.this, result, TXECommentModel.class, callback, null);
            }
        });
    }

    /**
     * 更新课堂点评
     *
     * @param commentId
     * @param notes           点评内容
     * @param videoList       视频列表
     * @param audioMedia      录音
     * @param imgList
     * @param callback
     */
    public RequestHandle createComment(Object tag, long commentId, int score, String notes,
                                       List<TXMediaModel> videoList, TXMediaModel audioMedia, List<TXMediaModel> imgList,
                                       final ModelCallback<TXECommentModel> callback) {
        // Although the method is named createComment, it calls updateComment on an existing
        // commentId and also sends a score.
        return commentApi.updateComment(tag, commentId, score, notes, videoList, audioMedia, imgList,
                new ApiResultListener() {
                    // Unlike submitComment, no lessonId or userNum is sent; commentId alone
                    // identifies the comment.
                    @Override
                    public void onResult(ApiResult result, ResponseInfo responseInfo) {
                        // The helper has another name but does the same as dispatchCommentModel:
                        // requestModel into a TXECommentModel.
                        dispatchCommentModelWithMedia(LessonCommentRepository.this, result, TXECommentModel.class, callback, null);
                    }
                });
    }

    /**
     * 抓取本地的点评草稿箱, 从 CommentDraftModel 到 CommentModel
     *
     * @param callback 抓取数据的回调
     */
    public void loadCommentDrafts(final ListCallback<TXCommentModel> callback) {
        // Conversion runs on the io thread before observeOn, so converting many drafts does not
        // block the UI.
        CommentValidator.loadDraftsAsync(getCampusInfo())
                .subscribeOn(Schedulers.io())
                .map(new Func1<List<TXECommentDraftModel>, List<TXCommentModel>>() {
                    @Override
                    public List<TXCommentModel> call(List<TXECommentDraftModel> list) {
                        List<TXCommentModel> data = new ArrayList<>();
                        // A null or empty draft list still yields an empty, non-null list, so a
                        // success callback never receives null data.
                        if (list != null && !list.isEmpty()) {
                            for (TXECommentDraftModel draftModel : list) {
                                // Each draft's convert turns it into a TXCommentModel and the
                                // order is kept, e.g. three drafts give three models in the same
                                // order.
                                data.add(draftModel.convert());
                            }
                        }
                        return data;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<TXCommentModel>>() {
                    @Override
                    public void call(List<TXCommentModel> list) {
                        if (callback != null) {
                            // Code 0 with the converted list; local calls always pass null as
                            // extra.
                            callback.onListResult(RequestResult.fromCode(0), list, null);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtils.logInfo(throwable.toString());
                        if (callback != null) {
                            // On failure the list is null, not empty; callers must check the
                            // response code before using the list.
                            callback.onListResult(RequestResult.fromCodeAndMessage(-1, throwable.getMessage()), null, null);
                        }
                    }
                });
    }

    /**
     * 保存点评的草稿箱
     *
     * @param draftModel 点评草稿
     * @param callback   保存结果的回调
     */
    public void saveCommentDraft(final TXECommentDraftModel draftModel, final ModelCallback<TXECommentDraftModel> callback) {
        // draftModel goes to saveDraftAsync unchecked, so its handling of null decides what a null
        // draft does.
        CommentValidator.saveDraftAsync(getCampusInfo(), draftModel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<TXECommentDraftModel>() {
                    @Override
                    public void call(TXECommentDraftModel commentModel) {
                        if (callback != null) {
                            // The draft passed in is handed back, not the value emitted by
                            // saveDraft.
                            callback.onModelResult(RequestResult.fromCode(0), draftModel, null);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtils.logInfo(throwable.toString());
                        if (callback != null) {
                            // On failure the model passed is null, so a caller reads the code
                            // before using the model.
                            callback.onModelResult(RequestResult.fromCodeAndMessage(-1, throwable.getMessage()), null, null);
                        }
                    }
                });
    }

    /**
     * 获取本地草稿箱的一篇点评
     *
     * @param lessonId   课程id
     * @param studentNum 学员学号
     * @param callback   获取结果的回调
     */
    public void fetchCommentDraft(long lessonId, long studentNum, final ModelCallback<TXECommentDraftModel> callback) {
        // The lookup is keyed by lessonId, studentNum and the campus info, the same key
        // confirmCommentRead uses to delete.
        CommentValidator.loadDraftAsync(lessonId, studentNum, getCampusInfo())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<TXECommentDraftModel>() {
                    @Override
                    public void call(TXECommentDraftModel commentModel) {
                        if (callback != null) {
                            // If loadDraft emits null when no draft exists, the callback gets code
                            // 0 with a null model.
                            callback.onModelResult(RequestResult.fromCode(0), commentModel, null);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtils.logInfo(throwable.toString());
                        if (callback != null) {
                            // An error reaches the callback on the main thread with code -1, as in
                            // the other local methods.
                            callback.onModelResult(RequestResult.fromCodeAndMessage(-1, throwable.getMessage()), null, null);
                        }
                    }
                });
    }

    /**
     * 获取机构老师列表
     *
     * @param tag
     * @param search
     * @param callback
     */
    public RequestHandle listOrgTeachers(Object tag, String search, final ModelCallback<TXOrgTeacherListModel> callback) {
        // Both -1 values leave those two listTeachers parameters unrestricted, so only the search
        // text narrows the list.
        return classApi.listTeachers(tag, search, -1, -1, new ApiResultListener() {
            @Override
            public void onResult(ApiResult result, ResponseInfo info) {
                // The teachers arrive wrapped in one TXOrgTeacherListModel, so requestModel is
                // used rather than requestList.
                dispatchOrgTeacherList(LessonCommentRepository.this, result, TXOrgTeacherListModel.class, callback, null);
            }
        });
    }

    /**
     * 获取作业评价记录
     *
     * @param tag
     * @param studentUserNum
     * @param lessonId
     * @param extra
     * @param callback
     */
    public RequestHandle listScoreRecords(Object tag, long studentUserNum, long lessonId,
                                          final ListCallback<TXECommentScoreRecordModel> callback, final Object extra) {
        // studentUserNum comes before lessonId here, the reverse of getCommentDetail; extra is not
        // sent.
        return statsApi.getScoreRecords(tag, studentUserNum, lessonId, new ApiResultListener() {
            @Override
            public void onResult(ApiResult result, ResponseInfo responseInfo) {
                // Score records come back as a list of TXECommentScoreRecordModel.
                dispatchScoreRecordList(LessonCommentRepository.this, result, TXECommentScoreRecordModel.class, callback, extra);
            }
        });
    }

    /**
     * Each dispatch helper only picks the inherited parser. Model callbacks use requestModel and
     * list callbacks use requestList, and cls must match the callback's element type.
     */
    private void dispatchStudentList(LessonCommentRepository __that, ApiResult result, Class cls,
                                     final ModelCallback<TXECommentStudentListModel> callback, Object extra) {
        // Serves listStudentComments; the students come back in one wrapper model.
        __that.requestModel(result, cls, callback, extra);
    }

    /**
     * Serves only fetchComments, which reads a plain list of TXECommentModel.
     */
    private void dispatchCommentList(LessonCommentRepository __that, ApiResult result, Class cls,
                                     final ListCallback<TXECommentModel> callback, Object extra) {
        __that.requestList(result, cls, callback, extra);
    }

    /**
     * Serves submitComment; the saved comment is one model.
     */
    private void dispatchCommentModel(LessonCommentRepository __that, ApiResult result, Class cls,
                                      final ModelCallback<TXECommentModel> callback, Object extra) {
        __that.requestModel(result, cls, callback, extra);
    }

    /**
     * Does the same as dispatchRecordSearch; both feed requestList with TXECommentRecordModel.
     */
    private void dispatchRecordList(LessonCommentRepository __that, ApiResult result, Class cls,
                                    final ListCallback<TXECommentRecordModel> callback, Object extra) {
        __that.requestList(result, cls, callback, extra);
    }

    /**
     * Kept apart from dispatchRecordList only by name; the parsing is the same.
     */
    private void dispatchRecordSearch(LessonCommentRepository __that, ApiResult result, Class cls,
                                      final ListCallback<TXECommentRecordModel> callback, Object extra) {
        __that.requestList(result, cls, callback, extra);
    }

    /**
     * The statistics are one TXECommentRecordStatisticsInfoModel, so requestModel is used.
     */
    private void dispatchRecordStatistics(LessonCommentRepository __that, ApiResult result, Class cls,
                                          final ModelCallback<TXECommentRecordStatisticsInfoModel> callback, Object extra) {
        __that.requestModel(result, cls, callback, extra);
    }

    /**
     * The overview arrives as one model, parsed by requestModel.
     */
    private void dispatchHomeStatics(LessonCommentRepository __that, ApiResult result, Class cls,
                                     final ModelCallback<TXECommentHomeStaticsModel> callback, Object extra) {
        __that.requestModel(result, cls, callback, extra);
    }

    /**
     * Chart points form a list, so requestList is used.
     */
    private void dispatchHomeChart(LessonCommentRepository __that, ApiResult result, Class cls,
                                   final ListCallback<TXECommentHomeChartModel> callback, Object extra) {
        __that.requestList(result, cls, callback, extra);
    }

    /**
     * Each class status is one list element.
     */
    private void dispatchClassStatus(LessonCommentRepository __that, ApiResult result, Class cls,
                                     final ListCallback<TXECommentHomeClassStatusModel> callback, Object extra) {
        __that.requestList(result, cls, callback, extra);
    }

    /**
     * Each waiting class is one list element.
     */
    private void dispatchClassWaitList(LessonCommentRepository __that, ApiResult result, Class cls,
                                       final ListCallback<TXECommentHomeClassWaitModel> callback, Object extra) {
        __that.requestList(result, cls, callback, extra);
    }

    /**
     * Each waiting lesson is one list element.
     */
    private void dispatchClassWaitLessonList(LessonCommentRepository __that, ApiResult result, Class cls,
                                             final ListCallback<TXECommentHomeClassWaitLessonModel> callback, Object extra) {
        __that.requestList(result, cls, callback, extra);
    }

    /**
     * The lesson's comments come wrapped in one model, so requestModel is used, not requestList.
     */
    private void dispatchLessonList(LessonCommentRepository __that, ApiResult result, Class cls,
                                    final ModelCallback<TXECommentLessonListModel> callback, Object extra) {
        __that.requestModel(result, cls, callback, extra);
    }

    /**
     * The only helper without cls, since requestData parses no model.
     */
    private void dispatchBatchResult(LessonCommentRepository __that, ApiResult result,
                                     final DataCallback callback, Object extra) {
        __that.requestData(result, callback, extra);
    }

    /**
     * Replies are parsed as a single model, not a list.
     */
    private void dispatchReplyList(LessonCommentRepository __that, ApiResult result, Class cls,
                                   final ModelCallback<TXECommentReplyModel> callback, Object extra) {
        __that.requestModel(result, cls, callback, extra);
    }

    /**
     * Serves listCommentsV2, parsing one TXECommentModelV2.
     */
    private void dispatchCommentV2(LessonCommentRepository __that, ApiResult result, Class cls,
                                   final ModelCallback<TXECommentModelV2> callback, Object extra) {
        __that.requestModel(result, cls, callback, extra);
    }

    /**
     * Serves createComment; the updated comment comes back as one TXECommentModel.
     */
    private void dispatchCommentModelWithMedia(LessonCommentRepository __that, ApiResult result, Class cls,
                                               final ModelCallback<TXECommentModel> callback, Object extra) {
        __that.requestModel(result, cls, callback, extra);
    }

    /**
     * Serves getCommentDetail, parsing one TXECommentDetailModel.
     */
    private void dispatchCommentDetail(LessonCommentRepository __that, ApiResult result, Class cls,
                                       final ModelCallback<TXECommentDetailModel> callback, Object extra) {
        __that.requestModel(result, cls, callback, extra);
    }

    /**
     * Serves listOrgTeachers, parsing the teacher wrapper model.
     */
    private void dispatchOrgTeacherList(LessonCommentRepository __that, ApiResult result, Class cls,
                                        final ModelCallback<TXOrgTeacherListModel> callback, Object extra) {
        __that.requestModel(result, cls, callback, extra);
    }

    /**
     * cls is a raw Class, so a mismatch with the callback's element type still compiles and only
     * shows when the parser runs.
     */
    private void dispatchScoreRecordList(LessonCommentRepository __that, ApiResult result, Class cls,
                                         final ListCallback<TXECommentScoreRecordModel> callback, Object extra) {
        __that.requestList(result, cls, callback, extra);
    }
}
