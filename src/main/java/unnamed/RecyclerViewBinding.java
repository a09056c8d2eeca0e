package unnamed;

import android.databinding.ViewStubProxy;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

/**
 * Abstract binding for a list screen with optional header and footer stubs plus title and
 * empty-state text.
 */
public abstract class RecyclerViewBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final ViewStubProxy headerBar;
    @NonNull
    public final ViewStubProxy footerBar;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView emptyText;

    /**
     * The view parameter is accepted but not stored.
     */
    public RecyclerViewBinding(Object bindingComponent, View root, int localFieldCount, View view, RecyclerView recyclerView, ViewStubProxy headerBar, ViewStubProxy footerBar, TextView titleText, TextView emptyText) {
        super((DataBindingComponent) bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
        this.headerBar = headerBar;
        this.footerBar = footerBar;
        this.titleText = titleText;
        this.emptyText = emptyText;
    }
}
