package unnamed;

import android.databinding.ViewStubProxy;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

public abstract class StudentsBindingBase extends ViewDataBinding {
    // views
    @NonNull
    public final LinearLayout headerContainer;
    @NonNull
    public final LinearLayout bodyContainer;
    @NonNull
    public final ViewStubProxy toolbarBinding;

    /**
     * Fields follow argument position: classContainer becomes headerContainer, listContainer
     * bodyContainer, emptyDataStubContainer toolbarBinding; scrollView is not kept.
     */
    public StudentsBindingBase(Object bindingComponent, View root, int localFieldCount, LinearLayout classContainer, LinearLayout listContainer, ScrollView scrollView, ViewStubProxy emptyDataStubContainer) {
        super((DataBindingComponent) bindingComponent, root, localFieldCount);
        this.headerContainer = classContainer;
        this.bodyContainer = listContainer;
        this.toolbarBinding = emptyDataStubContainer;
    }
}
