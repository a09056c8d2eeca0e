/*
 * Binds the tips title layout. The two-slot view map from mapBindings yields the root LinearLayout
 * and the tv_tips TextView, and the TextView is handed to TitleBinding. There are no variables or
 * observed fields, so the dirty flags only record whether a rebind is due: invalidateAll sets them
 * and asks for a rebind, and executeBindings clears them.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baijiahulian.tianxiao.erp.sdk.R;

/**
 * Title layout binding. Slot 0 is the root LinearLayout and slot 1 is tv_tips.
 */
public class TipsBinding extends TitleBinding {

    /**
     * No included layouts, so mapBindings finds views through the id table alone.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // tv_tips maps to slot 1, which the second constructor reads as bindings[1].
        sViewsWithIds.put(R.id.tv_tips, 1);
    }
    // views
    @NonNull
    public final LinearLayout rootLayout;

    public long mDirtyFlags = -1L;

    public TipsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 2 covers the root plus the single mapped id.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    public TipsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (TextView) bindings[1]
        );
        // The root is held here because the superclass constructor only takes the tips view.
        this.rootLayout = (LinearLayout) bindings[0];
        // The layout tag read during mapping is cleared, and setRootTag then records this binding
        // on the root view so DataBindingUtil can find it later.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero flag, including the initial -1, reports pending bindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variable id is refused, since the layout declares none.
        return false;
    }
}
