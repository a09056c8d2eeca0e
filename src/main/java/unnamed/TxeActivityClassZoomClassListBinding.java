/*
 * Binds a class-list screen whose LinearLayout root holds a drop-down menu, a horizontal scroll
 * view, a filter layout and a list view. The short constructor has mapBindings fill a five-slot
 * array from viewsWithIds. The array constructor casts the slots to the base class's parameter
 * types, keeps slot 0 as rootLayout and calls invalidateAll. dirtyFlags is guarded by the instance
 * lock: invalidateAll sets it to 1 and requests a rebind, executeBindings resets it to 0, and
 * hasPendingBindings is true while it is nonzero.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.views.dropDownMenu.TXDropDownMenu;
import com.baijiahulian.tianxiao.views.listview.TXListView;

/**
 * Binding for a filter bar above a list. It has no expressions and only resolves views by id.
 */
public class TxeActivityClassZoomClassListBinding extends TxeActivityClassZoomClassListBindingBase {

    /**
     * Null, as the layout includes no other layouts.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.drop_down_menu, 1);
        viewsWithIds.put(R.id.hsv_filter, 2);
        viewsWithIds.put(R.id.ll_filter, 3);
        viewsWithIds.put(R.id.listView, 4);
    }

    @NonNull
    public final LinearLayout rootLayout;

    /**
     * Starts at -1 so the binding counts as pending until the constructor's invalidateAll sets the
     * single flag.
     */
    public long dirtyFlags = -1;

    public TxeActivityClassZoomClassListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 slots: the root at 0 plus the four ids mapped above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includes, viewsWithIds));
    }

    /**
     * Example: drop_down_menu is slot 1 and becomes dropDownMenu, and ll_filter is slot 3 and
     * becomes llFilter; the list view in slot 4 is passed, but the base class keeps no field for
     * it.
     */
    public TxeActivityClassZoomClassListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass takes menu, scroll view, list, then filter layout, so slots 4 and 3 are
        // passed out of numeric order.
        super(bindingComponent, root, 0, (TXDropDownMenu) bindings[1], (HorizontalScrollView) bindings[2], (TXListView) bindings[4], (LinearLayout) bindings[3]);
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root view's tag, then stores this binding on the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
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
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // No view is updated, so the pass only marks the binding clean.
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so field changes never trigger a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for any id, because the layout declares no variables.
        return false;
    }
}
