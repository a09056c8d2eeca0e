package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

/**
 * Base of the ActionTipsBinding binding: the views the layout binds, by id.
 */
public abstract class ActionTipsBindingBase extends ViewDataBinding {
    @NonNull
    public final TextView tvAction1;
    @NonNull
    public final TextView tvAction2;
    @NonNull
    public final TextView tvTips;
    @NonNull
    public final TextView tvType;

    public ActionTipsBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount,
            TextView tvAction1,
            TextView tvAction2,
            TextView tvTips,
            TextView tvType) {
        super(bindingComponent, root, localFieldCount);
        this.tvAction1 = tvAction1;
        this.tvAction2 = tvAction2;
        this.tvTips = tvTips;
        this.tvType = tvType;
    }
}
