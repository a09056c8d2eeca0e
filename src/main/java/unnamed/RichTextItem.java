package unnamed;

import android.content.Context;
import android.view.ViewGroup;

import com.baijiahulian.tianxiao.model.TXRichTextLocalModel;

/**
 * Subclasses define show and hide. The presenter field is not final and can be replaced after
 * construction.
 */
public abstract class RichTextItem extends RichTextView {
    public TextEditCallback presenter;

    public RichTextItem(Context context, final ViewGroup parent, TXRichTextLocalModel txRichTextLocalModel, RichTextEditContext context1, TextEditCallback presenter) {
        super(context, parent, txRichTextLocalModel, context1);
        this.presenter = presenter;
    }

    public abstract void show();

    public abstract void hide();

}
