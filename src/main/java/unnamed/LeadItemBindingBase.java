/*
 * Abstract data-binding base that holds the six views of a lead list item: three text views, two
 * info text views and a divider. It passes the binding component, root and local field count to
 * ViewDataBinding.
 */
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
    public final TextView tvMainInfo;
    @NonNull
    public final TextView tvSubInfo;
    @NonNull
    public final View viewDivider;

    /**
     * Fields are filled by argument position, not by name: viewDay becomes leadNameText,
     * viewMonth pullButton, viewTime statusText, tvTitle tvMainInfo, tvUpdateName
     * tvSubInfo, divider viewDivider.
     */
    public LeadItemBindingBase(Object bindingComponent, View root, int localFieldCount, FrameLayout viewTimeGroup, LinearLayout viewDateBlock, TextView viewDay, TextView viewMonth, TextView viewTime, TextView tvTitle, TextView tvUpdateName, View divider) {
        // The cast throws ClassCastException for a non-null component of another type;
        // viewTimeGroup and viewDateBlock are accepted here but not kept.
        super((DataBindingComponent) bindingComponent, root, localFieldCount);
        this.leadNameText = viewDay;
        this.pullButton = viewMonth;
        this.statusText = viewTime;
        this.tvMainInfo = tvTitle;
        this.tvSubInfo = tvUpdateName;
        this.viewDivider = divider;
    }
}
