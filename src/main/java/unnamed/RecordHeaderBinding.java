/*
 * Data binding for a header layout with a ConstraintLayout root and two TextViews. It has no
 * binding variables, so a rebind only clears the dirty flag.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;

import com.baijiahulian.tianxiao.marketing.sdk.R;

public class RecordHeaderBinding extends WechatMessageHomeSectionTitleBinding {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.tv_record_title, 1);
        viewsWithIds.put(R.id.tv_record_more, 2);
    }

    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * Starts with every bit set. The constructor's invalidateAll narrows it to 1 and schedules a
     * rebind, and executeBindings resets it to 0.
     */
    public long dirtyFlags = -1;

    public RecordHeaderBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includes, viewsWithIds));
    }

    public RecordHeaderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent takes the slot-2 view before the slot-1 view, so the indices must not be
        // swapped.
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[1]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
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
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object newWidget, int mFieldChangesLocal) {
        // With no observable fields or variables, every change and every variable id is rejected.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
