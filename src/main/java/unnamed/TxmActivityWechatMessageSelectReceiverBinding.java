/*
 * Abstract binding base for this layout. Its constructor lets ViewDataBinding set up the
 * component, root and observed-field count, then stores six views as final fields that callers
 * reach directly. The implementation fills the parameters from its slot array in class, fans,
 * student order, which is not the order of the slots.
 */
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
    public final ImageView ivClass;
    @NonNull
    public final ImageView ivFans;
    @NonNull
    public final ImageView ivStudent;

    @NonNull
    public final TextView tvClassTip;
    @NonNull
    public final TextView tvFansTip;
    @NonNull
    public final TextView tvStudentTip;

    /**
     * The parameters pair up by kind: three ImageViews, then three TextViews in the same class,
     * fans, student order.
     */
    public TxmActivityWechatMessageSelectReceiverBinding(
            Object bindingComponent,
            View root,
            int localFieldCount,
            ImageView ivClass,
            ImageView ivFans,
            ImageView ivStudent,
            TextView tvClassTip,
            TextView tvFansTip,
            TextView tvStudentTip,
            View divider) {
        // The base constructor runs first, so the fields are assigned only after the binding is
        // set up.
        super((DataBindingComponent) bindingComponent, root, localFieldCount);
        this.ivClass = ivClass;
        this.ivFans = ivFans;
        this.ivStudent = ivStudent;
        this.tvClassTip = tvClassTip;
        this.tvFansTip = tvFansTip;
        this.tvStudentTip = tvStudentTip;
    }
}
