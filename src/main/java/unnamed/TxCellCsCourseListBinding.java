/*
 * Binds the class list cell layout to its views without binding any data expressions. The
 * one-argument constructor has mapBindings walk the inflated root into a 13-slot array using the
 * id-to-slot table from the static block. The array constructor then passes those slots to
 * TxCellCsCourseListBindingBase in that class's parameter order and keeps slot 0 as the root. One
 * dirty flag, guarded by the instance lock, is the only state: invalidateAll sets it,
 * executeBindings clears it and hasPendingBindings tests it.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Guideline;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.views.TXDivider;

/**
 * Data binding for a class list item: it maps thirteen view slots from the layout. There are no
 * variables, so a rebind only clears the dirty flag.
 */
public class TxCellCsCourseListBinding extends TxCellCsCourseListBindingBase  {
    
    /**
     * Null because this layout includes no other layouts, so mapBindings has no included bindings
     * to create.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The numbers are slot indexes into the bindings array; slot 0 is the root, which is why
        // mapBindings is asked for 13 slots.
        sViewsWithIds.put(R.id.divider, 1);
        sViewsWithIds.put(R.id.tv_type_logo, 2);
        sViewsWithIds.put(R.id.guideline, 3);
        sViewsWithIds.put(R.id.tv_finish_status, 4);
        sViewsWithIds.put(R.id.tv_arrange_status, 5);
        sViewsWithIds.put(R.id.tv_class_name, 6);
        sViewsWithIds.put(R.id.tv_student, 7);
        sViewsWithIds.put(R.id.tv_student_count, 8);
        sViewsWithIds.put(R.id.tv_teacher, 9);
        sViewsWithIds.put(R.id.tv_teacher_count, 10);
        sViewsWithIds.put(R.id.tv_tutor, 11);
        sViewsWithIds.put(R.id.tv_tutor_count, 12);
    }
    // non-zero while a rebind is pending
    public long mDirtyFlags = -1L;
    @NonNull
    public final ConstraintLayout mRootView;

    public TxCellCsCourseListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Worked example: R.id.tv_class_name maps to 6, so mapBindings stores that TextView at
        // bindings[6], and the next constructor passes it on as tvClassName.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    /**
     * Slots 9 and 11 (tv_teacher and tv_tutor) go into the base's extraLabel and extraValue
     * parameters, so no field of either class holds those two views after construction.
     */
    public TxCellCsCourseListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order of arguments must match the superclass constructor, not the slot numbers,
        // which is why slot 5 comes before slot 6 and slot 4 follows them.
        super(bindingComponent, root, 0
            , (TXDivider) bindings[1]
            , (Guideline) bindings[3]
            , (TextView) bindings[5]
            , (TextView) bindings[6]
            , (TextView) bindings[4]
            , (TextView) bindings[7]
            , (TextView) bindings[8]
            , (TextView) bindings[9]
            , (TextView) bindings[10]
            , (TextView) bindings[11]
            , (TextView) bindings[12]
            , (TextView) bindings[2]
            );
        // Slot 0 is the root view itself; the cast assumes the layout root is a ConstraintLayout,
        // otherwise construction throws ClassCastException.
        this.mRootView = (ConstraintLayout) bindings[0];
        this.mRootView.setTag(null);
        // The root's layout tag is cleared first, and then this binding is stored on the root as
        // its tag.
        setRootTag(root);
        // Marks the binding dirty right away, so the first frame runs executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 1 is the only bit this binding ever uses, and writing it here replaces the
                // initial -1.
                mDirtyFlags = 0x1L;
        }
        // The rebind is requested after the lock is released, so scheduling it does not hold this
        // binding's monitor.
        requestRebind();
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads the flag under the same lock that writers use, so another thread sees a
            // consistent value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count passed up is 0, so no observable is registered and no field change
        // can call for a rebind.
        return false;
    }
    
    @Override
    public void executeBindings() {
        synchronized(this) {
            // Nothing is bound, so clearing the flag is the whole pass, and hasPendingBindings
            // returns false afterwards.
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist in this layout, so every variable id is reported as not handled.
        return false;
    }
}
