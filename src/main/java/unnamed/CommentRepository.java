/*
 * Handles adding, deleting and editing comments on the server, and keeps local comment drafts, for
 * one campus. Server calls go through the RosterCommentApi in cache. Each reply comes back in an
 * ApiResultListener and is passed to the inherited requestModel or requestData, together with the
 * caller's callback and userData. Draft work runs as Rx streams subscribed on Schedulers.io() and
 * observed on the Android main thread, so callbacks run on the UI thread. Errors are logged and,
 * when a callback is given, reported as a failure with code -1. A per-campus cache keyed by
 * "txc.cache.comment.key.v2" plus the comment id is written on edit and cleared on delete.
 */
package unnamed;

import com.baijiahulian.tianxiao.crm.sdk.constants.TXCrmModelConst;
import com.baijiahulian.tianxiao.crm.sdk.model.TXAddCommentResultModel;
import com.baijiahulian.tianxiao.crm.sdk.model.TXCCommentModel;
import com.baijiahulian.tianxiao.crm.sdk.model.TXCEditCommentResultModel;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Description：
 * 评论的增删改及本地草稿
 **/

public class CommentRepository extends ServiceDataRequester {

    /**
     * Client for every server call this repository makes. Server replies arrive in ApiResultListener
     * and are passed on to requestModel or requestData.
     */
    public RosterCommentApi cache;

    /**
     * Each new repository also purges expired drafts for its campus, so creating one has that side
     * effect.
     */
    public CommentRepository(CampusContext campusInfo) {
        super(campusInfo);
        this.cache = new RosterCommentApi(campusInfo);
        CommentDraftManager.removeExpiredDrafts(campusInfo);
    }

