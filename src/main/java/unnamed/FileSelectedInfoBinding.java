/*
 * Binds the repository file search layout. The view tree is mapped once: the two frame layouts and
 * the selected-info view go to the parent binding, and the root LinearLayout is kept here. The
 * layout has no variables or observable fields, so setVariable and onFieldChange return false.
 * executeBindings only clears the dirty flag that invalidateAll sets, so hasPendingBindings is
 * true from construction until the first executeBindings run.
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

public class FileSelectedInfoBinding extends TxActivityRepoFileSearchBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Maps each view id to its slot in the array that mapBindings fills. Slot 0 holds the
        // root, so the array has the 4 entries the first constructor asks for.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fl_initial, 1);
        sViewsWithIds.put(R.id.fl_result, 2);
        sViewsWithIds.put(R.id.tx_selected_info, 3);
    }

    @NonNull
    public final LinearLayout rootLayout;
    public long mDirtyFlags = -1L;

    public FileSelectedInfoBinding(@Nullable DataBindingComponent BindingComponent, @NonNull View view) {
        this(BindingComponent, view, ViewDataBinding.mapBindings(BindingComponent, view, 4, sIncludes, sViewsWithIds));
    }
    public FileSelectedInfoBinding(DataBindingComponent BindingComponent, View view, Object[] bindings) {
        // The slots are handed to the parent in slot order 1, 2, 3, so these casts depend on the
        // ids above keeping those slot numbers.
        super(BindingComponent, view, 0, (FrameLayout) bindings[1], (FrameLayout) bindings[2], (TXRepoFileSelectedInfoView) bindings[3]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // mDirtyFlags is read and written only under this object's lock, the same lock used in
        // hasPendingBindings and executeBindings.
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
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
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
