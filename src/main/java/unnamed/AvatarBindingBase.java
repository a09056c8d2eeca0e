/*
 * Abstract data-binding base that holds the six views of an avatar list item. A subclass
 * constructor assigns them once from the mapped bindings array.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.baijiahulian.tianxiao.uikit.avatar.TXAvatarView;

public abstract class AvatarBindingBase extends ViewDataBinding {
    @NonNull
    public final ImageView arrowView;
    @NonNull
    public final TXAvatarView avatarView;
    @NonNull
    public final ImageView checkBox;
    @NonNull
    public final RelativeLayout itemLayout;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final ImageView selectedIcon;

    /**
     * localFieldCount is passed on to ViewDataBinding. AvatarItemBinding passes 0 because it
     * observes no fields.
     */
    public AvatarBindingBase(Object bindingComponent, View root, int localFieldCount
            , ImageView arrowView
            , TXAvatarView avatarView
            , ImageView checkBox
            , RelativeLayout itemLayout
            , TextView nameText
            , ImageView selectedIcon
    ) {
        // bindingComponent arrives as Object and is cast here. A non-null value that is not a
        // DataBindingComponent throws ClassCastException.
        super((DataBindingComponent) bindingComponent, root, localFieldCount);
        this.arrowView = arrowView;
        this.avatarView = avatarView;
        this.checkBox = checkBox;
        this.itemLayout = itemLayout;
        this.nameText = nameText;
        this.selectedIcon = selectedIcon;
    }
}
