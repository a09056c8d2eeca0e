/*
 * Screen for writing or editing a scored comment made of text, at most one audio, pictures and
 * videos. Two static starters put a type, one id, a score and sometimes content into the intent.
 * isParamsValid binds the layout, onCreate wires the comment bar, editor and buttons, and
 * readIntentExtras then builds a RichTextEditPresenter from the extras. The activity serves as the
 * presenter's view: the presenter reads score, text and media through the getters and drives
 * loading, upload dialogs, tips and closing through the callbacks. Picker results come back in
 * onActivityResult under request codes 1001 (images), 1002 (video) and 1003 (repository) and are
 * added to the editor.
 */
package com.baijiahulian.tianxiao.erp.sdk.ui.classzoom.edit.comment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.baijiahulian.tianxiao.base.gallery.model.TXImageModel;
import com.baijiahulian.tianxiao.base.gallery.model.TXVideoModel;
import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.model.TXMediaModel;
import com.baijiahulian.tianxiao.ui.gallery.browser.TXMediaBrowserActivity;
import com.baijiahulian.tianxiao.ui.repo.TXRepoIndexActivity;
import com.baijiahulian.tianxiao.views.progress.TXBubbleProgressBar;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseTitleActivity;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.CommentBarListener;
import unnamed.RichTextEditContract;
import unnamed.EditorView;
import unnamed.ConfirmDialog;
import unnamed.Finishable;
import unnamed.TxeActivityClassZoomAddEditCommentBinding;
import unnamed.ImagePickerHelper;
import unnamed.LoadingDialogs;
import unnamed.MediaPreviewer;
import unnamed.RichTextEditPresenter;
import unnamed.ToastUtil;
import unnamed.UploadProgressDialog;
import unnamed.VideoPickerUtil;
import android.databinding.DataBindingUtil;

public class TXEClassZoomAddEditCommentActivity extends BaseTitleActivity implements EditorView, Finishable {

    /**
     * Within this class the field is set only in attachPresenter. Clicks, back presses, upload
     * cancelling and onDestroy all read it, so it must be attached while readIntentExtras runs.
     */
    public RichTextEditContract presenter;
    /**
     * Assigned only in isParamsValid. onCreate reads it right after super.onCreate, so it must
     * already be set by then.
     */
    public TxeActivityClassZoomAddEditCommentBinding binding;
    /**
     * Non-null only between showUploadingCover and hideUploadingCover. The progress and error
     * callbacks check it for null.
     */
    public UploadProgressDialog uploadDialog;

    /**
     * Homework launch path: sets the student homework id and leaves the comment id unset, so
     * readIntentExtras reads 0 for it. No content extra is sent, so the editor starts without
     * text.
     */
    public static void startForHomework(CampusContext context, int type, long studentHomeworkId, int score) {
        Intent intent = new Intent(context.getAndroidContext(), TXEClassZoomAddEditCommentActivity.class);
        intent.putExtra("intent.type", type);
        intent.putExtra("intent.in.long.student.homework.id", studentHomeworkId);
        intent.putExtra("intent.in.int.score", score);
        CampusUtils.putCampusToIntent(intent, context);
        context.getAndroidContext().startActivity(intent);
    }

    /**
     * Edit launch path: sets the comment id and the existing content. The homework id is left
     * unset and reads as 0.
     */
    public static void startForComment(Context context, int type, long commentId, int score, String content, CampusContext campusContext) {
        Intent intent = new Intent(context, TXEClassZoomAddEditCommentActivity.class);
        intent.putExtra("intent.type", type);
        intent.putExtra("intent.in.long.comment.id", commentId);
        intent.putExtra("intent.in.int.score", score);
        intent.putExtra("intent.content", content);
        CampusUtils.putCampusToIntent(intent, campusContext);
        context.startActivity(intent);
    }

