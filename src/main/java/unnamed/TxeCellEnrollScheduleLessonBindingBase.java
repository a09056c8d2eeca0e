/*
 * Keeps the eight views of a lesson row as final fields, each assigned once in the constructor. A
 * subclass finds the views and passes them in. Each parameter after localFieldCount is stored
 * under the same name.
 */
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
    public final ImageView ivChoose;
    @NonNull
    public final ImageView ivLocked;
    @NonNull
    public final LinearLayout llContent;
    @NonNull
    public final RelativeLayout container;
    @NonNull
    public final TextView tvDate;
    @NonNull
    public final TextView tvInClass;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final TextView tvTime;

    /**
     * Parameters of the same type, such as the four TextViews, are told apart only by position.
     */
    public TxeCellEnrollScheduleLessonBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount,
            ImageView ivChoose,
            ImageView ivLocked,
            LinearLayout llContent,
            RelativeLayout container,
            TextView tvDate,
            TextView tvInClass,
            TextView tvName,
            TextView tvTime) {
        // The base class gets the component, root and local field count before any view field is
        // set.
        super(bindingComponent, root, localFieldCount);
        this.ivChoose = ivChoose;
        this.ivLocked = ivLocked;
        this.llContent = llContent;
        this.container = container;
        this.tvDate = tvDate;
        this.tvInClass = tvInClass;
        this.tvName = tvName;
        this.tvTime = tvTime;
    }
}
