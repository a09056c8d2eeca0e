/*
 * Abstract binding base for an avatar row with a divider, round avatar image, selection icon, name
 * and status text. The subclass constructor passes the mapped views in, and they stay fixed
 * afterward.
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
 * Base of the SelectableAvatarBinding binding: the views the layout binds, by id.
 */
public abstract class AvatarItemBindingBase extends ViewDataBinding {
    @NonNull
    public final View dividerView;
    @NonNull
    public final TXRoundImageView avatarView;
    @NonNull
    public final ImageView selectView;
    @NonNull
    public final TextView nameView;
    @NonNull
    public final TextView statusView;

    /**
     * Takes a typed DataBindingComponent, so no cast is needed before super, unlike
     * AvatarBindingBase.
     */
    public AvatarItemBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount,
            View dividerView,
            TXRoundImageView avatarView,
            ImageView selectView,
            TextView nameView,
            TextView statusView) {
        // The superclass receives the component, root and localFieldCount unchanged.
        super(bindingComponent, root, localFieldCount);
        this.dividerView = dividerView;
        this.avatarView = avatarView;
        this.selectView = selectView;
        this.nameView = nameView;
        this.statusView = statusView;
    }
}
