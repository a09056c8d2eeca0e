/*
 * Binds a file list row. The row's root and four child views are mapped by id and handed to the
 * parent binding. There are no variables or observable fields, so the binding only tracks a dirty
 * flag. That flag is set when the binding is created and cleared when bindings execute.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baijiahulian.tianxiao.base.R;
import com.baijiahulian.tianxiao.ui.repo.TXEllipsizingTextView;
import com.baijiahulian.tianxiao.views.TXDivider;

public class FileItemBinding extends TxCellRepoBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    public static final SparseIntArray viewsWithIds;

    static {
        // Maps each child view id to its slot in the bindings array. Slot 0 is not listed here and
        // is cast to the RelativeLayout, which is why mapBindings is asked for 5 slots.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.iv_type_logo, 1);
        viewsWithIds.put(R.id.tv_file_name, 2);
        viewsWithIds.put(R.id.tv_file_update_time, 3);
        viewsWithIds.put(R.id.divider, 4);
    }

    /**
     * Starts at -1 (all bits set), so the binding reports pending work even before the
     * constructor's invalidateAll sets it to 1. executeBindings clears it to 0.
     */
    public long dirtyFlags = -1;

    public FileItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includes, viewsWithIds));
    }

    public FileItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (TXDivider) bindings[4]
                , (ImageView) bindings[1]
                , (RelativeLayout) bindings[0]
                , (TXEllipsizingTextView) bindings[2]
                , (TextView) bindings[3]
        );
        // Clears any tag on the root field before setRootTag attaches this binding to the root
        // view. invalidateAll then schedules the first rebind.
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // With nothing to bind, executing only marks the binding clean, so hasPendingBindings
            // turns false.
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields exist, so every field change is reported as not handled.
        // setVariable likewise rejects every variable.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
