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
    public final TextView leadNameText;
    @NonNull
    public final TextView pullButton;
    @NonNull
    public final TextView statusText;
    @NonNull
    public final TextView recentActivityText;
    @NonNull
    public final TextView followStaffText;
    @NonNull
    public final View followStaffLabel;

    /**
     * Fields are filled by argument position, not by name: viewDay becomes leadNameText,
     * viewMonth pullButton, viewTime statusText, tvTitle recentActivityText, tvUpdateName
     * followStaffText, divider followStaffLabel.
     */
    public LeadItemBindingBase(Object bindingComponent, View root, int localFieldCount, FrameLayout viewTimeGroup, LinearLayout viewDateBlock, TextView viewDay, TextView viewMonth, TextView viewTime, TextView tvTitle, TextView tvUpdateName, View divider) {
        super((DataBindingComponent) bindingComponent, root, localFieldCount);
        this.leadNameText = viewDay;
        this.pullButton = viewMonth;
        this.statusText = viewTime;
        this.recentActivityText = tvTitle;
        this.followStaffText = tvUpdateName;
        this.followStaffLabel = divider;
    }
}
