/*
 * Base for rich-text editor items that hold a TextEditCallback beside ItemHolder's item listener.
 * Subclasses decide how the item takes and drops the caret in focus and clearFocus.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

import com.baijiahulian.tianxiao.model.TXRichTextLocalModel;

/**
 * An item of the rich-text editor: it can take the caret (focus) and reports edits, focus and
 * drag steps to dragListener. The listener field is not final and can be replaced after
 * construction.
 */
public abstract class DraggableItem extends ItemHolder {
    public TextEditCallback dragListener;

    public DraggableItem(Context context, ViewGroup parent, TXRichTextLocalModel model, ItemListener itemListener, TextEditCallback dragListener) {
        super(context, parent, model, itemListener);
        this.dragListener = dragListener;
    }

    public abstract void focus();

    public abstract void clearFocus();
}
