/*
 * Holds references to an ImageView, four TextViews and a divider View for a row layout. A subclass
 * supplies them after mapping the layout. The constructor forwards the component, root and field
 * count to ViewDataBinding and stores each remaining argument in the field of the same name. There
 * is no binding logic.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class TxeCellCommentClassWaitBinding extends ViewDataBinding {
    @NonNull public final ImageView iconView;
    @NonNull public final TextView tvClassName;
    @NonNull public final TextView tvLessonCount;
    @NonNull public final TextView tvStudentCount;
    @NonNull public final TextView tvTeacherName;
    @NonNull public final View dividerView;

    /**
     * The four TextView parameters share a type, so the order a subclass passes them in decides
     * which field holds which view. The Object component is cast and fails with ClassCastException
     * if it is not a DataBindingComponent.
     */
    public TxeCellCommentClassWaitBinding(Object bindingComponent, View root, int localFieldCount, ImageView iconView, TextView tvClassName, TextView tvLessonCount, TextView tvStudentCount, TextView tvTeacherName, View dividerView) {
        super((DataBindingComponent) bindingComponent, root, localFieldCount);
        this.iconView = iconView;
        this.tvClassName = tvClassName;
        this.tvLessonCount = tvLessonCount;
        this.tvStudentCount = tvStudentCount;
        this.tvTeacherName = tvTeacherName;
        this.dividerView = dividerView;
    }
}
