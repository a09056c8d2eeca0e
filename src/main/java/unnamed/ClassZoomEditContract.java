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
     * Each call gives the title and the rich text list as it now is.
     */
    void onRichTextInserted(String link, List<TXRichTextLocalModel> richTexts);

    void onRichTextCleared();

    void onRichTextUpdated(String link, List<TXRichTextLocalModel> richTexts);

    void onRichTextRemoved(String link, List<TXRichTextLocalModel> richTexts);

    void onRichTextLoaded(String link, List<TXRichTextLocalModel> richTexts);

    void onRichTextListLoaded(List<TXRichTextLocalModel> richTexts);
}
