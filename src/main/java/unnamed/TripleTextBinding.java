/*
 * Abstract data-binding holder that exposes three TextViews of its layout as final fields, each
 * set once in the constructor; the bindingComponent argument is cast to DataBindingComponent
 * before being handed to ViewDataBinding.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

public abstract class TripleTextBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvNoticeStudent;
    @NonNull
    public final TextView tvShareToWechat;
    @NonNull
    public final TextView tvTips;

    public TripleTextBinding(Object bindingComponent, View root, int localFieldCount
            , TextView tvNoticeStudent, TextView tvShareToWechat, TextView tvTips) {
        super((DataBindingComponent) bindingComponent, root, localFieldCount);
        this.tvNoticeStudent = tvNoticeStudent;
        this.tvShareToWechat = tvShareToWechat;
        this.tvTips = tvTips;
    }
}