    @Override
    public void attachPresenter(RichTextEditContract presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean isTranslucentEnabled() {
        return false;
    }

    /**
     * The publish button is enabled exactly when the editor holds some content. onFinish calls
     * this so the button tracks every edit.
     */
    public void updateSubmitState() {
        if (binding.commentEdit.isContentEmpty()) {
            binding.tvPublish.setEnabled(false);
        } else {
            binding.tvPublish.setEnabled(true);
        }
    }

    @Override
    public void setInitialPosition(int score) {
        // Only the scores 0, 3, 6, 8 and 10 have buttons. Any other value, such as the -1 default
        // from readIntentExtras, leaves the current selection unchanged.
        switch (score) {
            case 0:
                binding.radioGroup.check(R.id.rb_score_0);
                break;
            case 3:
                binding.radioGroup.check(R.id.rb_score_3);
                break;
            case 6:
                binding.radioGroup.check(R.id.rb_score_6);
                break;
            case 8:
                binding.radioGroup.check(R.id.rb_score_8);
                break;
            case 10:
                binding.radioGroup.check(R.id.rb_score_10);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean isParamsValid() {
        // Sets the content view and fills binding as a side effect. It returns true without
        // checking any intent values.
        binding = DataBindingUtil.setContentView(this, R.layout.txe_activity_class_zoom_add_edit_comment);
        return true;
    }

    @Override
    public int getType() {
        // The inverse of setInitialPosition: it maps the checked button id back to its score, so a
        // checked rb_score_8 gives 8.
        int id = binding.radioGroup.getCheckedRadioButtonId();
        if (id == R.id.rb_score_0) {
            return 0;
        } else if (id == R.id.rb_score_3) {
            return 3;
        } else if (id == R.id.rb_score_6) {
            return 6;
        } else if (id == R.id.rb_score_8) {
            return 8;
        } else if (id == R.id.rb_score_10) {
            return 10;
        }
        // -1 means no score button is checked. The presenter can use it to call
        // showNoTypeTip.
        return -1;
    }

    @Override
    public void finishEditing() {
        // Asks before leaving. Cancel only dismisses the dialog, and Quit goes through close so
        // the exit animation still plays.
        ConfirmDialog.show(this, null, getString(R.string.txe_class_zoom_edit_close_hint),
                getString(R.string.tx_cancel), new ConfirmDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClick(ConfirmDialog confirmDialog) {
                        confirmDialog.dismiss();
                    }
                }, getString(R.string.tx_quit), new ConfirmDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClick(ConfirmDialog confirmDialog) {
                        TXEClassZoomAddEditCommentActivity.this.close();
                    }
                });
    }

    @Override
    public TXMediaModel getCover() {
        // Returns the editor's single audio attachment, not an image. pickMedia and the 1003
        // result use it as the current audio.
        return binding.commentEdit.getAudio();
    }

    @Override
    public List<TXMediaModel> getImages() {
        return binding.commentEdit.getCommentImages();
    }

    @Override
    public void showNoTypeTip() {
        ToastUtil.showShortResId(R.string.txe_class_zoom_comment_score_empty_tips);
    }

    @Override
    public void showEmptyContentTip() {
        ToastUtil.showShortResId(R.string.txe_class_zoom_comment_content_empty_tips);
    }

    @Override
    public void onFinish() {
        // Refreshes the publish button first, then passes the current text to the bar's length
        // counter.
        updateSubmitState();
        binding.commentBar.setTextLength(binding.commentEdit.getCommentContentText());
    }

    @Override
    public void showUploadError() {
        // The null check matters because the dialog exists only between showUploadingCover
        // and hideUploadingCover.
        if (uploadDialog != null) {
            uploadDialog.showError(getString(R.string.tx_upload_error));
        }
    }

    @Override
    public void close() {
        finish();
        // Called right after finish so that the slide-down exit animation replaces the default
        // one.
        overridePendingTransition(0, R.anim.tx_out_up_to_bottom);
    }

    @Override
    public void setUploadProgress(int progress) {
        if (uploadDialog != null) {
            uploadDialog.setProgress(progress);
        }
    }

    @Override
    public void hideLoading() {
        LoadingDialogs.dismiss();
    }

    @Override
    public void showLoading() {
        LoadingDialogs.show(this);
    }

    @Override
    public String getContent() {
        return binding.commentEdit.getCommentContentText();
    }

    @Override
    public void showUploadInProgress() {
        ToastUtil.showShortText(getString(R.string.txe_comment_uploading_file));
    }

    @Override
    public boolean isUploading() {
        // Reports media that has not been uploaded yet, so the presenter can warn with
        // showUploadInProgress instead of saving.
        return binding.commentEdit.hasUnuploadedMedia();
    }

    @Override
    public void showUploadingCover() {
        // Keeps the returned dialog so that setUploadProgress, showUploadError and
        // hideUploadingCover can reach it.
        uploadDialog = UploadProgressDialog.show(getSupportFragmentManager(),
                getString(R.string.tx_uploading_video), true);
        uploadDialog.setOnCloseClickListener(new TXBubbleProgressBar.OnCloseClickListener() {
            @Override
            public void onClose() {
                // The user closing the progress dialog asks the presenter to stop the running
                // upload.
                presenter.cancelUpload();
            }
        });
    }

    @Override
    public void hideUploadingCover() {
        if (uploadDialog != null) {
            // dismissAllowingStateLoss avoids the exception a plain dismiss throws after the
            // activity has saved its state. Setting the field to null afterwards turns later
            // progress and error calls into no-ops.
            uploadDialog.dismissAllowingStateLoss();
            uploadDialog = null;
        }
    }

    @Override
    public void showContent(String content, TXMediaModel audio, List<TXMediaModel> commentImages, List<TXMediaModel> commentVideos) {
        binding.commentEdit.restoreState(content, audio, commentImages, commentVideos);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Image picker result. Each picked image becomes a picture model (type 0) with path and
        // size, marked with upload status 1. For example, three picked images add three models to
        // the editor at once.
        if (resultCode == RESULT_OK && requestCode == 1001 && data != null) {
            ArrayList<TXImageModel> selectedImages = ImagePickerHelper.getPickedImages(data);
            int pictureCount = selectedImages.size();
            List<TXMediaModel> pictureModels = new ArrayList<>(pictureCount);
            for (int index = 0; index < pictureCount; index++) {
                TXMediaModel media = new TXMediaModel();
                TXImageModel image = selectedImages.get(index);
                media.setFilePath(image.getImagePath());
                media.setWidth(image.getWidth());
                media.setHeight(image.getHeight());
                media.setType(0);
                media.setUploadStatus(1);
                pictureModels.add(media);
            }
            binding.commentEdit.addImages(pictureModels);
        } else if (resultCode == RESULT_OK && requestCode == 1002) {
            // A single video arrives. If none can be read from the intent, an empty list is still
            // passed to addVideos.
            TXVideoModel pickedVideo = VideoPickerUtil.getVideoFromIntent(data);
            List<TXMediaModel> videoModels = new ArrayList<>();
            if (pickedVideo != null) {
                TXMediaModel media = new TXMediaModel();
                media.setFilePath(pickedVideo.getVideoPath());
                media.setFileSize(pickedVideo.getFileSize());
                media.setCoverPath(pickedVideo.getCoverPath());
                media.setDuration(pickedVideo.getDuration());
                media.setWidth(pickedVideo.getWidth());
                media.setHeight(pickedVideo.getHeight());
                // Type 2 marks a video, matching the 1003 branch below.
                media.setType(2);
                videoModels.add(media);
            }
            binding.commentEdit.addVideos(videoModels);
        } else if(resultCode == RESULT_OK && requestCode == 1003){
            // Repository result. The mixed list is split by media type before it goes to the
            // editor.
            List<TXMediaModel> medias = data.getParcelableArrayListExtra("intent.out.list.selected.model");

            // Starts from the audio already attached. A type-1 item replaces it, and if several
            // arrive the last one wins. An empty or missing list keeps the old audio and adds
            // nothing.
            TXMediaModel audio = getCover();
            List<TXMediaModel> pictures = new ArrayList<>();
            List<TXMediaModel> videos = new ArrayList<>();
            if(medias == null || medias.isEmpty()){
            }else {
                // type 0 is a picture, 1 an audio, 2 a video
                for(TXMediaModel media : medias){
                    if(media.getType() == 0){
                        pictures.add(media);
                    }else if(media.getType() == 1){
                        audio = media;
                    }else if(media.getType() == 2){
                        videos.add(media);
                    }
                }
            }
            // setAudio runs even when no new audio arrived, which simply reapplies the current
            // one. Pictures and videos are added to what is already there, not swapped in.
            binding.commentEdit.setAudio(audio);
            binding.commentEdit.addImages(pictures);
            binding.commentEdit.addVideos(videos);
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes through the presenter, which decides between closing directly and showing
        // finishEditing.
        requestClose();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The comment bar's repository, image and video buttons open the three pickers, whose
        // results return with request codes 1003, 1001 and 1002.
        binding.commentBar.setBarListener(new CommentBarListener(binding.commentEdit, binding.commentBar) {
            @Override
            public void onRepoClick() {
                pickMedia();
            }

            @Override
            public void onImageClick() {
                pickImages();
            }

            @Override
            public void onVideoClick() {
                pickVideo();
            }
        });
        // The bar's limit is taken from the editor, so both enforce the same maximum text length.
        binding.commentBar.setMaxContentLength(binding.commentEdit.getMaxContentLength());
        // The activity listens for content changes and also serves as the editor's content host.
        binding.commentEdit.setContentChangedListener(this);
        binding.commentEdit.setTxContent(this);
        binding.commentEdit.setPictureClickListener(new MediaPreviewer() {
            @Override
            public void showPreview(List<View> viewList, List<TXMediaModel> mediaList, int index) {
                // Passes a copy of the media list, so the browser does not share the editor's
                // list.
                TXMediaBrowserActivity.launchWithTransition(TXEClassZoomAddEditCommentActivity.this,
                        TXEClassZoomAddEditCommentActivity.this,
                        viewList, new ArrayList<>(mediaList), index);
            }
        });
        binding.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close icon follows the same path as the back button.
                requestClose();
            }
        });
        binding.tvPublish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.save();
            }
        });
        binding.scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // scroll
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    binding.commentBar.closeInputPanel();
                }
                // Returning false lets the scroll view still scroll. The move only closes the
                // input panel as a side effect.
                return false;
            }
        });
        // Runs last, after every listener is wired, because the presenter may call back into the
        // view at once, for example through showContent.
        readIntentExtras();
    }

    public final void requestClose() {
        // All close requests go through the presenter first.
        presenter.onBack();
    }

    public final void readIntentExtras() {
        // Each default stands for "not supplied". An id of 0 marks the unused launch path, since
        // each start method sets only one of the two ids. A score of -1 means no score, the same
        // value getType returns when nothing is checked.
        int role = getIntent().getIntExtra("intent.type", 0);
        long studentHomeworkId = getIntent().getLongExtra("intent.in.long.student.homework.id", 0);
        long commentId = getIntent().getLongExtra("intent.in.long.comment.id", 0);
        int score = getIntent().getIntExtra("intent.in.int.score", -1);
        String content = getIntent().getStringExtra("intent.content");
        // The returned presenter is not kept here. The activity gets it only through
        // attachPresenter.
        new RichTextEditPresenter(this, studentHomeworkId, commentId, role, score, content);
    }

    @Override
    public void onDestroy() {
        // The presenter is released after the activity's own teardown.
        super.onDestroy();
        presenter.destroy();
    }

    public final void pickMedia(){
        // Free picture slots are the maximum minus the pictures already attached; with a maximum
        // of 9 and 4 attached, 5 remain. A null list offers 0.
        int cnt = (binding.commentEdit.getCommentImages() != null) ?
                binding.commentEdit.getMaxImageNumber() - binding.commentEdit.getCommentImages().size() : 0;
        int cntVideo = (binding.commentEdit.getCommentVideos() != null) ?
                binding.commentEdit.getMaxVideoNumber() - binding.commentEdit.getCommentVideos().size() : 0;
        TXMediaModel audio = binding.commentEdit.getAudio();
        // one audio at most: offer it only when none is attached yet
        int audioCnt = (audio != null && (audio.getId() > 0 || !TextUtils.isEmpty(audio.getUrl()))) ?
                0 : 1;
        // this.hashCode() is passed as a per-instance value, and the result returns with request
        // code 1003.
        TXRepoIndexActivity.launchForResult(this, this, cnt, audioCnt, cntVideo, false, this.hashCode(), 1003);
    }

    public void pickImages(){
        // Unlike pickMedia, a null picture list counts as zero here, so the full maximum is
        // offered.
        int pictureCount = 0;
        if(binding.commentEdit.getCommentImages()!= null){
            pictureCount = binding.commentEdit.getCommentImages().size();
        }
        // The picker limit is the number of free slots. Results come back with request code 1001.
        ImagePickerHelper.pickWithLimit(this, binding.commentEdit.getMaxImageNumber() - pictureCount, 1001);
    }

    public void pickVideo(){
        // Request code 1002 routes the picked video to the video branch of onActivityResult.
        VideoPickerUtil.pickVideo(this, this, 1002);
    }

    @Override
    public List<TXMediaModel> getVideos() {
        return binding.commentEdit.getCommentVideos();
    }

    @Override
    public void setCreateMode(boolean show) {
        // Only create mode shows the score buttons. When they are hidden, getType returns whatever
        // button state was set by setInitialPosition.
        binding.radioGroup.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
