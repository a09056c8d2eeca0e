/*
 * Provides the screen for writing a new comment or reply on a student's lesson, or editing an
 * existing one, acting as the CommentView half of a presenter pair. A caller launches it with a
 * serialized TXECommentModel; onCreate reads that model, sets up the title, back and publish
 * buttons, creates the presenter and fills the views, which isParamsValid inflates and wires.
 * Media chosen in the image picker, the video picker or the repository returns through
 * onActivityResult and is merged into the edit view. Submitting, saving drafts and uploading are
 * left to the presenter, which reports back through this class's show, finish and close callbacks.
 * The draftDirty flag links video filtering at start-up to draft saving on exit.
 */
package com.baijiahulian.tianxiao.erp.sdk.ui.comment.addEdit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.baijiahulian.common.event.EventUtils;
import com.baijiahulian.tianxiao.base.gallery.model.TXImageModel;
import com.baijiahulian.tianxiao.base.gallery.model.TXVideoModel;
import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.model.TXECommentModel;
import com.baijiahulian.tianxiao.model.TXMediaModel;
import com.baijiahulian.tianxiao.ui.gallery.browser.TXMediaBrowserActivity;
import com.baijiahulian.tianxiao.ui.repo.TXRepoIndexActivity;
import com.baijiahulian.tianxiao.uikit.comment.TXCommentBarLayout;
import com.baijiahulian.tianxiao.uikit.comment.TXCommentEditView;
import com.baijiahulian.tianxiao.views.progress.TXBubbleProgressBar;
import com.baijiahulian.tianxiao.views.rating.TXRatingView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.RequestResult;
import unnamed.BaseTitleActivity;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.SharedAudioPlayer;
import unnamed.CommentBarListener;
import unnamed.CommentEditPresenter;
import unnamed.CommentEditContract;
import unnamed.CommentSavedEvent;
import unnamed.CommentView;
import unnamed.ConfirmDialog;
import unnamed.Finishable;
import unnamed.ImagePickerHelper;
import unnamed.JsonUtils;
import unnamed.LoadingDialogs;
import unnamed.MediaPreviewer;
import unnamed.ToastUtil;
import unnamed.UploadProgressDialog;
import unnamed.VideoPickerUtil;

public class TXECommentAddEditActivity extends BaseTitleActivity implements CommentView {

    /**
     * Copied from the incoming model in onCreate and sent on CommentSavedEvent after a new comment
     * is saved.
     */
    private long classId;
    private long lessonId;
    /**
     * Model from the launching intent; its lesson and class fields are copied onto result models,
     * and it is the object handed to saveDraft.
     */
    private TXECommentModel commentModel;
    /**
     * Passed to presenter.confirmExit when a new comment is left.
     */
    private boolean isDraft;
    /**
     * Read from the "in.from.crm" extra, which neither starter here sets, so it is false unless
     * the caller adds it; it selects the result format in finishWithNewComment.
     */
    private boolean fromCrm;
    /**
     * Set when filterMissingVideos drops a video, so the next close() saves a draft instead of
     * finishing.
     */
    private boolean draftDirty;
    /**
     * Echoed back in the result intent of a non-CRM new comment.
     */
    private boolean addNewItem;
    /**
     * True when the model's commentId is zero or negative; handleBack uses it to choose between
     * closing and asking the presenter.
     */
    private boolean newComment;

    private TXCommentBarLayout commentBarLayout;
    private TXCommentEditView commentEditView;
    private TXRatingView ratingView;

    private CommentEditContract presenter;
    /**
     * Null whenever no upload dialog is showing; the progress, error and dismiss callbacks check
     * for null first.
     */
    private UploadProgressDialog uploadDialog;

