/*
 * Callback for rich text being added, either as a local model or as a view.
 */
package unnamed;

import com.baijiahulian.tianxiao.model.TXRichTextLocalModel;
import com.baijiahulian.tianxiao.uikit.richtext.TXRichTextView;

public interface RichTextEditContext {
    void onLocalRichTextAdded(TXRichTextLocalModel model);

    void onRemoteRichTextAdded(TXRichTextView view);
}
