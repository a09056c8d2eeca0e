/*
 * Presenter for a screen that adds or edits one student's lesson comment. The constructor stores
 * its inputs and calls init. init closes the view for a student id of 0 or less; otherwise it gets
 * the data and upload services, loads score records when none were passed, and either saves a
 * restored comment back as a draft or looks up a stored draft. Submitting runs prepareContent,
 * uploads each video with an empty value one at a time, then calls submitScore. Each request
 * callback first checks mView.isActive, and each RequestHandle field is cancelled before it is
 * reissued.
 */
package unnamed;

import android.text.TextUtils;

import com.baijiahulian.common.event.EventUtils;
import com.baijiahulian.tianxiao.erp.sdk.model.TXECommentDraftModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXECommentModelV2;
import com.baijiahulian.tianxiao.erp.sdk.model.TXECommentScoreRecordModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXECommentUserModel;
import com.baijiahulian.tianxiao.model.TXCommentContentModel;
import com.baijiahulian.tianxiao.model.TXFileResultModel;
import com.baijiahulian.tianxiao.model.TXRichTextLocalModel;

import java.util.List;
import java.util.Objects;

public final class CommentPresenterImpl implements CommentPresenter {
    public final CommentAddEditView mView;
    public final TXECommentUserModel student;
    public final TXECommentUserModel teacher;
    public final long classId;
    public final long lessonId;
    public LessonCommentRepository mDataService;
    public MediaUploader mFileUploadService;
    public TXECommentModelV2 comment;
    public List<? extends TXECommentScoreRecordModel> scoreRecords;
    /**
     * New object created per presenter and passed as the tag of its data and upload requests.
     */
    public Object requestTag;
    /**
     * Score to send, set by prepareContent; 0 when it equals the last recorded score, and
     * submitScore builds a score record only when it is above 0.
     */
    public int editScore;
    /**
     * Content captured by prepareContent; uploadNextVideoOrSubmit scans its videos and submitScore
     * sends its rich-text JSON.
     */
    public TXCommentContentModel content;
    public RequestHandle commentCall;
    public RequestHandle uploadCall;
    public RequestHandle scoreRecordCall;
    /**
     * True when the comment came from a draft, either as passed in or after init finds a stored
     * one; onBack uses it to choose which draft options to show.
     */
    public boolean restoreDraft;

    public CommentPresenterImpl(CommentAddEditView view, TXECommentUserModel student, TXECommentUserModel teacher, long classId, long lessonId,
                         TXECommentModelV2 comment, List<? extends TXECommentScoreRecordModel> scoreRecords, boolean restoreDraft) {
        mView = view;
        this.student = student;
        this.teacher = teacher;
        this.classId = classId;
        this.lessonId = lessonId;
        this.comment = comment;
        this.scoreRecords = scoreRecords;
        this.restoreDraft = restoreDraft;

        // requestTag is created before init because loadScoreRecords, called from init, passes it
        // on.
        requestTag = new Object();
        init();
    }

    @Override
    public void init() {
        mView.setPresenter(this);

        // Returning here leaves both service fields unset and skips all loading.
        if (student.userId <= 0) {
            mView.close();
            return;
        }

        mDataService = CampusComponents.getInstance(mView.getTxContext()).getContactService();
        mFileUploadService = CampusServiceFactory.getInstance(mView.getTxContext()).getMediaUploader();

        // A null or empty list starts a request; a successful result replaces scoreRecords and is
        // shown in the view.
        if (scoreRecords == null || scoreRecords.isEmpty()) {
            loadScoreRecords();
        }

        // When restoring, a comment whose local video files are gone is cleaned, shown and saved
        // straight back as the draft for this class and lesson.
        if (restoreDraft) {
            // When removeMissingVideos returns false, nothing is shown or saved; the draft is
            // saved with a null callback, so its result is ignored.
            if (CommentValidator.removeMissingVideos(comment)) {
                mView.showComment(comment);
                TXECommentDraftModel draft = new TXECommentDraftModel();
                draft.classId = classId;
                draft.lessonId = lessonId;
                draft.comment = comment;
                mDataService.saveCommentDraft(draft, null);
            }
        } else {
            // Only a new comment, one with no id above 0, looks up a stored draft for this lesson
            // and student.
            if (!isExistingComment()) {
                mDataService.fetchCommentDraft(lessonId, student.userId,
                        new Callbacks.ItemCallback<TXECommentDraftModel>() {
                            @Override
                            public void onModelResult(RequestResult result, TXECommentDraftModel model, Object tag) {
                                // Results arriving after the view is no longer active are dropped,
                                // and a missing draft leaves the screen as it is.
                                if (!mView.isActive()) return;

                                if (model == null) return;

                                restoreDraft = true;

                                comment = model.comment;

                                mView.showComment(comment);
                            }
                        });
            }
        }
    }

