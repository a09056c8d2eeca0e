/*
 * Data binding class for a dialog layout. mapBindings finds the root LinearLayout and four views
 * by id, placing them in a five-slot array at the numbers in sViewsWithIds, and the constructor
 * passes them to ClassStudentGridBinding. With no variables or observed fields, its dirty flags
 * only record that a rebind is pending until executeBindings clears them.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baijiahulian.tianxiao.crm.sdk.R;
import com.baijiahulian.tianxiao.views.listview.TXListView;

/**
 * Binding of txc_fragment_dialog_class_student_grid: the title, the grid of a class's students
 * and the text shown when it is empty. It has no variables, so nothing is ever bound.
 */
public class DialogClassStudentGridBinding extends ClassStudentGridBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // These slot numbers are the bindings[] indexes the constructor casts; slot 0 is the root.
        sViewsWithIds.put(R.id.listView, 1);
        sViewsWithIds.put(R.id.fl_container, 2);
        sViewsWithIds.put(R.id.tv_title, 3);
        sViewsWithIds.put(R.id.tv_empty, 4);
    }
    // views
    @NonNull
    public final LinearLayout rootLayout;

    /**
     * Starts with all bits set; the constructor's invalidateAll replaces that with 1.
     */
    public long dirtyFlags = -1;

    public DialogClassStudentGridBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    public DialogClassStudentGridBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observable local fields, which is why onFieldChange never reacts.
        super(bindingComponent, root, 0
            , (TXListView) bindings[1]
            , (FrameLayout) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        // Clearing the root's tag and then storing this binding as the root tag lets later binding
        // lookups on the view return this object.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        // Locked on this, like hasPendingBindings and invalidateAll, so the flag is read and
        // written consistently across threads.
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        // Called outside the lock so scheduling the rebind does not hold it.
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
