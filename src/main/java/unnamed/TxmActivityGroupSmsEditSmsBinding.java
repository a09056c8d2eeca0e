/*
 * Abstract binding base for the SMS edit screen that keeps the content EditText, the receiver row,
 * the receiver TextView and the size hint TextView. A subclass supplies seven views in the
 * constructor's parameter order. The constructor sets up ViewDataBinding and then stores four of
 * them.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public abstract class TxmActivityGroupSmsEditSmsBinding extends ViewDataBinding {
    @NonNull
    public final EditText etContent;
    @NonNull
    public final RelativeLayout llReceiver;
    @NonNull
    public final TextView tvReceivers;
    @NonNull
    public final TextView tvSizeHint;

    /**
     * Only some of the views passed in are kept as fields; ivArrow, receivers and txLayoutTitle are
     * not stored.
     */
    public TxmActivityGroupSmsEditSmsBinding(Object bindingComponent, View root, int localFieldCount, EditText etContent, ImageView ivArrow, RelativeLayout llReceiver, TextView receivers, TextView tvReceivers, TextView tvSizeHint, View txLayoutTitle) {
        super((DataBindingComponent) bindingComponent, root, localFieldCount);
        this.etContent = etContent;
        this.llReceiver = llReceiver;
        // The view kept is tvReceivers, not the receivers argument before it. Both are TextViews,
        // so only the argument order decides which one is stored.
        this.tvReceivers = tvReceivers;
        this.tvSizeHint = tvSizeHint;
    }
}
