/*
 * Abstract view binding that holds four non-null child views of an item layout: an avatar image,
 * an icon, a title and a subtitle. ViewDataBinding does the rest of the setup.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baijiahulian.common.image.CommonImageView;

public abstract class ItemDataBinding extends ViewDataBinding {
    @NonNull
    public final CommonImageView avatarImage;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView subtitleView;
    @NonNull
    public final TextView titleView;

    /**
     * The title comes before the subtitle here, unlike the field order. bindingComponent is cast
     * to DataBindingComponent before it is passed up.
     */
    public ItemDataBinding(Object bindingComponent, View root, int localFieldCount, CommonImageView avatarImage, ImageView icon, TextView titleView, TextView subtitleView) {
        super((DataBindingComponent) bindingComponent, root, localFieldCount);
        this.avatarImage = avatarImage;
        this.icon = icon;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }
}
