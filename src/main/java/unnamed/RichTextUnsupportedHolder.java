/*
 * Supplies only its own layout for blocks of an unknown type and leaves view setup and binding
 * entirely to the base holder.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

import com.baijiahulian.tianxiao.base.R;
import com.baijiahulian.tianxiao.model.TXRichTextLocalModel;

/**
 * Read-only block for a content type this version cannot show.
 */
public class RichTextUnsupportedHolder extends ItemHolder {

    public RichTextUnsupportedHolder(Context context, ViewGroup parent, TXRichTextLocalModel model, ItemListener itemListener) {
        super(context, parent, model, itemListener);
    }

    @Override
    public int getLayoutId() {
        // The same placeholder layout is used for every unsupported block.
        return R.layout.tx_item_rich_text_unsupport;
    }
}
