package unnamed;

import com.baijiahulian.tianxiao.model.TXRichTextLocalModel;

import java.util.List;

// ui相关接口, 需要view做出改变
public interface ClassZoomEditContract extends PresenterLifecycle {
    /**
     * Each callback gives the link involved and the rich text list as it now is.
     */
    void onRichTextInserted(String link, List<TXRichTextLocalModel> richTexts);

    void onRichTextCleared();

    void onRichTextUpdated(String link, List<TXRichTextLocalModel> richTexts);

    void onRichTextRemoved(String link, List<TXRichTextLocalModel> richTexts);

    void onRichTextLoaded(String link, List<TXRichTextLocalModel> richTexts);

    void onRichTextListLoaded(List<TXRichTextLocalModel> richTexts);
}
