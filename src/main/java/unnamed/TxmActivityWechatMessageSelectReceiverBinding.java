package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Exposes three icon and three label views; the divider passed to the constructor is not kept as a
 * field.
 */
public abstract class TxmActivityWechatMessageSelectReceiverBinding extends ViewDataBinding {
    @NonNull
    public final ImageView iconViewOne;
    @NonNull
    public final ImageView iconViewTwo;
    @NonNull
    public final ImageView iconViewThree;

    @NonNull
    public final TextView labelViewOne;
    @NonNull
    public final TextView labelViewTwo;
    @NonNull
    public final TextView labelViewThree;

    public TxmActivityWechatMessageSelectReceiverBinding(
            Object bindingComponent,
            View root,
            int localFieldCount,
            ImageView iconViewOne,
            ImageView iconViewTwo,
            ImageView iconViewThree,
            TextView labelViewOne,
            TextView labelViewTwo,
            TextView labelViewThree,
            View divider) {
        // The base constructor runs first, so the fields are assigned only after the binding is
        // set up.
        super((DataBindingComponent) bindingComponent, root, localFieldCount);
        this.iconViewOne = iconViewOne;
        this.iconViewTwo = iconViewTwo;
        this.iconViewThree = iconViewThree;
        this.labelViewOne = labelViewOne;
        this.labelViewTwo = labelViewTwo;
        this.labelViewThree = labelViewThree;
    }
}
