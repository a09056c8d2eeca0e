/*
 * Turns the enroll schedule layout into typed fields. The first constructor has mapBindings walk
 * the root with the id table into a 7-slot array. The second constructor casts each slot to the
 * type the base constructor expects, in parameter order. The layout binds no variables, so the
 * only state is mDirtyFlags: invalidateAll sets it and then requests a rebind, executeBindings
 * clears it, and hasPendingBindings reads it, all under the lock on this.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.views.listview.TXListView;
import com.baijiahulian.tianxiao.views.text.TXThreeTextView;

/**
 * Binding of txe_activity_enroll_schedule: finds its views by id for the fields of
 * TxeActivityEnrollScheduleBindingBase.
 */
public class TxeActivityEnrollScheduleBinding extends TxeActivityEnrollScheduleBindingBase {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Each number is the slot the second constructor reads: first_stats lands in slot 4, which
        // is cast to TXThreeTextView and passed as firstStats.
        sViewsWithIds.put(R.id.first_stats, 4);
        sViewsWithIds.put(R.id.label, 5);
        sViewsWithIds.put(R.id.second_stats, 6);
        // Not in the layout, so left null: empty, list, sheet
    }

    public long mDirtyFlags = -1L;

    public TxeActivityEnrollScheduleBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 slots: the root at 0 and six constructor arguments. Slots 1 to 3 have no id entry, and
        // the base constructor does not store them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    public TxeActivityEnrollScheduleBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (View) bindings[1]
                , (TXListView) bindings[2]
                , (LinearLayout) bindings[3]
                , (TXThreeTextView) bindings[4]
                , (TextView) bindings[5]
                , (TXThreeTextView) bindings[6]
        );
        ((View) bindings[0]).setTag(null);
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
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for every id, because this layout declares no variables.
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
