/*
 * Holds four views of the homework and notice layout for data binding: a close button, an empty
 * view and two create texts, each fixed at construction.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/**
 * Base of the HomeworkNoticeBinding binding: the views the layout binds, by id.
 */
public abstract class FragmentBinding extends ViewDataBinding {
    @NonNull
    public final Button btnClose;
    /**
     * Typed as a plain View, so a view of any type can fill this slot.
     */
    @NonNull
    public final View empty;
    @NonNull
    public final TextView tvCreateHomework;
    @NonNull
    public final TextView tvCreateNotice;

    /**
     * Takes an already typed DataBindingComponent and passes it, the root and localFieldCount to
     * ViewDataBinding before storing the views as given.
     */
    public FragmentBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            Button btnClose,
            View empty,
            TextView tvCreateHomework,
            TextView tvCreateNotice) {
        super(bindingComponent, root, localFieldCount);
        this.btnClose = btnClose;
        this.empty = empty;
        this.tvCreateHomework = tvCreateHomework;
        this.tvCreateNotice = tvCreateNotice;
    }
}