    @Override
    public List<TXECommentScoreRecordModel> getScoreConfig() {
        // Returns scoreRecords itself through an unchecked cast, so it is null or empty until
        // records are passed in or loaded.
        return (List<TXECommentScoreRecordModel>) scoreRecords;
    }

    @Override
    public void onBack() {
        // An existing comment closes at once; a new one prompts only when the editor content
        // differs from the stored comment.
        if (isExistingComment()) {
            mView.close();
            return;
        }
        if (isContentChanged()) {
            if (restoreDraft) {
                mView.showEditDraftOptions();
            } else {
                mView.showNewDraftOptions();
            }
        } else {
            mView.close();
        }
    }

    @Override
    public void saveDraft() {
        // While the comment holds media not yet uploaded, only the uploading tip is shown and no
        // draft is saved.
        if (mView.hasUnuploadedMedia()) {
            mView.showUploadingTip();
            return;
        }

        // Content is read before the loading indicator is shown.
        TXCommentContentModel content = mView.getCommentContent();
        mView.showLoading();

        TXECommentDraftModel draft = new TXECommentDraftModel();
        draft.classId = classId;
        draft.lessonId = lessonId;

        draft.comment = new TXECommentModelV2();
        // The draft always gets a freshly generated id, role 0 and equal create and update times,
        // not the id of comment; editScore is not stored.
        draft.comment.id = IdGenerator.generateId(mView.getTxContext());
        draft.comment.role = 0;
        draft.comment.content = content.getRichTextJson();
        draft.comment.updateTime = new DateFormatter(System.currentTimeMillis());
        draft.comment.createTime = draft.comment.updateTime;
        draft.comment.student = student;
        draft.comment.teacher = teacher;

        mDataService.saveCommentDraft(draft, new Callbacks.ItemCallback<TXECommentDraftModel>() {
            @Override
            public void onModelResult(RequestResult result, TXECommentDraftModel model, Object tag) {
                if (!mView.isActive()) return;

                mView.dismissLoading();
                // Code 0 finishes the screen with the saved draft; any other code closes it
                // without one.
                if (result.code == 0) {
                    mView.finishWithDraft(model);
                } else {
                    mView.close();
                }
            }
        });
    }

    /**
     * Checks score and content before submitting and returns false after showing a tip. For
     * example, with a last recorded newScore of 4 and a view score of 4, editScore becomes 0 and
     * the score is not resent; a new comment with no records and a score of 0 stops with the
     * no-score tip.
     */
    public boolean prepareContent() {
        editScore = mView.getScore();
        // Editing an existing comment, or having score records, makes the score optional; only a
        // new comment with no records needs a positive score.
        if (isExistingComment() || (scoreRecords != null && !scoreRecords.isEmpty())) {
            // an unchanged score is not submitted again
            if (editScore == getLastScore()) {
                editScore = 0;
            }
        } else if (editScore <= 0) {
            mView.showNoScoreTip();
            return false;
        }

        content = mView.getCommentContent();
        // Null or empty content stops the submit even when the score is valid.
        if (content == null || content.isEmpty()) {
            mView.showNoContentTip();
            return false;
        }
        return true;
    }

    @Override
    public void submit() {
        if (mView.hasUnuploadedMedia()) {
            mView.showUploadingTip();
            return;
        }

        // prepareContent fills content and editScore, which the upload chain and submitScore read
        // afterwards.
        if (!prepareContent()) return;

        uploadNextVideoOrSubmit();
    }

    /**
     * Finds the first video with an empty value, meaning it is not uploaded yet, and uploads it;
     * each finished upload calls this again, so the remaining ones are uploaded in turn before
     * submitting.
     */
    private void uploadNextVideoOrSubmit() {
        TXRichTextLocalModel video = null;
        if (content != null) {
            for (TXRichTextLocalModel m : content.videos) {
                if (TextUtils.isEmpty(m.value)) {
                    video = m;
                    break;
                }
            }
        }

        // With no empty video left, including when there are no videos, the chain ends by sending
        // the comment.
        if (video != null) {
            uploadVideo(video);
        } else {
            submitScore();
        }
    }

    /**
     * Cancels the upload and comment requests and clears their handles; scoreRecordCall is left as
     * it is.
     */
    @Override
    public void destroy() {
        if (uploadCall != null) {
            uploadCall.cancel();
        }
        uploadCall = null;
        if (commentCall != null) {
            commentCall.cancel();
        }
        commentCall = null;
    }

    /**
     * Videos uploaded earlier keep their filled value, so a later submit resumes with the next
     * empty one.
     */
    @Override
    public void cancelUpload() {
        if (uploadCall != null) {
            uploadCall.cancel();
        }
        uploadCall = null;
        mView.hideUploadDialog();
    }

    /**
     * Called only after a new comment is saved; passes the lesson and student ids to
     * confirmCommentRead with no callback.
     */
    public void deleteDraft() {
        mDataService.confirmCommentRead(lessonId, student.userId, null);
    }