    /**
     * Like startWithoutAddFlag but also passes addNewItem, which finishWithNewComment returns to
     * the caller; commentModel must not be null because onCreate reads its fields straight away.
     */
    public static void startWithAddFlag(Activity activity, long studentId, TXECommentModel commentModel, boolean addNewItem, int requestCode, CampusContext campusContext) {
        Intent intent = new Intent(activity, TXECommentAddEditActivity.class);
        intent.putExtra("in.student.id", studentId);
        intent.putExtra("in.comment.model", commentModel);
        intent.putExtra("in.add.new.item", addNewItem);
        CampusUtils.putCampusToIntent(intent, campusContext);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Leaves out the add flag, so onCreate reads it as false.
     */
    public static void startWithoutAddFlag(Activity activity, long studentId, TXECommentModel commentModel, int requestCode, CampusContext campusContext) {
        Intent intent = new Intent(activity, TXECommentAddEditActivity.class);
        intent.putExtra("in.student.id", studentId);
        intent.putExtra("in.comment.model", commentModel);
        CampusUtils.putCampusToIntent(intent, campusContext);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public boolean isTranslucentEnabled() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        long studentId = getIntent().getLongExtra("in.student.id", 0);
        addNewItem = getIntent().getBooleanExtra("in.add.new.item", false);
        // The model is dereferenced on the next line, so a launch without "in.comment.model" fails
        // here.
        commentModel = (TXECommentModel) getIntent().getSerializableExtra("in.comment.model");
        classId = commentModel.classId;
        lessonId = commentModel.lessonId;
        String className = commentModel.className;
        long commentId = commentModel.commentId;
        int score = commentModel.score;
        String content = commentModel.content;
        List<TXMediaModel> images = commentModel.images;
        List<TXMediaModel> videos = commentModel.videos;
        TXMediaModel audio = commentModel.audio;
        // A commentId that is not positive marks a comment that has no server id yet, such as a
        // fresh comment or a draft.
        if (commentId <= 0) {
            newComment = true;
        }
        isDraft = commentModel.isDraft;
        fromCrm = getIntent().getBooleanExtra("in.from.crm", false);
        // Routes the title-bar back button through the same handleBack path as the hardware back
        // key.
        setBackButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleBack();
            }
        });

        String title;
        // A first comment gets the comment title and a reply gets the reply title; a student with
        // an empty name gets the generic student label appended instead.
        if (commentModel.isFirstComment()) {
            title = getString(R.string.txe_comment);
        } else {
            title = getString(R.string.txe_reply);
        }
        if (commentModel.student != null) {
            title += " " + (TextUtils.isEmpty(commentModel.student.name) ?
                    getString(R.string.txe_sign_student) : commentModel.student.name);
        }

        setTitleText(title);
        // Publishing is delegated to the presenter; the outcome comes back through callbacks such
        // as showNoScore, showNoContent, finishWithNewComment or showCreateError.
        setRightTextButton(getString(R.string.txe_publish), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.submit();
            }
        });
        // The constructed object is not kept here; the presenter field is filled through
        // setPresenter, and the initData call below depends on that.
        new CommentEditPresenter(this);
        // Only uncommitted comments have their local video files checked; edited comments keep
        // their video list as given.
        if (commentId <= 0) {
            videos = filterMissingVideos(videos);
        }
        // The presenter and the views get the same values, with videos already filtered, so the
        // presenter's state and the screen start out matching.
        presenter.initData(lessonId, studentId, commentId, score, content, images, audio, videos, commentModel.type);
        bindCommentData(score, content, images, audio, videos);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each picked image becomes a TXMediaModel of type 0 carrying its local path and size,
        // with upload status 1.
        if (resultCode == RESULT_OK && requestCode == 1001 && data != null) {
            ArrayList<TXImageModel> list = ImagePickerHelper.getPickedImages(data);
            int len = list.size();
            List<TXMediaModel> mediaList = new ArrayList<>(len);
            for (int i = 0; i < len; i++) {
                TXMediaModel model = new TXMediaModel();
                TXImageModel image = list.get(i);
                model.setFilePath(image.getFilePath());
                model.setWidth(image.getWidth());
                model.setHeight(image.getHeight());
                model.setType(0);
                model.setUploadStatus(1);
                mediaList.add(model);
            }
            commentEditView.addImages(mediaList);
        } else if (resultCode == RESULT_OK && requestCode == 1002) {
            TXVideoModel videoModel = VideoPickerUtil.getVideoFromIntent(data);
            List<TXMediaModel> mediaList = new ArrayList<>();
            if (videoModel != null) {
                TXMediaModel model = new TXMediaModel();
                model.setFilePath(videoModel.getFilePath());
                model.setFileSize(videoModel.getFileSize());
                model.setCoverPath(videoModel.getCoverPath());
                model.setDuration(videoModel.getDuration());
                model.setWidth(videoModel.getWidth());
                model.setHeight(videoModel.getHeight());
                model.setType(2);
                mediaList.add(model);
            }
            commentEditView.addVideos(mediaList);
        } else if (resultCode == RESULT_OK && requestCode == 1003 && data != null) {
            ArrayList<TXMediaModel> modelList = data.getParcelableArrayListExtra("intent.out.list.selected.model");
            TXMediaModel audioModel = getAudio();
            List<TXMediaModel> imageList = new ArrayList<>();
            List<TXMediaModel> videoList = new ArrayList<>();
            boolean gotAudio = false;
            if (modelList != null && !modelList.isEmpty()) {
                for (TXMediaModel model : modelList) {
                    if (model.getType() == 0) {
                        imageList.add(model);
                    } else if (model.getType() == 1) {
                        audioModel = model;
                        gotAudio = true;
                    } else if (model.getType() == 2) {
                        videoList.add(model);
                    }
                }
            }
            // 单独处理音频
            if (gotAudio) {
                commentEditView.setAudio(audioModel);
            }
            commentEditView.addImages(imageList);
            commentEditView.addVideos(videoList);
        }
    }

    /**
     * Checks only the first video, and only when both its cover and file paths are set. If either
     * file is missing, it deletes both files, clears the list and sets draftDirty. The list is
     * commentModel.videos itself, so the cleared list is what a later saveDraft(commentModel)
     * stores. For example, a draft whose video file was removed but whose cover remains loses
     * both, and its next exit saves a draft.
     */
    private List<TXMediaModel> filterMissingVideos(List<TXMediaModel> videos) {
        if (videos != null && videos.size() > 0) {
            TXMediaModel model = videos.get(0);
            if (model != null) {
                String coverPath = model.getCoverPath();
                String filePath = model.getFilePath();
                if (coverPath != null && filePath != null) {
                    File cover = new File(coverPath);
                    File video = new File(filePath);
                    if (!cover.exists() || !video.exists()) {
                        cover.delete();
                        video.delete();
                        videos.clear();
                        draftDirty = true;
                    }
                }

            }
        }
        return videos;
    }

    /**
     * Requests only the free slots; with a maximum of 9 and 3 images already added, the picker is
     * limited to 6.
     */
    private void pickImages() {
        int addNumber;
        if (getImages() != null) {
            addNumber = getImages().size();
        } else {
            addNumber = 0;
        }
        ImagePickerHelper.pickWithLimit(this, commentEditView.getMaxImageNumber() - addNumber, 1001);
    }

    private void pickVideo() {
        VideoPickerUtil.pickVideo(this, this, 1002);
    }

    /**
     * Image and video limits are the maximum minus what is already present. The audio argument is
     * 0 when an audio with a positive id or a non-empty URL is already attached, and 1 otherwise.
     */
    private void pickFromRepo() {
        int imageLimit;
        if (getImages() == null) {
            imageLimit = commentEditView.getMaxImageNumber();
        } else {
            imageLimit = commentEditView.getMaxImageNumber() - getImages().size();
        }

        int videoLimit;
        if (getVideos() == null) {
            videoLimit = commentEditView.getMaxVideoNumber();
        } else {
            videoLimit = commentEditView.getMaxVideoNumber() - getVideos().size();
        }

        TXMediaModel selectedMedia = getAudio();
        int selectedAudioId = 0;
        if (selectedMedia != null && (selectedMedia.getId() > 0 || !TextUtils.isEmpty(selectedMedia.getUrl()))) {
            selectedAudioId = 0;
        } else {
            selectedAudioId = 1;
        }
        TXRepoIndexActivity.launchForResult(this, this, imageLimit,
                selectedAudioId, videoLimit, true, hashCode(),
                1003);
    }

    @Override
    public void onBackPressed() {
        handleBack();
    }

    /**
     * Existing comments close at once; draftDirty is set only for comments without an id, so this
     * close finishes the activity. New comments hand the exit decision to the presenter along with
     * isDraft.
     */
    private void handleBack() {
        if (!newComment) {
            close();
        } else {
            presenter.confirmExit(isDraft);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is released after the activity's own teardown.
        presenter.destroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing the shared audio player stops playback once the screen is no longer in front.
        SharedAudioPlayer.getInstance().pause();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any drag gesture closes the input panel, and the event still goes to the default
        // handling.
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            commentBarLayout.closeInputPanel();
        }
        return super.onTouchEvent(event);
    }

    /**
     * Inflates the layout and wires the views that onCreate and the callbacks use; it always
     * returns true. The bar's image, video and repository buttons lead to the three pickers.
     * Content changes update the bar's length counter. Tapping a picture opens the media browser
     * with a copy of the image list.
     */
    @Override
    public boolean isParamsValid() {
        setContentView(R.layout.txe_activity_add_edit_comment);
        View focusView = findViewById(R.id.tv_comment);
        focusView.setFocusable(true);
        focusView.setFocusableInTouchMode(true);
        focusView.requestFocus();
        commentEditView = (TXCommentEditView) findViewById(R.id.cv_comment);
        commentBarLayout = (TXCommentBarLayout) findViewById(R.id.cbl_bar);
        ratingView = (TXRatingView) findViewById(R.id.rv_score);
        commentBarLayout.setBarListener(new CommentBarListener(commentEditView, commentBarLayout) {
            @Override
            public void onImageClick() {
                pickImages();
            }

            @Override
            public void onVideoClick() {
                pickVideo();
            }

            @Override
            public void onRepoClick() {
                pickFromRepo();
            }
        });
        commentBarLayout.setMaxContentLength(commentEditView.getMaxContentLength());
        commentEditView.setTxContent(this);
        commentEditView.setContentChangedListener(new Finishable() {
            @Override
            public void onFinish() {
                commentBarLayout.setTextLength(commentEditView.getCommentContentText());
            }
        });
        commentEditView.setPictureClickListener(new MediaPreviewer() {
            @Override
            public void showPreview(List<View> list, List<TXMediaModel> imageList, int position) {
                TXMediaBrowserActivity.launchWithTransition(TXECommentAddEditActivity.this, TXECommentAddEditActivity.this,
                        list, new ArrayList<>(imageList), position);
            }
        });
        return true;
    }

    /**
     * An audio whose id is not positive is replaced by an empty model before restoring, so only
     * server-known audio is restored. The rating row is shown only for a first comment; replies
     * hide the score row and divider and get the reply hint.
     */
    public void bindCommentData(int score, String content, List<TXMediaModel> images, TXMediaModel audio, List<TXMediaModel> videos) {
        if (audio != null && audio.getId() <= 0) {
            audio = new TXMediaModel();
        }
        this.commentEditView.restoreState(content, audio, images, videos);
        if (commentModel.isFirstComment()) {
            this.ratingView.setRating(score);
        } else {
            findViewById(R.id.ll_score).setVisibility(View.GONE);
            findViewById(R.id.view_divider).setVisibility(View.GONE);
            this.commentEditView.setContentHint(getString(R.string.txe_comment_content_hints));
        }
    }

    /**
     * The presenter is told about the new model before the lesson and class fields are copied onto
     * it from the incoming model. The non-CRM path returns the serialized model with addNewItem
     * and posts CommentSavedEvent, which needs model.student to be non-null. The CRM path returns
     * the converted model as JSON under "intent.data".
     */
    @Override
    public void finishWithNewComment(TXECommentModel model) {
        ToastUtil.showShortText(getString(R.string.txe_comment_write_success));
        Intent intent = new Intent();
        presenter.onCommentUpdated(model);
        model.lessonId = commentModel.lessonId;
        model.lessonIndex = commentModel.lessonIndex;
        model.classId = commentModel.classId;
        model.className = commentModel.className;
        if (!fromCrm) {
            intent.putExtra("TXECommentModel", model);
            intent.putExtra("in.add.new.item", addNewItem);
            CommentSavedEvent event = new CommentSavedEvent();
            event.studentId = model.student.id;
            event.classId = this.classId;
            event.lessonId = this.lessonId;
            EventUtils.postEvent(event);
        } else {
            intent.putExtra("intent.data", JsonUtils.toJson(model.convert()));
        }
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Edits always return the JSON form, whatever fromCrm holds; no event is posted and the
     * presenter is not notified.
     */
    @Override
    public void finishWithEditedComment(TXECommentModel model) {
        ToastUtil.showShortText(getString(R.string.txe_comment_edit_success));
        Intent intent = new Intent();
        model.lessonId = commentModel.lessonId;
        model.lessonIndex = commentModel.lessonIndex;
        model.classId = commentModel.classId;
        model.className = commentModel.className;
        intent.putExtra("intent.data", JsonUtils.toJson(model.convert()));
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * With draftDirty set, the flag is cleared before saving, so the draft is saved without
     * finishing and a later close() call finishes instead of saving again.
     */
    @Override
    public void close() {
        if (draftDirty) {
            draftDirty = false;
            presenter.saveDraft(commentModel);
        } else {
            finish();
        }
    }

    @Override
    public void showNoScore() {
        ToastUtil.showShortText(getString(R.string.txe_comment_has_no_score));
    }

    @Override
    public List<TXMediaModel> getVideos() {
        return commentEditView.getCommentVideos();
    }

    @Override
    public TXMediaModel getAudio() {
        return commentEditView.getAudio();
    }

    @Override
    public List<TXMediaModel> getImages() {
        return commentEditView.getCommentImages();
    }

    @Override
    public int getScore() {
        return ratingView.getRating();
    }

    @Override
    public String getContent() {
        return commentEditView.getCommentContentText();
    }

    @Override
    public void setPresenter(CommentEditContract presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showCreateError(RequestResult result) {
        result.handleError(getString(R.string.txe_comment_write_fail));
    }

    @Override
    public void showEditError(RequestResult result) {
        result.handleError(getString(R.string.txe_comment_edit_fail));
    }

    /**
     * Only changes the message of a dialog already showing; with no dialog the error is not shown.
     */
    @Override
    public void showUploadError() {
        if (uploadDialog != null) {
            uploadDialog.setMessage(getString(R.string.tx_upload_error));
        }
    }

    @Override
    public void hideLoading() {
        LoadingDialogs.hide();
    }

    @Override
    public void showLoading() {
        LoadingDialogs.show(this);
    }

    @Override
    public void showMediaUploading() {
        ToastUtil.showShortText(getString(R.string.txe_comment_uploading_file));
    }

    @Override
    public boolean hasUnuploadedMedia() {
        return commentEditView.hasUnuploadedMedia();
    }

    /**
     * The dialog's close button asks the presenter to cancel the upload; calling this again
     * replaces the stored dialog reference.
     */
    @Override
    public void showUploadDialog() {
        uploadDialog = UploadProgressDialog.newInstance(getSupportFragmentManager(),
                getString(R.string.tx_uploading_video), true);
        uploadDialog.setCloseListener(new TXBubbleProgressBar.OnCloseClickListener() {
            @Override
            public void onClose() {
                presenter.cancelUpload();
            }
        });
    }

    @Override
    public void dismissUploadDialog() {
        if (uploadDialog != null) {
            // Dismissing while allowing state loss lets this work after the activity has saved its
            // state, and clearing the field makes later progress or error calls do nothing.
            uploadDialog.dismissAllowingStateLoss();
            uploadDialog = null;
        }
    }

    @Override
    public void setUploadProgress(int progress) {
        if (uploadDialog != null) {
            uploadDialog.setProgress(progress);
        }
    }

    /**
     * The list order in the string array matters: position 0 closes, which still saves a draft if
     * draftDirty is set, position 1 saves the draft, and any other position does nothing.
     */
    @Override
    public void showNewDraftOptions() {
        ConfirmDialog.showList(this, null,
                getResources().getStringArray(R.array.txe_comment_new_draft_items),
                new ConfirmDialog.OnItemChooseListener() {
                    @Override
                    public void onItemChoose(ConfirmDialog dialog, int pos) {
                        if (pos == 0) {
                            close();
                        } else if (pos == 1) {
                            presenter.saveDraft(commentModel);
                        }
                    }
                });
    }

    /**
     * Same handling as showNewDraftOptions, but with the list of items for editing an existing
     * draft.
     */
    @Override
    public void showEditDraftOptions() {
        ConfirmDialog.showList(this, null,
                getResources().getStringArray(R.array.txe_comment_edit_draft_items),
                new ConfirmDialog.OnItemChooseListener() {
                    @Override
                    public void onItemChoose(ConfirmDialog dialog, int pos) {
                        if (pos == 0) {
                            close();
                        } else if (pos == 1) {
                            presenter.saveDraft(commentModel);
                        }
                    }
                });
    }

    @Override
    public void showNoContent() {
        ToastUtil.showShortText(getString(R.string.txe_comment_has_no_content));
    }
}
