/*
 * Rich-text editor row for content the editor does not support. It supplies its own layout and
 * view ids to RichTextItem and otherwise keeps the base behaviour. After expanding, it tells the
 * drag listener that dragging ended for this item. After collapsing, it calls onDragModeReady.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.baijiahulian.tianxiao.base.R;
import com.baijiahulian.tianxiao.model.TXRichTextLocalModel;

/**
 * 不支持信息
 */
public class UnsupportedRichTextItem extends RichTextItem {

    public UnsupportedRichTextItem(Context context, ViewGroup parent, TXRichTextLocalModel model,
                                   ItemListener listener, TextEditCallback dragListener) {
        super(context, parent, model, listener, dragListener);
    }

    @Override
    public int getLayoutId() {
        return R.layout.tx_item_rich_text_edit_unsupport;
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
    }

    @Override
    public void bindData(TXRichTextLocalModel item) {
        super.bindData(item);
    }

    /**
     * These ids point into tx_item_rich_text_edit_unsupport for the base class's description,
     * start, end and menu views.
     */
    @Override
    public int getDescriptionViewId() {
        return R.id.et_description;
    }

    @Override
    public int getEndViewId() {
        return R.id.et_end;
    }

    @Override
    public int getStartViewId() {
        return R.id.et_start;
    }

    @Override
    public int getMenuViewId() {
        return R.id.iv_menu;
    }

    @Override
    public void expand() {
        super.expand();
        if (null != dragListener) {
            dragListener.setDragEnded(this);
        }
    }

    @Override
    public void collapse() {
        super.collapse();
        onDragModeReady();
    }
}
