/*
 * Abstract data-binding base holding a student screen's class container, student list container
 * and a view stub proxy for the error view.
 */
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
    public final LinearLayout llClass;
    @NonNull
    public final LinearLayout llStudents;
    @NonNull
    public final ViewStubProxy vbError;

    /**
     * Fields follow argument position: classContainer becomes llClass, listContainer
     * llStudents, emptyDataStubContainer vbError; scrollView is not kept.
     */
    public StudentsBindingBase(Object bindingComponent, View root, int localFieldCount, LinearLayout classContainer, LinearLayout listContainer, ScrollView scrollView, ViewStubProxy emptyDataStubContainer) {
        // The cast throws ClassCastException for a non-null component of another type.
        super((DataBindingComponent) bindingComponent, root, localFieldCount);
        this.llClass = classContainer;
        this.llStudents = listContainer;
        this.vbError = emptyDataStubContainer;
    }
}
