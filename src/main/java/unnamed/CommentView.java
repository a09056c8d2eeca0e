package unnamed;

import com.baijiahulian.tianxiao.erp.sdk.model.TXECommentModel;
import com.baijiahulian.tianxiao.model.TXMediaModel;

import java.util.List;

/**
 * View side of the comment screen, driven by its presenter.
 */
public interface CommentView extends BaseView<CommentEditContract> {

    void finishWithNewComment(TXECommentModel comment);

    void showUploadError();

    /**
     * The score given (the rating's value).
     */
    int getScore();

    TXMediaModel getAudio();

    List<TXMediaModel> getImages();

    void finishWithEditedComment(TXECommentModel comment);

    void close();

    void setUploadProgress(int progress);

    void hideLoading();

    void showLoading();

    String getContent();

    CampusContext getTxContext();

    void showMediaUploading();

    boolean hasUnuploadedMedia();

    boolean isActive();

    void showUploadDialog();

    void dismissUploadDialog();

    void showEditDraftOptions();

    /**
     * Shows that creating the comment failed; showEditError that saving an edited one failed.
     */
    void showCreateError(RequestResult result);

    void showNoContent();

    void showEditError(RequestResult result);

    /**
     * Videos attached to the comment being written.
     */
    List<TXMediaModel> getVideos();

    void showNoScore();

    void showNewDraftOptions();
}
