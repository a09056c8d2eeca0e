package unnamed;

import android.databinding.ViewStubProxy;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

/**
 * Abstract data-binding base holding the views of a layout with a recycler view, empty and error
 * view stubs, and two text views; the constructor passes the binding component, root and local
 * field count to ViewDataBinding and keeps each view in a final field for subclasses.
 */
public abstract class RecyclerViewBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final ViewStubProxy stubEmpty;
    @NonNull
    public final ViewStubProxy stubError;
    @NonNull
    public final TextView tvTip;
    @NonNull
    public final TextView tvUpload;

    public RecyclerViewBinding(Object bindingComponent, View root, int localFieldCount, View view, RecyclerView recyclerView, ViewStubProxy stubEmpty, ViewStubProxy stubError, TextView tvTip, TextView tvUpload) {
        super((DataBindingComponent) bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
        this.stubEmpty = stubEmpty;
        this.stubError = stubError;
        this.tvTip = tvTip;
        this.tvUpload = tvUpload;
    }
}
