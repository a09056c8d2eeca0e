/*
 * Concrete binding that maps the layout's views into a two-slot array, hands the list view to its
 * superclass and keeps the root. The dirty-flag methods share one lock: invalidateAll sets the
 * flag and schedules a rebind, hasPendingBindings reads it, and executeBindings clears it.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.views.listview.TXListView;

/**
 * Data binding for a student's homework detail screen, whose only id'd view is a list view; it has
 * no variables, so a rebind only clears the dirty flag.
 */
public class TxeActivityClassZoomStudentHomeworkDetailBindingImpl extends TxeActivityClassZoomStudentHomeworkDetailBinding  {
    
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.listView, 1);
    }
    // non-zero while a rebind is pending
    public long mDirtyFlags = -1L;
    @NonNull
    public final LinearLayout mRootView;

    public TxeActivityClassZoomStudentHomeworkDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: slot 0 is the root LinearLayout and slot 1 is the list view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    public TxeActivityClassZoomStudentHomeworkDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The list view cast from slot 1 goes to the superclass, which does not store it, so after
        // construction no field of this binding refers to it.
        super(bindingComponent, root, 0
            , (TXListView) bindings[1]
            );
        this.mRootView = (LinearLayout) bindings[0];
        // Clearing the root's tag before setRootTag lets the root carry this binding instead.
        this.mRootView.setTag(null);
        setRootTag(root);
        // Makes sure the first frame runs executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
    
    @Override
    public boolean hasPendingBindings() {
        // Reads the flag under the same lock that writers use.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The superclass was given 0 local fields, so no change is reported here, and false means
        // no rebind is requested.
        return false;
    }
    
    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // With no variables declared, every variable id is refused with false.
        return false;
    }
}
