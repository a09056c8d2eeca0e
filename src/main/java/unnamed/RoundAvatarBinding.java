/*
 * Abstract data-binding base for a layout with a round avatar image and a name text. The generated
 * subclass passes in both views, which are kept as non-null final fields.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.baijiahulian.tianxiao.views.TXRoundImageView;

public abstract class RoundAvatarBinding extends ViewDataBinding {
    @NonNull
    public final TextView nameView;
    @NonNull
    public final TXRoundImageView avatar;

    /**
     * bindingComponent is cast to DataBindingComponent, so it must be one or null.
     */
    public RoundAvatarBinding(Object bindingComponent, View root, int localFieldCount,
                                 TXRoundImageView avatar, TextView nameView) {
        super((DataBindingComponent) bindingComponent, root, localFieldCount);
        this.avatar = avatar;
        this.nameView = nameView;
    }
}
