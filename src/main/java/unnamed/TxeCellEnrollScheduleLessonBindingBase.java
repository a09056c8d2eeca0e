package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Base of the TxeCellEnrollScheduleLessonBinding binding: the views the layout binds, by id.
 */
public abstract class TxeCellEnrollScheduleLessonBindingBase extends ViewDataBinding {
    @NonNull
    public final ImageView leftIcon;
    @NonNull
    public final ImageView layoutLock;
    @NonNull
    public final LinearLayout llContent;
    @NonNull
    public final RelativeLayout container;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView valueText;
    @NonNull
    public final TextView actionText;

    public TxeCellEnrollScheduleLessonBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount,
            ImageView leftIcon,
            ImageView layoutLock,
            LinearLayout llContent,
            RelativeLayout container,
            TextView titleText,
            TextView subtitleText,
            TextView valueText,
            TextView actionText) {
        super(bindingComponent, root, localFieldCount);
        this.leftIcon = leftIcon;
        this.layoutLock = layoutLock;
        this.llContent = llContent;
        this.container = container;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
        this.actionText = actionText;
    }
}
