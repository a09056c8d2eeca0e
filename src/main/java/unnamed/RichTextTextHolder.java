/*
 * Binds a rich-text block's value as plain text. initView looks up tv_content in the text layout.
 * bindData depends on that lookup and sets the text after the base holder's own binding.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baijiahulian.tianxiao.base.R;
import com.baijiahulian.tianxiao.model.TXRichTextLocalModel;

/**
 * Read-only text block of a rich text.
 */
public class RichTextTextHolder extends ItemHolder {

    public TextView textView;

    public RichTextTextHolder(Context context, ViewGroup parent, TXRichTextLocalModel model, ItemListener itemListener) {
        super(context, parent, model, itemListener);
    }

    @Override
    public int getLayoutId() {
        return R.layout.tx_item_rich_text_text;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        textView = (TextView) view.findViewById(R.id.tv_content);
    }

    @Override
    public void bindData(TXRichTextLocalModel model) {
        super.bindData(model);
        // The model's value is the shown text itself; a null value leaves the view empty.
        textView.setText(model.value);
    }
}
