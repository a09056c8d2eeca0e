/*
 * Data-binding class for a course sign-up fee cell: it maps the root and 20 child views into the
 * fields of TxeCellEnrollSignUpBinding and binds no variables. The first constructor finds the
 * views with mapBindings, using sViewsWithIds to place each id at a fixed slot while the root
 * takes slot 0, and passes the array to the second constructor. mDirtyFlags records whether a
 * rebind is pending. invalidateAll sets it and requests a rebind, and executeBindings only clears
 * it, because there are no variables to write to views. Field changes and variables are always
 * rejected.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.views.TXEditText;
import com.baijiahulian.tianxiao.views.TXSegmentedGroup;

public class ErpCourseFeeBinding extends TxeCellEnrollSignUpBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.tv_course_type, 1);
        sViewsWithIds.put(R.id.tv_course_name, 2);
        sViewsWithIds.put(R.id.tv_delete, 3);
        sViewsWithIds.put(R.id.tv_charge_tag, 4);
        sViewsWithIds.put(R.id.et_charge_type, 5);
        sViewsWithIds.put(R.id.tv_sign_up_count, 6);
        sViewsWithIds.put(R.id.tv_minus_count, 7);
        sViewsWithIds.put(R.id.et_sign_up_count, 8);
        sViewsWithIds.put(R.id.tv_add_count, 9);
        sViewsWithIds.put(R.id.tv_total_fee, 10);
        sViewsWithIds.put(R.id.sg_preferential, 11);
        sViewsWithIds.put(R.id.btn_discount, 12);
        sViewsWithIds.put(R.id.btn_minus, 13);
        sViewsWithIds.put(R.id.tv_minus_tag, 14);
        sViewsWithIds.put(R.id.et_preferential, 15);
        sViewsWithIds.put(R.id.tv_discount_tag, 16);
        sViewsWithIds.put(R.id.et_preferential_fee, 17);
        sViewsWithIds.put(R.id.ll_extra_container, 18);
        sViewsWithIds.put(R.id.ll_total_extra_fee, 19);
        sViewsWithIds.put(R.id.tv_extra_fee, 20);
    }

    /**
     * Starts at -1, so every bit is set and the binding counts as pending before the first invalidateAll()
     * call.
     */
    public long mDirtyFlags = -1L;

    public ErpCourseFeeBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 21 is one slot for each of the 20 mapped ids, plus slot 0 for the root.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }

    public ErpCourseFeeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the superclass constructor's parameter order, so each cast index
        // must match the slot that sViewsWithIds gives that view, or the cast fails or the wrong
        // view is wired.
        super(bindingComponent, root, 0
                , (RadioButton) bindings[12]
                , (RadioButton) bindings[13]
                , (TXEditText) bindings[5]
                , (TXEditText) bindings[15]
                , (TXEditText) bindings[17]
                , (TXEditText) bindings[8]
                , (LinearLayout) bindings[18]
                , (LinearLayout) bindings[0]
                , (LinearLayout) bindings[19]
                , (TXSegmentedGroup) bindings[11]
                , (TextView) bindings[9]
                , (TextView) bindings[4]
                , (TextView) bindings[2]
                , (TextView) bindings[1]
                , (TextView) bindings[3]
                , (TextView) bindings[16]
                , (TextView) bindings[20]
                , (TextView) bindings[7]
                , (TextView) bindings[14]
                , (TextView) bindings[6]
                , (TextView) bindings[10]
        );
        // Clearing the tag removes the layout tag that mapBindings used; setRootTag then tags the
        // root with this binding.
        this.middlePanel.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules its first executeBindings.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flag under the same lock that invalidateAll() and executeBindings() use to write it, so a concurrent
        // reset is never half-seen.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value marks a pending rebind; 1 overwrites the initial -1.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Clearing the flag is all that happens, because there are no variables to push to the
            // views.
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observable fields, no change ever asks for a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returning false tells the caller that this binding does not handle the variable id.
        return false;
    }
}
