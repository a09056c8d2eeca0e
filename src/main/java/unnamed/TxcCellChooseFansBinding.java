/*
 * Base binding for a choose-fans list row. The constructor forwards the component, root and local
 * field count to ViewDataBinding and keeps an avatar, an icon and a title view as public final
 * fields.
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
 * Holds the three views given to the constructor. All are marked NonNull, so no null view may be
 * passed.
 */
public abstract class TxcCellChooseFansBinding extends ViewDataBinding {
    @NonNull
    public final TXRoundImageView avatarImage;
    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final TextView titleText;

    /**
     * The component is cast from Object, and the views are stored in argument order. Nothing here
     * checks for null; the NonNull annotations only inform tools and callers.
     */
    public TxcCellChooseFansBinding(Object _bindingComponent, View _root, int _localFieldCount, TXRoundImageView avatarImage, ImageView iconImage, TextView titleText) {
        super((DataBindingComponent) _bindingComponent, _root, _localFieldCount);
        this.avatarImage = avatarImage;
        this.iconImage = iconImage;
        this.titleText = titleText;
    }
}
