/*
 * Holds the views of one list-item layout for data binding. The constructor hands the component,
 * root view and local field count to ViewDataBinding and keeps the avatar, image, arrow and two
 * text views as fields for callers to fill.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baijiahulian.tianxiao.uikit.avatar.TXAvatarView;
import com.baijiahulian.tianxiao.views.TXDivider;

public abstract class PartyItemBinding extends ViewDataBinding {
    @NonNull
    public final TXAvatarView avatar;
    @NonNull
    public final ImageView image;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final ImageView arrow;

    public PartyItemBinding(Object dataBindingComponent, View root, int localFieldCount, TXDivider divider, TXAvatarView avatar, ImageView image, ImageView arrow, TextView titleText, TextView subtitleText) {
        // The component argument is cast here, so a non-null object of another type throws
        // ClassCastException.
        super((DataBindingComponent) dataBindingComponent, root, localFieldCount);
        this.avatar = avatar;
        this.image = image;
        this.arrow = arrow;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }
}
