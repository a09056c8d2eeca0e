/*
 * Each editing method receives the current title and rich text list from the screen, so the screen
 * passes its whole state on every call rather than the presenter reading it back. cancelUpload and
 * updateContentLength are the only calls without a title.
 */
package unnamed;

import com.baijiahulian.tianxiao.model.TXRichTextLocalModel;

import java.util.List;

/**
 * What the homework and answer editor (ClassZoomEditActivity) asks of its presenter, the abstract
 * UploadPresenter: uploading the media of the rich text, then publishing, saving a draft or
 * closing.
 */
public interface ClassZoomEditContract extends PresenterLifecycle {
    /**
     * Closes the editor, or asks first when the title or content changed. Each call gives the title
     * and the rich text list as it now is.
     */
    void close(String title, List<TXRichTextLocalModel> richTexts);

    void cancelUpload();

    /** Uploads the media not uploaded yet, then publishes. */
    void publish(String title, List<TXRichTextLocalModel> richTexts);

    /** Enables the publish and draft buttons as the title and content allow. */
    void updateButtons(String title, List<TXRichTextLocalModel> richTexts);

    void saveDraft(String title, List<TXRichTextLocalModel> richTexts);

    /**
     * Takes only the rich text, without the title.
     */
    void updateContentLength(List<TXRichTextLocalModel> richTexts);
}
