/*
 * Used by the presenter to read what was entered: type, content, cover, images and videos. It also
 * switches the loading, upload-progress and tip states, and sets create mode, the initial position
 * and content to show. getTxContext and isActive give the campus and whether the screen is still
 * live.
 */
package unnamed;

import com.baijiahulian.tianxiao.model.TXMediaModel;

import java.util.List;

/**
 * Screen of the homework comment editor as RichTextEditPresenter drives it: type is the score,
 * cover the audio, and create mode shows the score choice.
 */
public interface EditorView {
    void attachPresenter(RichTextEditContract presenter);

    CampusContext getTxContext();

    boolean isActive();

    void close();

    void finishEditing();

    int getType();

    String getContent();

    TXMediaModel getCover();

    List<TXMediaModel> getImages();

    List<TXMediaModel> getVideos();

    void showLoading();

    void hideLoading();

    boolean isUploading();

    void showUploadInProgress();

    void showUploadingCover();

    void hideUploadingCover();

    void setUploadProgress(int progress);

    void showUploadError();

    void setCreateMode(boolean createMode);

    void setInitialPosition(int position);

    void showContent(String content, TXMediaModel cover, List<TXMediaModel> images, List<TXMediaModel> videos);

    void showNoTypeTip();

    void showEmptyContentTip();
}
