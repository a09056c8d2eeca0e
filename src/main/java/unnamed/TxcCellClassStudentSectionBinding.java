/*
 * Binds a class-student section header row whose root is a LinearLayout and which has no variables
 * or observed fields. The two-argument constructor has ViewDataBinding.mapBindings fill a
 * three-slot array using sViewsWithIds. The array constructor then passes the text view and
 * padding view up to HeaderDataBinding, keeps the root and calls invalidateAll. mDirtyFlags is the
 * only state, always touched under the instance lock: invalidateAll sets it to 1 and requests a
 * rebind, executeBindings sets it to 0, and hasPendingBindings reports whether it is nonzero.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.baijiahulian.tianxiao.crm.sdk.R;

/**
 * bindings[0] is the root, view_padding is index 1 and tv_name is index 2.
 */
public class TxcCellClassStudentSectionBinding extends HeaderDataBinding {

    /**
     * Null because the layout has no included layouts for mapBindings to resolve.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view_padding, 1);
        sViewsWithIds.put(R.id.tv_name, 2);
    }

    // nonzero while bindings are pending
    public long mDirtyFlags = -1L;
    @NonNull
    public final LinearLayout mRoot;

    public TxcCellClassStudentSectionBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 slots cover the root plus indices 1 and 2.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    public TxcCellClassStudentSectionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // tv_name (index 2) comes before view_padding (index 1), following the base constructor's
        // order, not the index order.
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[2]
                , (android.view.View) bindings[1]
        );
        // Casting slot 0 to LinearLayout throws ClassCastException if the layout's root is another
        // view type.
        this.mRoot = (android.widget.LinearLayout) bindings[0];
        // Clears any tag on the root view; setRootTag then stores this binding on root.
        this.mRoot.setTag(null);
        setRootTag(root);
        // Starts the binding dirty, so O reports pending until E clears it.
        invalidateAll();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false: no observable fields are registered, so no change can invalidate the
        // binding.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Always false, so no variable id is ever accepted.
        return false;
    }
}
