/*
 * Abstract binding for an image picker layout. The constructor forwards the component, root and
 * field count to ViewDataBinding. It keeps eight of its nine views as final fields: the drop-down
 * menu, icon, container, list, two text actions and two view stubs.
 */
package unnamed;

import android.databinding.ViewStubProxy;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baijiahulian.tianxiao.views.dropDownMenu.TXDropDownMenu;

/**
 * Binding for a drop-down list layout; the header argument is accepted but not stored.
 */
public abstract class TxActivityImagePickerBinding extends ViewDataBinding {

    @NonNull
    public final TXDropDownMenu dropDownMenu;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final RelativeLayout container;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView tvConfirm;


    @NonNull
    public final TextView tvPreview;

    /**
     * A ViewStubProxy wraps a ViewStub, so the empty view exists only once it has been inflated.
     */
    @NonNull
    public final ViewStubProxy emptyStub;

    /**
     * The loading view is also a stub, and it is inflated only on demand.
     */
    @NonNull
    public final ViewStubProxy loadingStub;

    /**
     * The localFieldCount goes to ViewDataBinding unchanged. Argument order must match the
     * callers, since several neighbouring parameters share a type.
     */
    public TxActivityImagePickerBinding(Object bindingComponent, View root, int localFieldCount,
                                   TXDropDownMenu dropDownMenu, ImageView icon, RelativeLayout container, RelativeLayout header, RecyclerView recyclerView, TextView tvConfirm, TextView tvPreview, ViewStubProxy emptyStub, ViewStubProxy loadingStub) {
        // A component that is not a DataBindingComponent fails this cast.
        super((DataBindingComponent) bindingComponent, root, localFieldCount);
        this.dropDownMenu = dropDownMenu;
        this.icon = icon;
        this.container = container;
        this.recyclerView = recyclerView;
        this.tvConfirm = tvConfirm;
        this.tvPreview = tvPreview;
        this.emptyStub = emptyStub;
        this.loadingStub = loadingStub;
    }
}
