/*
 * Holds direct references to the five views of a contact-choosing row: a round avatar, an icon and
 * text views for the name, a search result and an unbind label. A subclass finds the views and
 * passes them to the constructor, which hands the component, root and local field count to
 * ViewDataBinding and then keeps each reference.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baijiahulian.tianxiao.views.TXRoundImageView;

/**
 * Binding that holds the contact row views. Each view field is final and set once from the
 * constructor.
 */
public abstract class TxcCellChooseStudentBinding extends ViewDataBinding {

    @NonNull
    public final TXRoundImageView avatar;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final TextView tvSearchResult;
    @NonNull
    public final TextView tvUnbindWechat;

    /**
     * The component arrives as Object and is cast to DataBindingComponent, so null passes the cast
     * and any other type throws ClassCastException.
     */
    public TxcCellChooseStudentBinding(Object _bindingComponent, View _root, int _localFieldCount,
                               TXRoundImageView avatar, ImageView icon,
                               TextView tvName, TextView tvSearchResult, TextView tvUnbindWechat) {
        // The superclass is initialised first, then the view references are stored.
        super((DataBindingComponent) _bindingComponent, _root, _localFieldCount);
        this.avatar = avatar;
        this.icon = icon;
        this.tvName = tvName;
        this.tvSearchResult = tvSearchResult;
        this.tvUnbindWechat = tvUnbindWechat;
    }
}
