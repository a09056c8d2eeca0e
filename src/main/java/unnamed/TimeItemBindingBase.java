/*
 * Holds the four views of a time row. A subclass passes them in and they are kept in final fields,
 * so a binding object always refers to the same views.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Base of the TimeItemBinding binding: the views the layout binds, by id.
 */
public abstract class TimeItemBindingBase extends ViewDataBinding {
    @NonNull
    public final ImageView ivDelete;
    @NonNull
    public final ImageView ivEdit;
    @NonNull
    public final ImageView ivSelected;
    @NonNull
    public final TextView tvTime;

    /**
     * localFieldCount goes to ViewDataBinding, which sizes its table of observed fields with it;
     * the views are stored only after that base setup.
     */
    public TimeItemBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount,
            ImageView ivDelete,
            ImageView ivEdit,
            ImageView ivSelected,
            TextView tvTime) {
        super(bindingComponent, root, localFieldCount);
        this.ivDelete = ivDelete;
        this.ivEdit = ivEdit;
        this.ivSelected = ivSelected;
        this.tvTime = tvTime;
    }
}
