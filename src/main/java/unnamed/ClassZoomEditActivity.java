/*
 * Abstract edit screen for posts such as homework, notices and answers, built on a data-bound
 * layout with a title field, a rich text editor, a content bar and submit, draft and navigation
 * buttons. User actions read the trimmed title and the editor's item list and pass them to the
 * presenter, which a subclass creates in initPresenter and hands back through setPresenter. The
 * presenter then drives the view through the setters and the loading and upload methods. Media is
 * capped at 20 images, 20 voice clips and 5 videos, both by the intercept callbacks and by the
 * counts given to pickers, whose results return through onActivityResult under request codes 1001,
 * 1002 and 1003.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.baijiahulian.tianxiao.base.gallery.model.TXImageModel;
import com.baijiahulian.tianxiao.base.gallery.model.TXVideoModel;
import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.ui.classzoom.edit.TXEClassZoomPublishSuccessActivity;
import com.baijiahulian.tianxiao.model.TXMediaModel;
import com.baijiahulian.tianxiao.model.TXRichTextLocalModel;
import com.baijiahulian.tianxiao.ui.gallery.browser.TXMediaBrowserActivity;
import com.baijiahulian.tianxiao.ui.repo.TXRepoIndexActivity;
import com.baijiahulian.tianxiao.ui.video.player.TXVideoPlayerActivity;
import com.baijiahulian.tianxiao.views.progress.TXBubbleProgressBar;

import java.util.ArrayList;
import java.util.List;

public abstract class ClassZoomEditActivity extends BaseTitleActivity implements ClassZoomEditView,
        CommentViewCallback, EditChangeListener, PreviewListener {

    /**
     * Set in isParamsValid, not in onCreate, and read by almost every other member;
     * onContentChanged treats null as meaning the layout is not yet set.
     */
    public TxeActivityClassZoomAddEditHomeworkBinding binding;
    /**
     * Null until setPresenter runs; the subclass's initPresenter has to call it, since the click
     * listeners, onContentChanged and onDestroy all use it directly.
     */
    public ClassZoomEditContract presenter;
    /**
     * Non-null only between showUploading and hideUploading; the progress and error methods do
     * nothing while it is null.
     */
    public UploadProgressDialog uploadDialog;
    /**
     * Found inside the rich text editor's layout in onCreate; its trimmed text is the title sent
     * on every publish, draft and close call.
     */
    public EditText titleEdit;
    public View divider;

    @Override
    public boolean isParamsValid() {
        // onCreate uses binding right after super.onCreate, so the layout has to be inflated here
        // first; the method always returns true, so no parameter check fails.
        binding = DataBindingUtil.setContentView(this, R.layout.txe_activity_class_zoom_add_edit_homework);
        return true;
    }

    @Override
    public boolean isTranslucentEnabled() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding.contentBar.setBarListener(this);
        // The content bar uses the editor's own maximum, so both count against the same cap.
        binding.contentBar.setMaxContentLength(binding.richTextEdit.getMaxTextLength());
        // Navigation and back both go through submit, so leaving the screen is decided by
        // presenter.close rather than by finishing directly.
        binding.navButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        // Publish and draft send the same inputs as submit: the trimmed title plus the editor's
        // current item list.
        binding.submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String title = titleEdit.getText().toString().trim();
                List<TXRichTextLocalModel> contentList = binding.richTextEdit.getEditData();
                presenter.publish(title, contentList);
            }
        });
        binding.draftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String title = titleEdit.getText().toString().trim();
                List<TXRichTextLocalModel> contentList = binding.richTextEdit.getEditData();
                presenter.saveDraft(title, contentList);
            }
        });
        // A drag on the scroll view closes the input panel, and while shared audio plays it moves
        // focus back to the editor; returning false leaves the scrolling itself to the ScrollView.
        binding.scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    binding.contentBar.closeInputPanel();
                    if (SharedAudioPlayer.getInstance().isPlaying()) {
                        binding.richTextEdit.requestFocus();
                    }
                }
                return false;
            }
        });
        // These lookups must come before the watcher and the hint setters, which all use
        // titleEdit.
        titleEdit = (EditText) binding.richTextEdit.findViewById(R.id.et_title);
        divider = binding.richTextEdit.findViewById(R.id.divider_title);
        titleEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                // Every title change saves a draft, including text set through showTitle,
                // since setText also fires this watcher.
                onContentChanged();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
        // The activity is registered as the editor's edit and preview listener, so the editor's
        // callbacks land in this class's overrides.
        binding.richTextEdit.setContainerScrollView(binding.scrollView);
        binding.richTextEdit.setHint(getString(R.string.txe_class_zoom_homework_content_hint));
        binding.richTextEdit.setEditListener(this);
        binding.richTextEdit.setListener(this);
        // Runs last, so the subclass builds its presenter after every view and listener is wired.
        initPresenter();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing the shared player keeps voice clips from playing once the screen is no longer in
        // the foreground.
        SharedAudioPlayer.getInstance().pause();
    }

    public abstract void initPresenter();

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Needs presenter to have been set during initPresenter.
        presenter.destroy();
    }

    @Override
    public void setContentLength(int length) {
        binding.contentBar.setTextLength(length);
    }

    @Override
    public void setSubmitVisible(boolean visible) {
        // GONE rather than INVISIBLE, so the hidden button gives up its layout space.
        binding.submitButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setDraftEnabled(boolean enabled) {
        binding.draftButton.setEnabled(enabled);
    }

    @Override
    public void setSubmitEnabled(boolean enabled) {
        binding.submitButton.setEnabled(enabled);
    }

    @Override
    public void setTitleVisible(boolean visible) {
        // The title field and its divider are always shown or hidden together.
        titleEdit.setVisibility(visible? View.VISIBLE:View.GONE);
        divider.setVisibility(visible? View.VISIBLE:View.GONE);
    }

    @Override
    public void setHomeworkHints() {
        //作业编辑
        titleEdit.setHint(getString(R.string.txe_class_zoom_homework_title_hint));
        binding.richTextEdit.setHint(getString(R.string.txe_class_zoom_homework_content_hint));
    }
    @Override
    public void setNoticeHints(){
        //班级公告
        titleEdit.setHint(getString(R.string.txe_class_zoom_notice_title_hint));
        binding.richTextEdit.setHint(getString(R.string.txe_class_zoom_notice_content_hint));
    }
    /**
     * Unlike the homework and notice variants, this sets only the content hint and leaves the
     * title hint as it was.
     */
    @Override
    public void setAnswerHints(){
        binding.richTextEdit.setHint(getString(R.string.txe_class_zoom_answer_content_hint));
    }

    @Override
    public void showTitle(String title) {
        // setText fires the title watcher, so showing a title also runs onContentChanged and
        // refreshes the length and buttons.
        titleEdit.setText(title);
    }

    @Override
    public void showContent(String content) {
        binding.richTextEdit.setContent(content);
        // The jump to the top is delayed by 20 ms, so it runs after the editor has handled the new
        // content rather than in the same pass.
        binding.scrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                binding.scrollView.fullScroll(View.FOCUS_UP);
            }
        }, 20);
    }

    @Override
    public void hideUploading() {
        // dismissAllowingStateLoss lets this run even after the activity state is saved; clearing
        // the field stops later progress or error calls from reaching the old dialog.
        if (uploadDialog != null) {
            uploadDialog.dismissAllowingStateLoss();
            uploadDialog = null;
        }
    }

    @Override
    public void onPublishSuccess() {
        ToastUtil.showShortResId(R.string.txe_class_zoom_edit_success);
        close();
    }

    @Override
    public void setUploadProgress(int progress) {
        if (uploadDialog != null) {
            uploadDialog.setProgress(progress);
        }
    }

    @Override
    public void onRepoClick() {
        // Each argument is the remaining quota for one media type; for example, 7 images already
        // in the editor allow 20 - 7 = 13 more. The result comes back to onActivityResult's 1003
        // branch.
        TXRepoIndexActivity.launchToLastFolder(this, this,
                20 - binding.richTextEdit.getImageCount(),
                20 - binding.richTextEdit.getVoiceCount(),
                5 - binding.richTextEdit.getVideoCount(),
                false,
                this.hashCode(),
                1003);
    }

    @Override
    public void onImageClick(List<View> views, List<TXMediaModel> data, int position) {
        // Title focus is cleared before the browser opens, and the data list is copied into a new
        // ArrayList for the launch call.
        titleEdit.clearFocus();
        TXMediaBrowserActivity.launchWithTransition(this, this,
                views, new ArrayList<TXMediaModel>(data), position);
    }

    @Override
    public void onVideoClick(TXRichTextLocalModel data) {
        titleEdit.clearFocus();
        // An empty value with a filePath selects the local player using filePath and coverPath;
        // every other case, including both fields empty, goes to the remote player with value and
        // cover.
        if (TextUtils.isEmpty(data.value) && !TextUtils.isEmpty(data.filePath)) {//本地视频文件
            TXVideoPlayerActivity.startLocalVideoPlayer(this, data.filePath, data.coverPath, data.size);
        } else {  //服务器视频
            TXVideoPlayerActivity.startVideoPlayer(this, data.value, data.cover, data.size);
        }
    }

    @Override
    public void openPublishSuccess(long classId, long homeworkId, int type, String title, String className) {
        // The success screen is started first, then this one closes.
        TXEClassZoomPublishSuccessActivity.start(this, classId, homeworkId, type, title, className);
        close();
    }

    @Override
    public void close() {
        finish();
        // 0 means no enter animation for the screen below; this screen leaves with the slide-out
        // animation.
        overridePendingTransition(0, R.anim.tx_out_up_to_bottom);
    }

    @Override
    public boolean interceptVideo() {
        // True means the limit is reached: with 5 or more videos already present, the toast shows
        // the limit of 5.
        boolean isOverLimit = binding.richTextEdit.getVideoCount() >= 5;
        if (isOverLimit) {
            ToastUtil.showShortText(getString(R.string.txe_class_zoom_tips_max_video_number,
                    5));
        }
        return isOverLimit;
    }

    @Override
    public boolean interceptRepo() {
        // The repository is blocked only when all three types are full at once; with 20 images but
        // 2 videos it stays open, and the per-type remainders passed in onRepoClick cap what can
        // be picked.
        boolean isOverLimit = binding.richTextEdit.getImageCount() >= 20 &&
                binding.richTextEdit.getVoiceCount() >= 20 &&
                binding.richTextEdit.getVideoCount() >=5;
        if (isOverLimit) {
            ToastUtil.showShortResId(R.string.tx_repo_tips_over_limit);
        }
        return isOverLimit;
    }

    @Override
    public boolean interceptInput() {
        // Voice input is gated only by the voice count, with the same limit of 20 that applies to
        // images.
        boolean isOverLimit = binding.richTextEdit.getVoiceCount() >= 20;
        if (isOverLimit) {
            ToastUtil.showShortText(getString(R.string.txe_class_zoom_tips_max_voice_number,
                    20));
        }
        return isOverLimit;
    }

    @Override
    public boolean interceptImage() {
        boolean isOverLimit = binding.richTextEdit.getImageCount() >= 20;
        if (isOverLimit) {
            ToastUtil.showShortText(getString(R.string.txe_class_zoom_tips_max_image_number,
                    20));
        }
        return isOverLimit;
    }

    @Override
    public void hideLoading() {
        LoadingDialogs.dismiss();
    }

    @Override
    public void showLoading() {
        LoadingDialogs.show(this);
    }

    /**
     * The picker limit is the smaller of the free image slots and 9: 15 images present gives
     * min(5, 9) = 5, and 3 present gives min(17, 9) = 9; the result returns with code 1001.
     */
    @Override
    public void onImageClick() {
        // pick images, at most 9 and no more than the remaining image slots
        ImagePickerHelper.pickWithLimit(this,
                Math.min(20 - binding.richTextEdit.getImageCount(), 9),
                1001);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each branch needs RESULT_OK and its own request code; cancelled or unrelated results
        // fall through and add nothing.
        if (resultCode == Activity.RESULT_OK && requestCode == 1001 && data != null) {
            ArrayList<TXImageModel> models = ImagePickerHelper.getPickedImages(data);
            // Picked images are appended to the editor one at a time, in the order they were
            // returned.
            if (models != null) {
                for (TXImageModel model : models) {
                    binding.richTextEdit.addImage(model);
                }
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == 1002) {
            TXVideoModel videoModel = VideoPickerUtil.getVideoFromIntent(data);
            // If no video model comes back from the picker result, nothing is added.
            if (videoModel != null) {
                binding.richTextEdit.addVideo(videoModel);
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == 1003 && data != null) {
            // Repository picks come back as a parcelable list under this extra key, and each one
            // is added as generic media.
            ArrayList<TXMediaModel> models = data.getParcelableArrayListExtra("intent.out.list.selected.model");
            for (TXMediaModel model : models) {
                binding.richTextEdit.addMedia(model);
            }
        }

    }

    @Override
    public void showUploading() {
        // The dialog reference is kept so that setUploadProgress, onUploadError and hideUploading
        // can reach it.
        uploadDialog = UploadProgressDialog.show(getSupportFragmentManager(),
                getString(R.string.txe_class_zoom_uploading), true);
        // Closing the upload dialog cancels the upload in the presenter.
        uploadDialog.setCloseListener(new TXBubbleProgressBar.OnCloseClickListener() {
            @Override
            public void onClose() {
                presenter.cancelUpload();
            }
        });
    }

    @Override
    public void onUploadError() {
        if (uploadDialog != null) {
            // The error is shown inside the dialog, which stays open until hideUploading dismisses
            // it.
            uploadDialog.setErrorMessage(getString(R.string.tx_upload_error));
        }
    }

    @Override
    public void onContentChanged() {
        // The window also calls this (Activity.onContentChanged) while setContentView runs, before
        // the binding exists.
        if (binding == null) {
            return;
        }
        // The content length and the button state are both recomputed from one snapshot of the
        // editor, together with the trimmed title.
        List<TXRichTextLocalModel> contentList = binding.richTextEdit.getEditData();
        presenter.updateContentLength(contentList);
        presenter.updateButtons(titleEdit.getText().toString().trim(), contentList);
    }

    @Override
    public void onVideoClick() {
        // The result arrives in onActivityResult under code 1002.
        VideoPickerUtil.pickVideo(this, this, 1002);
    }

    @Override
    public void onAudioRecorded(String file, int duration) {
        binding.richTextEdit.addVoice(file, duration);
    }

    @Override
    public void stopPlayback() {
        binding.richTextEdit.stopVoices();
    }

    @Override
    public void confirmClose() {
        // Cancel only dismisses the dialog; quit dismisses it and then closes the screen with the
        // exit animation.
        ConfirmDialog.createDialog(this, null, getString(R.string.txe_class_zoom_edit_close_hint),
                getString(R.string.tx_cancel), new ConfirmDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClick(ConfirmDialog dialog) {
                        dialog.dismiss();
                    }
                }, getString(R.string.tx_quit), new ConfirmDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClick(ConfirmDialog dialog) {
                        dialog.dismiss();
                        close();
                    }
                });
    }

    @Override
    public void onBackPressed() {
        submit();
    }

    public void submit() {
        String title = titleEdit.getText().toString().trim();
        List<TXRichTextLocalModel> contentList = binding.richTextEdit.getEditData();
        // The presenter receives the current title and content and decides how the screen is left.
        presenter.close(title, contentList);
    }

    @Override
    public void setPresenter(ClassZoomEditContract presenter) {
        this.presenter = presenter;
    }
}