    /**
     * Sends the comment id, or 0 for a new comment, with the content JSON and editScore; an
     * earlier comment request is cancelled first.
     */
    public void submitScore() {
        if (commentCall != null) {
            commentCall.cancel();
        }
        mView.showLoading();
        commentCall = mDataService.listCommentsV2(requestTag, comment != null ? comment.id : 0, lessonId, student.userId,
                content != null ? content.getRichTextJson() : null, editScore, new Callbacks.ItemCallback<TXECommentModelV2>() {
                    @Override
                    public void onModelResult(RequestResult result, TXECommentModelV2 model, Object tag) {
                        if (!mView.isActive()) return;

                        mView.dismissLoading();
                        TXECommentScoreRecordModel scoreRecord = null;
                        if (result.code == 0) {
                            // A score record is built only for a changed score; for example, a
                            // last score of 3 and an editScore of 5 give oldScore 3 and newScore
                            // 5.
                            if (editScore > 0) {
                                scoreRecord = new TXECommentScoreRecordModel();
                                scoreRecord.newScore = editScore;
                                scoreRecord.oldScore = getLastScore();
                                scoreRecord.updateTime = model.updateTime;
                                scoreRecord.teacher = teacher;
                            }
                            // A comment id above 0 takes the edit path; otherwise the draft step
                            // runs, a CommentSavedEvent for this student, class and lesson is
                            // posted, and the screen finishes as a new comment.
                            if ((comment != null ? comment.id : 0) > 0) {
                                mView.finishWithEditedComment(scoreRecord, model, model.convert(classId, lessonId, editScore, false));
                            } else {
                                deleteDraft();
                                CommentSavedEvent event = new CommentSavedEvent();
                                event.studentId = student.userId;
                                event.classId = classId;
                                event.lessonId = lessonId;
                                EventUtils.postEvent(event);
                                mView.finishWithNewComment(scoreRecord, model, model.convert(classId, lessonId, editScore, false));
                            }
                        } else {
                            // On failure the screen stays open, so the user can submit again.
                            mView.showRequestError(result);
                        }
                    }
                }, null);
    }

    /**
     * Parses the stored comment's JSON, or null when there is no comment, and compares it with the
     * editor content through Objects.equals, so the result depends on the equals of
     * TXCommentContentModel.
     */
    public boolean isContentChanged() {
        TXCommentContentModel content = TXCommentContentModel.parseJson(comment != null ? comment.content : null);

        return !Objects.equals(content, mView.getCommentContent());
    }

    /**
     * A null comment or an id of 0 or less counts as new.
     */
    public boolean isExistingComment() {
        return (comment != null ? comment.id : 0) > 0;
    }

    public void loadScoreRecords() {
        if (scoreRecordCall != null) {
            scoreRecordCall.cancel();
        }
        scoreRecordCall = mDataService.listScoreRecords(requestTag, lessonId, student.userId,
                new Callbacks.ListCallback<TXECommentScoreRecordModel>() {
                    @Override
                    public void onListResult(RequestResult result, List<TXECommentScoreRecordModel> results, Object tag) {
                        if (!mView.isActive()) return;

                        // Only success replaces scoreRecords; a failed load keeps the previous
                        // list.
                        if (result.code == 0) {
                            scoreRecords = results;
                            mView.showScoreRecords(results);
                        }
                    }
                }, null);
    }

    /**
     * Returns the newScore of the first record, or 0 for a null or empty list; for example,
     * records with newScore 5 then 3 give 5.
     */
    public int getLastScore() {
        if (scoreRecords != null) {
            TXECommentScoreRecordModel scoreRecord = kotlin.collections.CollectionsKt.firstOrNull(scoreRecords);
            if (scoreRecord != null) {
                return scoreRecord.newScore;
            }
        }
        return 0;
    }

    public void uploadVideo(final TXRichTextLocalModel video) {
        if (uploadCall != null) {
            uploadCall.cancel();
        }
        mView.showUploadDialog();
        uploadCall = mFileUploadService.uploadMedia(requestTag, 1, video.getMediaModel(), new ServiceDataRequester.ProgressCallback<TXFileResultModel>() {
            @Override
            public void onProgress(long written, long total, Object tag) {
                if (!mView.isActive()) return;

                // Progress as a whole percent; for example, 512 of 2048 bytes written gives 25.
                long percent = written * 100 / total;
                int x = (int) percent;
                mView.setUploadProgress(x);
            }

            @Override
            public void onModelResult(RequestResult result, TXFileResultModel model, Object tag) {
                if (!mView.isActive()) return;

                // On failure the upload dialog stays open and the error is shown, and the chain
                // stops until submit is called again.
                if (result.code == 0 && model != null) {
                    mView.hideUploadDialog();
                    // Filling value marks the video as uploaded so uploadNextVideoOrSubmit will not
                    // pick it again.
                    video.storageId = model.id;
                    video.value = model.url;
                    video.cover = model.coverUrl;
                    uploadNextVideoOrSubmit();
                } else {
                    mView.showUploadError();
                }
            }
        }, null);
    }
}
