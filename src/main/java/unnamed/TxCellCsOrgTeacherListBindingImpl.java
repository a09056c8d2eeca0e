/*
 * Builds the teacher row binding from an inflated view. mapBindings fills a five-slot array from
 * the id table, and the array constructor casts each slot and passes it to
 * TxCellCsOrgTeacherListBinding. The root's tag is then replaced with this binding. No expressions
 * are bound, so the dirty flag is the only state: invalidateAll sets it and requests a rebind,
 * executeBindings clears it, and hasPendingBindings reads it, all under the instance lock.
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

import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.uikit.avatar.TXAvatarView;
import com.baijiahulian.tianxiao.views.TXDivider;

/**
 * Binding for a teacher row of the multi-select lists (tx_cell_cs_org_teacher_list) with no
 * variables; only the dirty flag is tracked.
 */
public class TxCellCsOrgTeacherListBindingImpl extends TxCellCsOrgTeacherListBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Filled once in the static block below; for each view id, the value is its slot in the array
     * that mapBindings returns.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    /**
     * Starts all-ones so every binding is pending until the first executeBindings.
     */
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        // Maps each view id to its index in the bindings array; index 0 is the root layout, and 5
        // slots are allocated in all.
        sViewsWithIds.put(R.id.divider, 1);
        sViewsWithIds.put(R.id.iv_select, 2);
        sViewsWithIds.put(R.id.iv_avatar, 3);
        sViewsWithIds.put(R.id.tv_name, 4);
    }

    public TxCellCsOrgTeacherListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Worked example: R.id.iv_avatar maps to 3, so the avatar lands in bindings[3], and the
        // next constructor passes it on as ivAvatar.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    public TxCellCsOrgTeacherListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots follow the base constructor's parameter order, which is why slot 3 comes
        // before slot 2; a wrong slot would fail its cast.
        super(bindingComponent, root, 0
                , (TXDivider) bindings[1]
                , (TXAvatarView) bindings[3]
                , (ImageView) bindings[2]
                , (RelativeLayout) bindings[0]
                , (TextView) bindings[4]
        );
        // rootLayout is bindings[0], the root; its layout tag is cleared before setRootTag stores
        // the binding on it.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules a rebind so the first frame gets bound.
        invalidateAll();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object variable, int variableId) {
        // No observable fields are bound, so a field change never triggers a rebind.
        return false;
    }
    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the whole binding pass because this layout binds no
            // expressions.
            this.mDirtyFlags = 0L;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The read happens under the same lock as the writes in invalidateAll and
            // executeBindings.
            return this.mDirtyFlags != 0L;
        }
    }


    @Override
    public void invalidateAll() {
        synchronized(this) {
            // After the constructor the flag is 1 until the first executeBindings sets it to 0.
            this.mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared, so every id returns false.
        return false;
    }
}
