/*
 * Holds the views of one attendance list row for data binding. The constructor passes the binding
 * component, the root and the count of observed local fields to ViewDataBinding. It then stores
 * each view it receives in a final field, which stays fixed for the binding's lifetime.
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

/**
 * Base of the AttendStatusItemBinding binding: the views the layout binds, by id.
 */
public abstract class AttendBindingBase extends ViewDataBinding {
    @NonNull
    public final TXAvatarView ivAvatar;
    @NonNull
    public final ImageView ivSelect;
    @NonNull
    public final RelativeLayout rootLayout;
    @NonNull
    public final TextView tvAttendStatus;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final TextView tvStatus;
    @NonNull
    public final View vwDivider;

    public AttendBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount,
            TXAvatarView ivAvatar,
            ImageView ivSelect,
            RelativeLayout rootLayout,
            TextView tvAttendStatus,
            TextView tvName,
            TextView tvStatus,
            View vwDivider) {
        // The superclass is set up first, as a Java constructor requires, and the view fields are
        // assigned after it.
        super(bindingComponent, root, localFieldCount);
        this.ivAvatar = ivAvatar;
        this.ivSelect = ivSelect;
        this.rootLayout = rootLayout;
        this.tvAttendStatus = tvAttendStatus;
        this.tvName = tvName;
        this.tvStatus = tvStatus;
        this.vwDivider = vwDivider;
    }
}
