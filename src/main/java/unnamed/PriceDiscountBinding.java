/*
 * Binds the price and discount edit dialog layout to the view fields declared by
 * TxeDialogSignUpEditPriceBinding. sViewsWithIds gives each view id a slot in the bindings array
 * that mapBindings fills from the root view. The second constructor hands those slots to the
 * superclass in its parameter order and keeps slot 0, the root, for itself. No variables or
 * observable fields are bound, so the dirty-flag methods only track whether a rebind is pending:
 * invalidateAll sets it and executeBindings clears it.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.Group;
import android.support.constraint.Guideline;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.views.TXDivider;
import com.baijiahulian.tianxiao.views.TXEditText;
import com.baijiahulian.tianxiao.views.TXSegmentedGroup;

public class PriceDiscountBinding extends TxeDialogSignUpEditPriceBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        // Slots run from 1 to 39, with 0 left for the root, so the array needs 40 entries; a new
        // view needs a new slot here, a larger count in the constructor and a matching superclass
        // argument.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.gl_start, 1);
        sViewsWithIds.put(R.id.gl_end, 2);
        sViewsWithIds.put(R.id.tv_title, 3);
        sViewsWithIds.put(R.id.ib_close, 4);
        sViewsWithIds.put(R.id.divider_title, 5);
        sViewsWithIds.put(R.id.tv_price_title, 6);
        sViewsWithIds.put(R.id.tv_price_unit, 7);
        sViewsWithIds.put(R.id.tv_term_number, 8);
        sViewsWithIds.put(R.id.tv_origin_price, 9);
        sViewsWithIds.put(R.id.bg_price, 10);
        sViewsWithIds.put(R.id.tv_price_symbol, 11);
        sViewsWithIds.put(R.id.et_price, 12);
        sViewsWithIds.put(R.id.tv_count_title, 13);
        sViewsWithIds.put(R.id.tv_count_unit, 14);
        sViewsWithIds.put(R.id.group_step_hour, 15);
        sViewsWithIds.put(R.id.ll_hour, 16);
        sViewsWithIds.put(R.id.et_hour, 17);
        sViewsWithIds.put(R.id.ll_minute, 18);
        sViewsWithIds.put(R.id.tv_minute, 19);
        sViewsWithIds.put(R.id.group_step_count, 20);
        sViewsWithIds.put(R.id.tv_minus_count, 21);
        sViewsWithIds.put(R.id.et_count, 22);
        sViewsWithIds.put(R.id.tv_plus_count, 23);
        sViewsWithIds.put(R.id.sg_preferential, 24);
        sViewsWithIds.put(R.id.btn_discount, 25);
        sViewsWithIds.put(R.id.btn_preferential, 26);
        sViewsWithIds.put(R.id.bg_discount, 27);
        sViewsWithIds.put(R.id.tv_preferential_symbol, 28);
        sViewsWithIds.put(R.id.et_preferential, 29);
        sViewsWithIds.put(R.id.et_discount, 30);
        sViewsWithIds.put(R.id.tv_discount_symbol, 31);
        sViewsWithIds.put(R.id.bg_et_subtotal, 32);
        sViewsWithIds.put(R.id.tv_subtotal_symbol, 33);
        sViewsWithIds.put(R.id.et_subtotal, 34);
        sViewsWithIds.put(R.id.divider_subtotal, 35);
        sViewsWithIds.put(R.id.tv_subtotal_title, 36);
        sViewsWithIds.put(R.id.tv_origin_subtotal, 37);
        sViewsWithIds.put(R.id.tv_subtotal, 38);
        sViewsWithIds.put(R.id.btn_confirm, 39);
    }

    /**
     * Nonzero means a rebind is pending; the constructor's invalidateAll sets it to 1 and
     * executeBindings resets it to 0.
     */
    public long mDirtyFlags = -1L;

    @NonNull
    public final RelativeLayout mRoot;

    public PriceDiscountBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The slot count of 40 must exceed the largest index in sViewsWithIds, here 39.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 40, sIncludes, sViewsWithIds));
    }

    public PriceDiscountBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order must match the superclass constructor, e.g. its first view argument is
        // slot 27 (bg_discount) and its last is slot 3 (tv_title); the 0 before them is the number
        // of observed fields, none here.
        super(bindingComponent, root, 0
                , (View) bindings[27]
                , (View) bindings[32]
                , (View) bindings[10]
                , (Button) bindings[39]
                , (RadioButton) bindings[25]
                , (RadioButton) bindings[26]
                , (TXDivider) bindings[35]
                , (TXDivider) bindings[5]
                , (TXEditText) bindings[22]
                , (TXEditText) bindings[30]
                , (TXEditText) bindings[17]
                , (TXEditText) bindings[29]
                , (TXEditText) bindings[12]
                , (TXEditText) bindings[34]
                , (Guideline) bindings[2]
                , (Guideline) bindings[1]
                , (Group) bindings[20]
                , (Group) bindings[15]
                , (ImageButton) bindings[4]
                , (LinearLayout) bindings[16]
                , (LinearLayout) bindings[18]
                , (TXSegmentedGroup) bindings[24]
                , (TextView) bindings[13]
                , (TextView) bindings[14]
                , (TextView) bindings[31]
                , (TextView) bindings[21]
                , (TextView) bindings[19]
                , (TextView) bindings[9]
                , (TextView) bindings[37]
                , (TextView) bindings[23]
                , (TextView) bindings[28]
                , (TextView) bindings[11]
                , (TextView) bindings[6]
                , (TextView) bindings[7]
                , (TextView) bindings[38]
                , (TextView) bindings[33]
                , (TextView) bindings[36]
                , (TextView) bindings[8]
                , (TextView) bindings[3]
        );
        this.mRoot = (RelativeLayout) bindings[0];
        // The root's tag is cleared after mapping, and setRootTag then attaches this binding to
        // the root view.
        this.mRoot.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and requests the first rebind.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Nothing is bound, so executing only clears the pending flag.
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True between invalidateAll and the next executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no change calls for a rebind.
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returning false tells callers that this layout has no variable to accept the value.
        return false;
    }
}
