/*
 * Abstract data-binding holder for the class student grid dialog layout, exposing its list,
 * container, title and empty views as non-null fields. The static inflate methods use
 * DataBindingUtil with R.layout.txc_fragment_dialog_class_student_grid, which creates the concrete
 * binding for that layout.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baijiahulian.tianxiao.crm.sdk.R;
import com.baijiahulian.tianxiao.views.listview.TXListView;

public abstract class ClassStudentGridBinding extends ViewDataBinding {
    @NonNull
    public final TXListView listView;
    @NonNull
    public final FrameLayout containerLayout;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView emptyView;

    /**
     * bindingComponent is cast to DataBindingComponent. A null is accepted, but an object of any
     * other type throws ClassCastException.
     */
    public ClassStudentGridBinding(Object bindingComponent, View root, int localFieldCount,
                                   TXListView listView, FrameLayout containerLayout, TextView titleView,
                                   TextView emptyView) {
        super((DataBindingComponent) bindingComponent, root, localFieldCount);
        this.listView = listView;
        this.containerLayout = containerLayout;
        this.titleView = titleView;
        this.emptyView = emptyView;
    }

    /**
     * Uses the default component installed with DataBindingUtil, so bindings inflated this way
     * share its binding adapters.
     */
    @NonNull
    public static ClassStudentGridBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The component is cast the same way as in the constructor, and null is allowed.
     */
    @NonNull
    @Deprecated
    public static ClassStudentGridBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                  boolean attachToRoot, @Nullable Object component) {
        return DataBindingUtil.inflate(inflater, R.layout.txc_fragment_dialog_class_student_grid, root, attachToRoot, (DataBindingComponent) component);
    }
}
