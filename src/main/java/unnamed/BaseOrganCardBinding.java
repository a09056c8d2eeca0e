/*
 * Abstract data-binding base for an organisation card layout. It keeps the card's views, supplied
 * by the generated subclass, and a TXAccountModel slot for setModel implementations.
 */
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

public abstract class BaseOrganCardBinding extends ViewDataBinding {
    /**
     * Not assigned in this class. A subclass's setModel is where an account would be stored.
     */
    public TXAccountModel mModel;
    @NonNull
    public final ImageView defaultLogo;
    @NonNull
    public final TextView tvOrgName;
    @NonNull
    public final TextView tvOrgSlogan;
    @NonNull
    public final CircleImageView orgLogo;
    @NonNull
    public final LinearLayout llOrganCard;

    /**
     * bindingComponent is cast to DataBindingComponent, so it must be one or null. The avatar,
     * default icon, card container and two text views are kept in the matching final fields.
     */
    public BaseOrganCardBinding(Object bindingComponent, View root, int localFieldCount,
                                   CircleImageView avatar, ImageView icon, LinearLayout container, RelativeLayout topContainer, TextView nameView, TextView titleView) {
        super((DataBindingComponent) bindingComponent, root, localFieldCount);
        this.orgLogo = avatar;
        this.defaultLogo = icon;
        this.llOrganCard = container;
        this.tvOrgName = nameView;
        this.tvOrgSlogan = titleView;
    }

    /**
     * Implementations push the given account, which may be null, into the card views.
     */
    public abstract void setModel(@Nullable TXAccountModel account);
}
