package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class LeadItemBindingBase extends ViewDataBinding {
    // views
    @NonNull
    public final TextView senderNameView;
    @NonNull
    public final TextView contentView;
    @NonNull
    public final TextView timeView;
    @NonNull
    public final TextView unreadView;
    @NonNull
    public final TextView countView;
    @NonNull
    public final View dividerView;

    /**
     * Fields are filled by argument position, not by name: viewDay becomes senderNameView,
     * viewMonth contentView, viewTime timeView, tvTitle unreadView, tvUpdateName countView.
     */
    public LeadItemBindingBase(Object bindingComponent, View root, int localFieldCount, FrameLayout viewTimeGroup, LinearLayout viewDateBlock, TextView viewDay, TextView viewMonth, TextView viewTime, TextView tvTitle, TextView tvUpdateName, View divider) {
        super((DataBindingComponent) bindingComponent, root, localFieldCount);
        this.senderNameView = viewDay;
        this.contentView = viewMonth;
        this.timeView = viewTime;
        this.unreadView = tvTitle;
        this.countView = tvUpdateName;
        this.dividerView = divider;
    }
}
