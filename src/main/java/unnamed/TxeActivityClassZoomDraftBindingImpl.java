/*
 * Creates the draft screen binding from an inflated view with a LinearLayout root. The public
 * constructor asks mapBindings for a two-slot array laid out by viewIdsMap and hands it to the
 * private array constructor. That constructor passes slot 1 up as the list view, keeps slot 0 as
 * root, tags the root and calls invalidateAll. dirtyFlags is the only state and is guarded by the
 * instance lock: invalidateAll sets it to 1, executeBindings sets it to 0, and hasPendingBindings
 * reports whether it is nonzero.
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
 * Wraps a list view in a LinearLayout root; it binds no variables.
 */
public class TxeActivityClassZoomDraftBindingImpl extends TxeActivityClassZoomDraftBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIdsMap = new SparseIntArray();
    static {
        viewIdsMap.put(R.id.listView, 1);
    }
    // views
    @NonNull
    private final LinearLayout root;
    /**
     * Starts at -1, so the binding is pending until executeBindings sets it to 0.
     */
    private long dirtyFlags = -1L;

    public TxeActivityClassZoomDraftBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View $root) {
        // The size is 2: the root in slot 0 and the list view in slot 1.
        this(bindingComponent, $root, mapBindings(bindingComponent, $root, 2, includes, viewIdsMap));
    }
    /**
     * Private, so the bindings array can only come from the public constructor's mapBindings call.
     */
    private TxeActivityClassZoomDraftBindingImpl(DataBindingComponent bindingComponent, View $root, Object[] bindings) {
        super(bindingComponent, $root, 0
            , (com.baijiahulian.tianxiao.views.listview.TXListView) bindings[1]
            );
        this.root = (android.widget.LinearLayout) bindings[0];
        // Removes any tag on the root view before setRootTag stores this binding on $root.
        this.root.setTag(null);
        setRootTag($root);
        // rebind dirty flags
        invalidateAll();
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
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
                // The pass writes no view; it only marks the binding clean.
                dirtyFlags = 0;
            }
    }

    @Override
    public void invalidateAll() {
        // Marks the binding dirty, then requestRebind schedules the pass that clears it.
        synchronized(this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
