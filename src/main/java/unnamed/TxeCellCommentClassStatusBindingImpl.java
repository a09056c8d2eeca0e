/*
 * Maps the eight id-tagged TextViews of a ConstraintLayout row into numbered slots, then passes
 * them to the abstract base in the base's parameter order. The root stays in this class. The
 * dirty-flag cycle works as follows: the constructor calls invalidateAll, which sets bit 0 and
 * requests a rebind. executeBindings then clears the flags, and hasPendingBindings reports whether
 * any remain. No variables or observed fields exist, so setVariable and onFieldChange always
 * return false.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.baijiahulian.tianxiao.erp.sdk.R;

/**
 * Binding for a layout with eight text views and a ConstraintLayout root. It has no variables, so
 * a binding pass only clears the dirty flag.
 */
public class TxeCellCommentClassStatusBindingImpl extends TxeCellCommentClassStatusBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The static block below fills this map when the class loads, before any constructor can pass
     * it to mapBindings.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final ConstraintLayout mboundView0;
    /**
     * This starts with all bits set, so the first check always reports pending bindings.
     */
    public long mDirtyFlags = -1L;

    public TxeCellCommentClassStatusBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is the root plus the eight views that have ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    /**
     * Trace of the order: slot 2 (tv_teacher_name) is passed last and becomes tvTeacherName. Slots
     * 5 (tv_student_comment_ratio) and 7 (tv_teacher_comment_ratio) go to the two parameters the
     * base drops. Every other slot reaches the field of the same name.
     */
    public TxeCellCommentClassStatusBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Positions come from sViewsWithIds. The order of the views here must match the superclass
        // constructor parameters, not the index order.
        super(bindingComponent, root, 0, (TextView) bindings[1]
                , (TextView) bindings[3]
                , (TextView) bindings[4]
                , (TextView) bindings[5]
                , (TextView) bindings[6]
                , (TextView) bindings[7]
                , (TextView) bindings[8]
                , (TextView) bindings[2]
        );
        // Slot 0 is the root, which mapBindings places there on its own and which needs no id
        // entry.
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // invalidateAll is called last so that the first rebind is requested only after every
        // field is set.
        invalidateAll();
    }
    static {
        // Index 0 is kept for the root view.
        sViewsWithIds.put(R.id.tv_class_name, 1);
        sViewsWithIds.put(R.id.tv_teacher_name, 2);
        sViewsWithIds.put(R.id.tv_comment_average, 3);
        sViewsWithIds.put(R.id.tv_comment_change, 4);
        sViewsWithIds.put(R.id.tv_student_comment_ratio, 5);
        sViewsWithIds.put(R.id.tv_student_comment_ratio_value, 6);
        sViewsWithIds.put(R.id.tv_teacher_comment_ratio, 7);
        sViewsWithIds.put(R.id.tv_teacher_comment_ratio_value, 8);
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // This compares against 0L, so any bit counts as pending, including the all-bits-set
            // starting value.
            if (mDirtyFlags != 0L)
                return true;
            return false;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable is registered, given a local field count of 0, so no field change ever
        // triggers a rebind.
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0 is the only flag, so setting it marks the whole binding as stale.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variable id is rejected because the binding declares none.
        return false;
    }
}
