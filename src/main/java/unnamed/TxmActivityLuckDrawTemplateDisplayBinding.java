/*
 * Binds a layout whose root RelativeLayout holds a title view and a FrameLayout container, and
 * passes those two views up to LuckDrawTemplateDisplayBinding. The two-argument constructor has
 * mapBindings fill a three-slot array from the id table. The three-argument constructor hands the
 * slots to the superclass, keeps the root, tags it and calls invalidateAll. From then on
 * mDirtyFlags is 1 until executeBindings resets it to 0, and hasPendingBindings reports whether it
 * is non-zero.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import com.baijiahulian.tianxiao.marketing.sdk.R;

/**
 * Binding for a layout with two id'd views and no bound variables. Because of that, a rebind only
 * clears the dirty flags.
 */
public class TxmActivityLuckDrawTemplateDisplayBinding extends LuckDrawTemplateDisplayBinding {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // These ids map to binding slots 1 and 2. Slot 0 is always the root layout.
        sViewsWithIds.put(R.id.tx_layout_title, 1);
        sViewsWithIds.put(R.id.fragment_container, 2);
    }
    /**
     * Starts as all bits set so the first check reports pending bindings.
     */
    public long mDirtyFlags = -1L;
    // views
    @NonNull
    public final RelativeLayout mRoot;

    public TxmActivityLuckDrawTemplateDisplayBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 is the slot count: the root plus two id'd views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public TxmActivityLuckDrawTemplateDisplayBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the superclass constructor's parameter order, so slot 2 (the
        // container) comes before slot 1 (the title).
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[2]
            , (android.view.View) bindings[1]
            );
        this.mRoot = (android.widget.RelativeLayout) bindings[0];
        // Clears the root's tag so that setRootTag can attach this binding to it.
        this.mRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void executeBindings() {
        synchronized(this) {
                // Only this clear happens, since there is no view to update. The lock matches the
                // one in invalidateAll.
                mDirtyFlags = 0x0L;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any non-zero value counts as pending: 1 after invalidateAll, or -1 before it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Flag 1 marks the whole binding dirty, and requestRebind then schedules
            // executeBindings.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so this always reports that nothing changed.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variableId is unknown to this layout, so false is returned and nothing is stored.
        return false;
    }
}