    /**
     * Description：添加评论
     * Description：批量
     **/
    public RequestHandle addComments(Object trigger, TXCrmModelConst.StudentType studentType, Long bizId, TXCCommentModel[] comments, ModelCallback<TXAddCommentResultModel> callback, Object userData) {
        // The whole array is serialized to a single JSON string and sent in one request, however
        // many comments it holds.
        String arr = JsonUtils.toJson(comments);
        return cache.addComment(trigger, studentType, bizId, arr, new ApiResultListener() {
            @Override
            public void onResult(ApiResult result, ResponseInfo info) {
                // The reply is parsed as TXAddCommentResultModel and delivered with the caller's
                // userData.
                requestModel(result, TXAddCommentResultModel.class, callback, userData);
            }
        });
    }
    /**
     * Description：删除评论
     **/
    public RequestHandle deleteComment(Object trigger, Long commentId, DataCallback callback, Object userData) {
        // The cached copy is removed before the request is sent, whatever the server answers
        // later.
        CacheManager.getInstance().getCampusCacheFor(getCampusInfo()).remove("txc.cache.comment.key.v2" + commentId);
        return cache.deleteComment(trigger, commentId, new ApiResultListener() {
            @Override
            public void onResult(ApiResult result, ResponseInfo info) {
                // Delete returns no model, so the raw result goes through requestData.
                requestData(result, callback, userData);
            }
        });
    }
    /**
     * Description：从本地草稿中删除该评论
     * */
    public void sendComment(TXCCommentModel model) {
        // Only touches local drafts, matched by the comment text. No server request is made; the
        // result is ignored and failures are only logged.
        CommentDraftManager.deleteLessonComment(getCampusInfo(), model.comment)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    // Success needs no action: the stream is subscribed only for its side effect
                    // of removing the draft.
                    @Override
                    public void call(Object o) {

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtils.logInfo(throwable.toString());
                    }
                });
    }

    /**
     * The Boolean from checkDraftExists is discarded, and errors are only logged. Callers get no
     * callback and cannot learn the outcome.
     */
    public void saveDraft(TXCCommentModel model) {
        CommentDraftManager.checkDraftExists(getCampusInfo(), model)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtils.logInfo(throwable.toString());
                    }
                });
    }
    /**
     * Description：编辑评论
     **/
    public RequestHandle editComment(Object trigger, Long commentId, TXCCommentModel comment, ModelCallback<TXCEditCommentResultModel> callback, Object userData) {
        // The comment is marked as not a draft before it is cached, so the cached copy reads as a
        // sent comment.
        comment.isDraft = false;
        // The cache is updated before the request is sent. It therefore holds the edited version
        // even if the server call fails.
        cacheComment(comment);
        return cache.editComment(trigger, commentId, comment, new ApiResultListener() {
            @Override
            public void onResult(ApiResult result, ResponseInfo info) {
                requestModel(result, TXCEditCommentResultModel.class, callback, userData);
            }
        });
    }

    /**
     * Uses the campusInfo passed in rather than getCampusInfo(), so the merged list can come from
     * a campus other than this repository's own.
     */
    public void listComments(CampusContext campusInfo, long studentId, long lsInfoId, boolean badLesson, final ListCallback<TXCCommentModel> callback) {
        CommentDraftManager.loadMergedComments(campusInfo, studentId, lsInfoId, badLesson)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<TXCCommentModel>>() {
                    @Override
                    public void call(List<TXCCommentModel> models) {
                        // Success is reported with code 0. A null callback is allowed: the load
                        // still runs and the result is dropped.
                        if (callback != null) callback.onListResult(RequestResult.success(0L), models, null);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtils.logInfo(throwable.toString());
                        // On failure the models are null and the message comes from the throwable,
                        // which may itself be null.
                        if (callback != null) callback.onListResult(RequestResult.failure(-1L, throwable.getMessage()), null, null);
                    }
                });
    }

    /**
     * Loads the drafts stored under one trace id, with the same success and failure reporting as
     * listComments.
     */
    public void listCommentsByTrace(long traceId, final ListCallback<TXCCommentModel> callback) {
        CommentDraftManager.loadStudentDrafts(getCampusInfo(), traceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<TXCCommentModel>>() {
                    @Override
                    public void call(List<TXCCommentModel> models) {
                        if (callback != null) callback.onListResult(RequestResult.success(0L), models, null);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtils.logInfo(throwable.toString());
                        if (callback != null) callback.onListResult(RequestResult.failure(-1L, throwable.getMessage()), null, null);
                    }
                });
    }

    /**
     * Loads the drafts filtered by lesson info id and the bad-lesson flag. Results are reported as
     * in listComments.
     */
    public void listCommentsByOwner(long lsInfoId, boolean isBadLesson, final ListCallback<TXCCommentModel> callback) {
        CommentDraftManager.loadFilteredDrafts(getCampusInfo(), lsInfoId, isBadLesson)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<TXCCommentModel>>() {
                    @Override
                    public void call(List<TXCCommentModel> models) {
                        if (callback != null) callback.onListResult(RequestResult.success(0L), models, null);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtils.logInfo(throwable.toString());
                        if (callback != null) callback.onListResult(RequestResult.failure(-1L, throwable.getMessage()), null, null);
                    }
                });
    }

    /**
     * Delivers the latest draft for the student type and business id. On failure the model is null
     * and the code is -1.
     */
    public void getComment(TXCrmModelConst.StudentType type, long bizId, final ModelCallback<TXCCommentModel> callback) {
        CommentDraftManager.loadLatestDraft(getCampusInfo(), type, bizId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<TXCCommentModel>() {
                    @Override
                    public void call(TXCCommentModel txcCommentModel) {
                        if (callback != null) callback.onModelResult(RequestResult.success(0L), txcCommentModel, null);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtils.logInfo(throwable.toString());
                        if (callback != null) callback.onModelResult(RequestResult.failure(-1L, throwable.getMessage()), null, null);
                    }
                });
    }

    /**
     * The callback receives whatever model saveDraftAsync emits, which is not necessarily the
     * instance passed in.
     */
    public void saveComment(TXCrmModelConst.StudentType type, long bizId, String studentName, String courseName, TXCCommentModel model, final ModelCallback<TXCCommentModel> callback) {
        CommentDraftManager.saveDraftAsync(getCampusInfo(), type, bizId, studentName, courseName, model)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<TXCCommentModel>() {
                    @Override
                    public void call(TXCCommentModel txcCommentModel) {
                        if (callback != null) callback.onModelResult(RequestResult.success(0L), txcCommentModel, null);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtils.logInfo(throwable.toString());
                        if (callback != null) callback.onModelResult(RequestResult.failure(-1L, throwable.getMessage()), null, null);
                    }
                });
    }

    public void cacheComment(TXCCommentModel model) {
        // The key has the same form as in deleteComment, so a later delete of the same id clears
        // this entry.
        CacheManager.getInstance().getCampusCacheFor(getCampusInfo()).put("txc.cache.comment.key.v2" + model.commentId, model);
    }

}
