/*
 * Turns the recharge student layout into a binding. mapBindings fills a 15-slot array using the id
 * table. The second constructor casts slots 1 to 14 to the types that SearchListBinding's
 * constructor takes, in its parameter order. No variables or observed fields exist, so the only
 * state here is mDirtyFlags: invalidateAll sets it before a rebind request, executeBindings clears
 * it, and hasPendingBindings reads it under the lock on this.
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
 * Binding of txe_activity_recharge_student: the views of the SearchListBinding layout, bound by id.
 */
public class TxeActivityRechargeStudentBinding extends SearchListBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Numbers must match the casts below: et_name in slot 2 is cast to TXEditText and
        // grid_view in slot 3 to TXGridView. A view of another type in either slot throws
        // ClassCastException while the binding is built.
        sViewsWithIds.put(R.id.et_mobile, 1);
        sViewsWithIds.put(R.id.et_name, 2);
        sViewsWithIds.put(R.id.grid_view, 3);
        sViewsWithIds.put(R.id.empty_layout, 8);
        sViewsWithIds.put(R.id.header_layout, 9);
        sViewsWithIds.put(R.id.rv_suggestion, 10);
        sViewsWithIds.put(R.id.tv_choose_student, 11);
        sViewsWithIds.put(R.id.tv_next, 12);
        sViewsWithIds.put(R.id.count_text, 13);
        // Not in the layout, so left null: addressInput, divider, filterButtonLayout, filterLayout, toolbarLayout, separator
    }

    public long mDirtyFlags = -1L;

    public TxeActivityRechargeStudentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 slots: the root at 0 and fourteen views; slots 4 to 7 and 14 have no id entry here.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    public TxeActivityRechargeStudentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.EditText) bindings[1]
                , (com.baijiahulian.tianxiao.views.text.TXEditText) bindings[2]
                , (com.baijiahulian.tianxiao.views.TXGridView) bindings[3]
                , (android.view.View) bindings[4]
                , (android.widget.LinearLayout) bindings[5]
                , (android.widget.LinearLayout) bindings[6]
                , (android.widget.LinearLayout) bindings[7]
                , (android.widget.LinearLayout) bindings[8]
                , (android.widget.RelativeLayout) bindings[9]
                , (com.baijiahulian.tianxiao.views.listview.TXListView) bindings[10]
                , (android.widget.TextView) bindings[11]
                , (android.widget.TextView) bindings[12]
                , (android.widget.TextView) bindings[13]
                , (android.view.View) bindings[14]
        );
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Called last, after every slot has been cast, so the binding starts out with a rebind
        // pending.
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
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every id: the local field count passed up is 0, so nothing is
        // observed.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
