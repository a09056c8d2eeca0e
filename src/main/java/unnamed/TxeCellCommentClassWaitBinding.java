package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class TxeCellCommentClassWaitBinding extends ViewDataBinding {
    @NonNull public final ImageView iconView;
    @NonNull public final TextView titleView;
    @NonNull public final TextView subtitleView;
    @NonNull public final TextView timeView;
    @NonNull public final TextView statusView;
    @NonNull public final View dividerView;

    public TxeCellCommentClassWaitBinding(Object bindingComponent, View root, int localFieldCount, ImageView iconView, TextView titleView, TextView subtitleView, TextView timeView, TextView statusView, View dividerView) {
        super((DataBindingComponent) bindingComponent, root, localFieldCount);
        this.iconView = iconView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.timeView = timeView;
        this.statusView = statusView;
        this.dividerView = dividerView;
    }
}
