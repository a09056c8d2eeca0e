package unnamed;

import com.baijiahulian.tianxiao.model.TXRichTextLocalModel;

/**
 * Receives rich text added locally as a model or remotely as a view.
 */
public interface RichTextEditContext {
    void onLocalRichTextAdded(TXRichTextLocalModel model);

    void onRemoteRichTextAdded(RichTextView view);
}
