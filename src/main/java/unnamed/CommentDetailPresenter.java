/*
 * Presents one student's lesson comment by loading its detail from LessonCommentRepository,
 * keeping the detail and its score records, and passing results to the view. Replies and the
 * remind flow also go through the repository. Each request in flight is held in a handle, so a
 * repeat call cancels the earlier one and destroy cancels them all. Every callback first checks
 * view.isActive() and drops the result if the view is no longer active. All requests share the
 * lock object, which destroy clears.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.baijiahulian.tianxiao.erp.sdk.model.TXECommentDetailModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXECommentModelV2;
import com.baijiahulian.tianxiao.erp.sdk.model.TXECommentReplyModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXECommentScoreRecordModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXECommentUserModel;
import com.baijiahulian.tianxiao.model.TXCommentContentModel;
import com.baijiahulian.tianxiao.model.TXRichTextLocalModel;
import com.baijiahulian.tianxiao.model.TXRichTextModel;
import com.baijiahulian.tianxiao.model.TXSharePosterModel;

import java.util.ArrayList;
import java.util.List;

public final class CommentDetailPresenter implements CommentDetailContract
{
    /**
     * The view given at construction; init registers this presenter with it through setPresenter.
     */
    public final CommentDetailV2View mView;

    public final long lessonId;
    public final long studentId;

    /**
     * Set only by a successful loadDetail and null until then, which makes getTeacher return null
     * and hasCommentFlag return false.
     */
    @Nullable
    public TXECommentDetailModel commentDetail;
    /**
     * Starts as the loaded detail's scoreUpdateRecords list; addScoreRecord puts new entries at
     * its front.
     */
    @Nullable
    public List<TXECommentScoreRecordModel> scoreRecords;

    public LessonCommentRepository mDataService;

    /**
     * Passed with every repository call made here; destroy sets it to null.
     */
    public Object lock;

    /**
     * Handles of the detail, reply and remind requests; each is cancelled before it is replaced
     * and again in destroy.
     */
    @Nullable
    public RequestHandle detailTask;
    @Nullable
    public RequestHandle replyTask;
    @Nullable
    public RequestHandle weChatTask;


    public CommentDetailPresenter(@NonNull CommentDetailV2View view, long lessonId, long studentId)
    {
        mView = view;
        this.lessonId = lessonId;
        this.studentId = studentId;
        lock = new Object();
        // init must run after mView is set, because it reads the view's context and registers with
        // the view.
        init();
    }

    @Override
    public void init()
    {
        this.mDataService = CampusComponents.getInstance(this.mView.getTxContext()).getContactService();

        this.mView.setPresenter(this);
    }


    @Nullable
    @Override
    public List<TXECommentScoreRecordModel> getScoreRecords()
    {
        return scoreRecords;
    }

    @Override
    @Nullable
    public TXSharePosterModel buildSharePoster(@NonNull TXECommentModelV2 data)
    {
        TXSharePosterModel model = new TXSharePosterModel();
        // The poster type is always 1 here, and the score is always hidden.
        model.type = 1;
        model.isStudent2Teacher = data.isFromStudent();
        TXECommentUserModel student = data.student;
        model.studentName = student.name;
        model.studentAvatarUrl = student.avatar;
        model.teacherName = data.teacher.name;
        model.shareUrl = data.shareQrUrl;

        model.isShowScore = false;

        // The comment content is parsed into text, an optional voice entry, images and videos.
        // Only the text value, the voice length, image URLs and video cover URLs reach the poster.
        TXCommentContentModel comment = TXCommentContentModel.parseJson(data.content);

        TXRichTextModel textModel = comment.text;
        // Missing text leaves the poster content null instead of failing.
        model.content = textModel != null ? textModel.value : null;

        TXRichTextModel audioModel = comment.voice;
        if (audioModel != null)
        {
            // At most one audio length is added, taken from the single voice entry.
            model.audioSeconds.add(audioModel.seconds);
        }

        // Iterating requires the parsed images and videos lists to be non-null.
        for (TXRichTextModel imageModel : comment.images)
        {
            model.imageUrls.add(imageModel.value);
        }

        for (TXRichTextModel videoModel : comment.videos)
        {
            model.videoCoverUrls.add(videoModel.cover);
        }

        return model;
    }

    @Nullable
    @Override
    public TXECommentUserModel getTeacher()
    {
        return commentDetail != null ? commentDetail.teacher : null;
    }

    @Override
    public void replyToComment(@NonNull String text, @NonNull TXECommentModelV2 replyComment)
    {
        // Cancels any earlier reply request, so only the latest reply's callback updates the view.
        if (replyTask != null)
        {
            replyTask.cancel();
        }
        mView.showLoading();
        // The reply text becomes a one-element list of TXRichTextLocalModel, serialized by
        // JsonUtils before it is sent.
        ArrayList<TXRichTextLocalModel> contentList = new ArrayList<>();
        contentList.add(new TXRichTextLocalModel(text));
        String content = JsonUtils.toJson(contentList);

        replyTask = mDataService.getCommentReplies(lock, replyComment.id, content, new ServiceDataRequester.ModelCallback<TXECommentReplyModel>()
        {
            @Override
            public final void onModelResult(RequestResult rt, TXECommentReplyModel model, Object o)
            {
                // When the view is inactive, the result is dropped and the loading state is left
                // untouched.
                if (!mView.isActive()) return;
                mView.hideLoading();
                if (rt.code == 0)
                {
                    // On success the returned reply is appended to the comment's local reply list
                    // and the whole comment is redrawn, so no reload is needed. On failure the
                    // result handles its own error.
                    replyComment.commentReplyList.add(model);
                    mView.showCommentModel(replyComment);
                    return;
                }
                rt.handleError();
            }
        }, null);
    }

    @Override
    public void loadDetail()
    {
        if (detailTask != null)
        {
            detailTask.cancel();
        }
        // The detail is requested for the lessonId and studentId fixed at construction.
        detailTask = mDataService.getCommentDetail(lock, lessonId, studentId,
                new ServiceDataRequester.ModelCallback<TXECommentDetailModel>()
                {
                    @Override
                    public final void onModelResult(RequestResult rt, TXECommentDetailModel model, Object o)
                    {
                        if (!mView.isActive()) return;

                        if (rt.code == 0)
                        {
                            commentDetail = model;
                            // Score records are replaced wholesale by the server's list, which
                            // discards any records added locally through addScoreRecord.
                            scoreRecords = commentDetail != null ? commentDetail.scoreUpdateRecords : null;
                            mView.showCommentDetail(model);
                            return;
                        }

                        // A failed load keeps the previously loaded commentDetail and score
                        // records.
                        mView.showLoadError(rt);
                    }
                }, null);
    }


    @Override
    public boolean hasCommentFlag()
    {
        // True only when a detail has loaded and its commentFlag equals 1.
        return commentDetail != null && commentDetail.commentFlag == 1;
    }

    @Override
    public void destroy()
    {
        if (detailTask != null)
        {
            detailTask.cancel();
        }
        detailTask = null;
        if (replyTask != null)
        {
            replyTask.cancel();
        }
        replyTask = null;
        if (weChatTask != null)
        {
            weChatTask.cancel();
        }
        weChatTask = null;
        // Each handle is cancelled and cleared before the lock is dropped.
        lock = null;
    }

    @Override
    public void addScoreRecord(@NonNull TXECommentScoreRecordModel newScore)
    {
        // The newest record goes first. With no list yet, a one-item list is created; otherwise
        // inserting at index 0 pushes older records down, so [b, a] becomes [c, b, a].
        if (this.scoreRecords == null)
        {
            this.scoreRecords = new ArrayList<>();
            this.scoreRecords.add(newScore);
        } else
        {
            this.scoreRecords.add(0, newScore);
        }
    }

    @Override
    public void remindStudent()
    {
        // Every callback path below hides the loading state, unless the view is inactive; the
        // request branch hides it only in its own callback.
        mView.showLoading();
        ManagerFacade.addListener(this.mView.getTxContext(), new CrmBus.BindCallback()
        {
            @Override
            public void onError(long code, String message)
            {
                if (!mView.isActive()) return;
                mView.hideLoading();
                mView.showError(RequestResult.create(code, message));

            }

            @Override
            public void onResult(boolean isSuccess, String lastError)
            {
                if (!mView.isActive()) return;
                if (isSuccess)
                {
                    // After success, the student's weChatBindFlag must equal 1 to go on to
                    // batchRemoveComments for this one studentId and lesson. Otherwise the unbind
                    // dialog shows lastError, or an empty string when lastError is null.
                    TXECommentUserModel student = commentDetail != null ? commentDetail.student : null;
                    if (student != null && student.weChatBindFlag == 1)
                    {
                        if (weChatTask != null)
                        {
                            weChatTask.cancel();
                        }
                        // Loading stays visible until this request answers; the return skips the
                        // unbind dialog below.
                        weChatTask = mDataService.batchRemoveComments(lock, new long[]{studentId}, lessonId, new ServiceDataRequester.DataCallback()
                        {

                            @Override
                            public final void onDataBack(RequestResult rt, Object o)
                            {
                                if (!mView.isActive()) return;

                                mView.hideLoading();
                                if (rt.code == 0)
                                {
                                    mView.showRemindSuccess();
                                } else
                                {
                                    mView.showError(rt);
                                }
                            }
                        }, null);
                        return;
                    }

                    mView.hideLoading();
                    mView.showUnbindStudentDialog(lastError == null ? "" : lastError);
                } else
                {
                    // An unsuccessful result shows the bind dialog instead of making a request.
                    mView.hideLoading();
                    mView.showBindWechatDialog();
                }
            }
        });
    }
}
