/*
 * Data-binding class for a layout whose root is a LinearLayout holding a FrameLayout file
 * container and a TXRepoFileSelectedInfoView. The two-argument constructor maps the inflated views
 * into a three-slot array, slot 0 the root and slots 1 and 2 the child views keyed by their ids,
 * and hands the children to the superclass. No variables or observable fields are bound, so the
 * dirty flags only record whether a rebind was requested, and executeBindings just clears them.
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

import com.baijiahulian.tianxiao.base.R;
import com.baijiahulian.tianxiao.ui.repo.TXRepoFileSelectedInfoView;

public class RepoFileSelectedBinding extends RepoFileSelectedInfoBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Map each child view id to its slot in the bindings array built by mapBindings.
        sViewsWithIds.put(R.id.fl_file_container, 1);
        sViewsWithIds.put(R.id.tx_selected_info, 2);
    }

    @NonNull
    public final LinearLayout root;
    /**
     * Nonzero means bindings are pending; the constructor's invalidateAll sets it to 1 and
     * executeBindings resets it to 0.
     */
    public long dirtyFlags = -1L;

    public RepoFileSelectedBinding(@Nullable DataBindingComponent DataBindingComponent, @NonNull View root) {
        this(DataBindingComponent, root, ViewDataBinding.mapBindings(DataBindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    public RepoFileSelectedBinding(DataBindingComponent DataBindingComponent, View root, Object[] bindings) {
        super(DataBindingComponent, root, 0
                , (FrameLayout) bindings[1]
                , (TXRepoFileSelectedInfoView) bindings[2]
        );
        this.root = (LinearLayout) bindings[0];
        // Clear the root's tag before setRootTag stores this binding on it.
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Written under the instance lock because hasPendingBindings and executeBindings read and
        // write the flag under the same lock.
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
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
        // With no observable fields or variables, every change and every variable id is reported
        // as not handled.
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
        return false;
    }
}
