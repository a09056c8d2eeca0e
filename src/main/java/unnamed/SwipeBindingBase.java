/*
 * An abstract data binding base that keeps final references to an included draft cell binding, a
 * SwipeLayout and a delete TextView. Subclasses hand these views to the constructor, which passes
 * the component, the root and the local field count on to ViewDataBinding.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;
import com.daimajia.swipe.SwipeLayout;

/**
 * Base of the ClassHomeworkDraftBinding binding: the views the layout binds, by id.
 */
public abstract class SwipeBindingBase extends ViewDataBinding {
    @NonNull
    public final TxeCellClassZoomHomeworkDraftBinding includedBinding;
    @NonNull
    public final SwipeLayout swipeLayout;
    @NonNull
    public final TextView tvDelete;

    public SwipeBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount,
            TxeCellClassZoomHomeworkDraftBinding includedBinding,
            SwipeLayout swipeLayout,
            TextView tvDelete) {
        super(bindingComponent, root, localFieldCount);
        this.includedBinding = includedBinding;
        this.swipeLayout = swipeLayout;
        this.tvDelete = tvDelete;
    }
}
