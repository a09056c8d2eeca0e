/*
 * View binding for a layout whose root is a LinearLayout holding one FrameLayout with id
 * fl_no_disturb. The base class's mapBindings fills an array of two views, the root at index 0 and
 * the frame at the index sViewsWithIds gives it, and the constructor casts them into fields. The
 * layout declares no variables, so a binding pass only clears the dirty flags and setVariable
 * accepts nothing.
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

import com.baijiahulian.tianxiao.im.sdk.R;

/**
 * Binding of txi_activity_no_disturb_message_list: the container of the muted notice boxes list.
 * It has no variables, so nothing is ever bound.
 */
public class NoDisturbMessageListBinding extends ViewDataBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Index 1 is where mapBindings puts the frame; it has to stay below the view count of 2
        // passed to mapBindings.
        sViewsWithIds.put(R.id.fl_no_disturb, 1);
    }
    // views
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final FrameLayout flNoDisturb;

    /**
     * Starts at -1 with all bits set, becomes 1 after invalidateAll and 0 after executeBindings.
     */
    public long dirtyFlags = -1;

    public NoDisturbMessageListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    public NoDisturbMessageListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.flNoDisturb = (FrameLayout) bindings[1];
        setRootTag(root);
        // Requests a first binding pass, whose executeBindings clears the pending flag.
        invalidateAll();
    }
    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value counts as pending, including the initial -1.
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
