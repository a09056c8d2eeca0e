/*
 * Builds the binding from two slots. The first constructor asks mapBindings for the root and the
 * list view. The second hands slot 1 to the base class as a TXListView and keeps slot 0 as
 * container. With no variables, a dirty flag is the only state: invalidateAll sets it and requests
 * a rebind, executeBindings clears it, and hasPendingBindings reads it, each under the lock on
 * this.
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

/**
 * Binding for a layout holding a single list view, with no bound variables.
 */
public class TxeActivityLessonTimeSelectBinding extends TxeActivityLessonTimeSelectBindingBase {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts INCLUDES = null;

    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slot 1 is the list view; slot 0 is the root container.
        sViewsWithIds.put(R.id.listView, 1);
    }

    // views
    @NonNull
    public final LinearLayout container;

    // values
    public long dirtyFlags = -1L;

    @Override
    public void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value counts as pending; after construction the value is 0x1 until
            // executeBindings runs.
            if (dirtyFlags != 0L)
                return true;
        }
        return false;
    }

    public TxeActivityLessonTimeSelectBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 2 slots: root plus list view.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, INCLUDES, sViewsWithIds));
    }

    public TxeActivityLessonTimeSelectBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (com.baijiahulian.tianxiao.views.listview.TXListView) bindings[1]
        );
        this.container = (android.widget.LinearLayout) bindings[0];
        // Clears the tag used to find the root during mapping.
        this.container.setTag(null);
        setRootTag(root);
        // Called last, once container is set, so the binding starts out with a rebind pending.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every id: nothing is observed, since the local field count passed up
        // is 0.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
