/*
 * Base class for a rich-text item view. Subclasses supply the layout and, optionally, a
 * description view id, and the constructor builds the view in one pass. Because initView and
 * bindData run from this constructor, a subclass override runs before the subclass's own field
 * initializers and constructor body, so it must not rely on them.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baijiahulian.tianxiao.model.TXRichTextLocalModel;

/**
 * One rich-text item: inflates getLayoutId() (not attached to parent), tags the view with this
 * holder, then runs initView and bindData. A description view, when the layout has one, shows
 * model.description.
 */
public abstract class ItemHolder {
    public Context context;
    public ViewGroup parent;
    public TXRichTextLocalModel model;
    public ItemListener itemListener;
    public View view;
    public TextView descriptionView;

    public ItemHolder(Context context, ViewGroup parent, TXRichTextLocalModel model, ItemListener itemListener) {
        this.context = context;
        this.parent = parent;
        this.model = model;
        this.itemListener = itemListener;
        view = LayoutInflater.from(context).inflate(getLayoutId(), parent, false);
        // The tag lets code that holds only the view get back to this holder.
        view.setTag(this);
        initView(view);
        bindData(model);
    }

    public abstract int getLayoutId();

    public void initView(View view) {
        // Id 0 skips the lookup and leaves descriptionView null, so bindData then ignores the
        // description.
        if (getDescriptionViewId() != 0) {
            descriptionView = (TextView) view.findViewById(getDescriptionViewId());
        }
    }

    public void bindData(TXRichTextLocalModel model) {
        // Replaces the stored model, so getModel returns the last bound model, not the
        // constructor's.
        this.model = model;
        if (descriptionView != null) {
            descriptionView.setText(model.description);
            // A null or empty description hides the view with GONE, so it takes no space.
            descriptionView.setVisibility(TextUtils.isEmpty(model.description) ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * 0 when the item has no description.
     */
    public int getDescriptionViewId() {
        return 0;
    }

    public View getView() {
        return view;
    }

    public TXRichTextLocalModel getModel() {
        return model;
    }
}
