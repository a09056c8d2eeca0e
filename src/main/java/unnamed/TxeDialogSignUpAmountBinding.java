/*
 * Concrete binding for the sign-up amount dialog. The two-argument constructor has mapBindings
 * fill a 21-slot array from the view tree. The three-argument constructor casts slots 1 to 20 to
 * the parameter types of TxeDialogSignUpAmountBindingBase and passes them in slot order, with slot
 * 0 being the root. There are no variables, so the flag methods only set and clear bit 0.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import com.baijiahulian.tianxiao.erp.sdk.R;

/**
 * Binding of txe_dialog_sign_up_amount: finds its views by id for the fields of
 * TxeDialogSignUpAmountBindingBase.
 */
public class TxeDialogSignUpAmountBinding extends TxeDialogSignUpAmountBindingBase {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Nothing is ever put into this map, so no slot is filled through an id lookup.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Bound by their binding_N tags; not in the layout, so left null: bottomMargin, bottomStart, endGuide, endGuideline, tvDeskTitle, tvEndType, clearText, errorText, updateText, maxText, middleText, sourceText
    }

    /**
     * Starts with every bit set, so hasPendingBindings is true until the first executeBindings.
     */
    public long mDirtyFlags = -1L;

    public TxeDialogSignUpAmountBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 21 slots: the root at 0 plus the 20 views handed to the base constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }

    public TxeDialogSignUpAmountBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot n becomes the base constructor's n-th view parameter. For example, slot 7 arrives
        // as tvBondName, which the base stores as subtitleText, and slot 18 arrives as hintText.
        super(bindingComponent, root, 0
                , (com.baijiahulian.tianxiao.views.TXDivider) bindings[1]
                , (com.baijiahulian.tianxiao.views.TXDivider) bindings[2]
                , (android.support.constraint.Guideline) bindings[3]
                , (android.support.constraint.Guideline) bindings[4]
                , (android.widget.ImageButton) bindings[5]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[10]
                , (android.widget.TextView) bindings[11]
                , (android.widget.TextView) bindings[12]
                , (android.widget.TextView) bindings[13]
                , (android.widget.TextView) bindings[14]
                , (android.widget.TextView) bindings[15]
                , (android.widget.TextView) bindings[16]
                , (android.widget.TextView) bindings[17]
                , (android.widget.TextView) bindings[18]
                , (android.widget.TextView) bindings[19]
                , (android.widget.TextView) bindings[20]
        );
        ((View) bindings[0]).setTag(null);
        // Stores this binding on the root view, so it can be found from that view later.
        setRootTag(root);
        // Runs after the super call has assigned all fields, marking the binding dirty and
        // scheduling a rebind.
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
            // Read under the same lock as the writes, so a partly written long is never seen.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables, so every id returns false and nothing is stored.
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, because no observable field is registered.
        return false;
    }

    @Override
    public void executeBindings() {
        // There is nothing to bind. Clearing the flag ends the pending state reported by
        // hasPendingBindings.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
