package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baijiahulian.tianxiao.model.TXAccountModel;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binding base for a card showing an account's avatar, icon, name and title. The top container
 * passed to the constructor is not stored.
 */
public abstract class BaseOrganCardBinding extends ViewDataBinding {
    public TXAccountModel account;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView nameView;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final CircleImageView avatar;
    @NonNull
    public final LinearLayout container;

    public BaseOrganCardBinding(Object bindingComponent, View root, int localFieldCount,
                                   CircleImageView avatar, ImageView icon, LinearLayout container, RelativeLayout topContainer, TextView nameView, TextView titleView) {
        super((DataBindingComponent) bindingComponent, root, localFieldCount);
        this.avatar = avatar;
        this.icon = icon;
        this.container = container;
        this.nameView = nameView;
        this.titleView = titleView;
    }

    /**
     * Implementations must accept a null account, as the annotation declares.
     */
    public abstract void setAccount(@Nullable TXAccountModel account);
}
