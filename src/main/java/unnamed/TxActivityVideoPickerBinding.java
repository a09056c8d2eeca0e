/*
 * Abstract binding for the video picker screen. The constructor forwards the component, root and
 * field count to ViewDataBinding and stores the video list and the empty and loading stubs.
 */
package unnamed;

import android.databinding.ViewStubProxy;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Binding for the video picker screen (tx_activity_video_picker: drop-down menu, tip, video grid);
 * the footer and its divider reach the constructor but are not kept.
 */
public abstract class TxActivityVideoPickerBinding extends ViewDataBinding {

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * The empty view sits behind a ViewStubProxy and exists only after it is inflated.
     */
    @NonNull
    public final ViewStubProxy emptyStub;

    /**
     * The loading view is also a stub, and it is inflated on demand.
     */
    @NonNull
    public final ViewStubProxy loadingStub;

    /**
     * Only the list and the two stubs are stored; the remaining arguments go no further than this
     * constructor.
     */
    public TxActivityVideoPickerBinding(Object bindingComponent, View root, int localFieldCount,
                                View footerDivider, LinearLayout footer, RecyclerView recyclerView,
                                ViewStubProxy emptyStub, ViewStubProxy loadingStub) {
        // A component that is not a DataBindingComponent fails this cast.
        super((DataBindingComponent) bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
        this.emptyStub = emptyStub;
        this.loadingStub = loadingStub;
    }
}
