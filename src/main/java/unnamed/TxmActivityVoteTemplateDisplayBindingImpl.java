/*
 * Maps the vote template layout to three slots, hands the title view and container to
 * TxmActivityVoteTemplateDisplayBinding, and keeps the root RelativeLayout itself. The first
 * constructor runs mapBindings with the id table. The second distributes the slots, tags the root
 * and calls invalidateAll. dirtyFlags then moves between 1 after invalidateAll and 0 after
 * executeBindings, and hasPendingBindings reads it under the same lock.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.baijiahulian.tianxiao.marketing.sdk.R;

/**
 * Data binding for a layout with a title view and a fragment container; it has no variables, so
 * executeBindings only clears the dirty flag.
 */
public class TxmActivityVoteTemplateDisplayBindingImpl extends TxmActivityVoteTemplateDisplayBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.tx_layout_title, 1);
        sViewsWithIds.put(R.id.fragment_container, 2);
    }
    @NonNull
    public final RelativeLayout root;
    /**
     * Starts non-zero, so a binding is pending until executeBindings first runs.
     */
    public long dirtyFlags = -1;

    public TxmActivityVoteTemplateDisplayBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 slots: root, title and container.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public TxmActivityVoteTemplateDisplayBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 (fragment_container) goes first and slot 1 (tx_layout_title) second, following
        // the parent's parameter order rather than the id numbering.
        super(bindingComponent, root, 0
                , (FrameLayout) bindings[2]
                , (View) bindings[1]
        );
        // Here this.root names the field. In the setRootTag call below, the bare name root means
        // the View parameter, which shadows this field.
        this.root = (RelativeLayout) bindings[0];
        // Clears the root tag before setRootTag stores this binding on it.
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 is the only flag, since the layout binds no variables.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Pending covers both -1 from the field initializer and 1 from invalidateAll.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false: nothing observable is registered, so field changes never schedule a
        // rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // False for every variableId, since this layout accepts none.
        return false;
    }
}
