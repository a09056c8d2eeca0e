/*
 * Locates the two text views and the divider of a suggestion row by id and passes them to
 * TxeCellEnrollStudentSuggestionBindingBase. The empty slot 3 is passed as textThird. With no
 * variables or observed fields, the dirty-flag methods only track one pending pass that sets
 * nothing.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import com.baijiahulian.tianxiao.erp.sdk.R;

/**
 * Binding of txe_cell_enroll_student_suggestion: the views of the TxeCellEnrollStudentSuggestionBindingBase layout, bound by id.
 */
public class TxeCellEnrollStudentSuggestionBinding extends TxeCellEnrollStudentSuggestionBindingBase {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.text_primary, 1);
        sViewsWithIds.put(R.id.text_secondary, 2);
        // Slot 3 is skipped, so the divider sits at 4 and the array needs 5 entries.
        sViewsWithIds.put(R.id.divider, 4);
        // Not in the layout, so left null: textThird
    }

    public long mDirtyFlags = -1L;

    public TxeCellEnrollStudentSuggestionBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 slots cover indexes 0 to 4, the highest being the divider's 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    public TxeCellEnrollStudentSuggestionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 3 goes in as the textThird argument. Casting null to View succeeds, so the missing
        // view raises no error here.
        super(bindingComponent, root, 0
                , (TextView) bindings[1]
                , (TextView) bindings[2]
                , (View) bindings[3]
                , (View) bindings[4]
        );
        ((View) bindings[0]).setTag(null);
        // The root at slot 0 has no field; its layout tag is cleared just above and replaced by
        // this binding.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True until executeBindings sets the flag back to 0.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so no change asks for a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
