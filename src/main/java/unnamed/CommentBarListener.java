/*
 * Base callback for a comment bar that holds the comment edit view and bar layout; subclasses
 * supply the rest of CommentViewCallback. The intercept methods return true to block adding an
 * image, video or repo item once the edit view's limits are reached, showing a toast first.
 * Playback stop and recorded audio are forwarded to the edit view. Either field may be null, and
 * each method checks before using it.
 */
package unnamed;

import com.baijiahulian.tianxiao.base.R;
import com.baijiahulian.tianxiao.uikit.comment.TXCommentBarLayout;
import com.baijiahulian.tianxiao.uikit.comment.TXCommentEditView;

/**
 * comment bar view listener
 */
public abstract class CommentBarListener implements CommentViewCallback {

    public TXCommentEditView editView;
    public TXCommentBarLayout barLayout;

    public CommentBarListener(TXCommentEditView editView, TXCommentBarLayout barLayout) {
        this.editView = editView;
        this.barLayout = barLayout;
    }

    @Override
    public boolean interceptImage() {
        // Blocks only when an edit view exists and its image slots are full; the toast text has
        // the maximum image count formatted into it.
        if (editView != null && editView.isImageFull()) {
            ToastUtil.showShortText(editView.getContext().getString(R.string.tx_view_comment_tips_max_image_number,
                    editView.getMaxImageNumber()));
            return true;
        }
        return false;
    }

    @Override
    public void onRepoClick() {
        // do nothing
    }

    @Override
    public void stopPlayback() {
        if (editView != null) {
            editView.stopPlayback();
        }
    }

    @Override
    public boolean interceptVideo() {
        if (editView != null && editView.isVideoFull()) {
            ToastUtil.showShortText(editView.getContext().getString(R.string.tx_view_comment_tips_max_video_number,
                    editView.getMaxVideoNumber()));
            return true;
        }
        return false;
    }

    @Override
    public boolean interceptRepo() {
        // A repo item is blocked only when images and videos are both full and an audio is already
        // set; any one free slot lets it through.
        if (editView != null && (editView.isImageFull() && editView.isVideoFull() && editView.getAudio() != null)) {
            ToastUtil.showShortResId(R.string.tx_repo_tips_over_limit);
            return true;
        }
        return false;
    }

    @Override
    public void onAudioRecorded(String file, int duration) {
        if (editView != null) {
            // Attaches the recording to the edit view, then closes the input panel, so the panel
            // closes even with no edit view.
            editView.setAudioFile(file, duration);
        }
        if (barLayout != null) {
            barLayout.closeInputPanel();
        }
    }

    @Override
    public boolean interceptInput() {
        // Text input is never blocked here.
        return false;
    }
}
