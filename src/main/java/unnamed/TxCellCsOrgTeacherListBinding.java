/*
 * Abstract base that keeps a teacher row's divider, avatar, select icon, root layout and name as
 * final fields, and forwards the component, root and local field count to ViewDataBinding.
 * TxCellCsOrgTeacherListBindingImpl fills these fields from its bindings array.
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
import com.baijiahulian.tianxiao.views.TXDivider;

public abstract class TxCellCsOrgTeacherListBinding extends ViewDataBinding {
    @NonNull
    public final TXDivider divider;
    @NonNull
    public final TXAvatarView ivAvatar;
    @NonNull
    public final ImageView ivSelect;
    @NonNull
    public final RelativeLayout rootLayout;
    @NonNull
    public final TextView tvName;

    public TxCellCsOrgTeacherListBinding(Object bindingComponent, View root, int localFieldCount
            , TXDivider divider
            , TXAvatarView ivAvatar
            , ImageView ivSelect
            , RelativeLayout rootLayout
            , TextView tvName
    ) {
        // The Object component is cast to DataBindingComponent, so a non-null value of another
        // type fails here.
        super((DataBindingComponent) bindingComponent, root, localFieldCount);
        this.divider = divider;
        this.ivAvatar = ivAvatar;
        this.ivSelect = ivSelect;
        // When the Impl builds this binding, rootLayout is slot 0, the root itself, and the Impl
        // clears its tag through this field.
        this.rootLayout = rootLayout;
        this.tvName = tvName;
    }
}
