/*
 * Collects the thirteen views with ids in an enroll record row, plus its root LinearLayout, and
 * passes the thirteen to the EnrollRecordBinding constructor in slot order. The binding defines no
 * variables and observes no fields. Constructing it sets one dirty bit and requests a rebind, and
 * executeBindings clears that bit without touching any view. mDirtyFlags is read and written only
 * under the instance lock.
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
import com.baijiahulian.tianxiao.style.TXMoneyView;
import com.baijiahulian.tianxiao.uikit.avatar.TXAvatarView;

public class TxeCellEnrollRecordBinding extends EnrollRecordBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slots 1 to 13 are the indexes the constructor reads. Adding an id means raising the
        // count passed to mapBindings and adding a matching cast.
        sViewsWithIds.put(R.id.avatar_image, 1);
        sViewsWithIds.put(R.id.contact_button, 2);
        sViewsWithIds.put(R.id.course_name_text, 3);
        sViewsWithIds.put(R.id.create_time_text, 4);
        sViewsWithIds.put(R.id.detail_button, 5);
        sViewsWithIds.put(R.id.footer_layout, 6);
        sViewsWithIds.put(R.id.money_view, 7);
        sViewsWithIds.put(R.id.pay_button, 8);
        sViewsWithIds.put(R.id.purchase_number_text, 9);
        sViewsWithIds.put(R.id.remark_text, 10);
        sViewsWithIds.put(R.id.status_text, 11);
        sViewsWithIds.put(R.id.student_name_text, 12);
        sViewsWithIds.put(R.id.waiting_view, 13);
    }
    public long mDirtyFlags = -1L;
    // views
    @NonNull
    public final LinearLayout mboundView0;

    public TxeCellEnrollRecordBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 slots: the root at 0 plus the 13 ids, so the largest index read, 13, is in range.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    public TxeCellEnrollRecordBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments go in slot order, so slot 7 (money_view) is cast to TXMoneyView. A cast that
        // does not match the inflated view's class throws ClassCastException here.
        super(bindingComponent, root, 0
            , (TXAvatarView) bindings[1]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[5]
            , (LinearLayout) bindings[6]
            , (TXMoneyView) bindings[7]
            , (TextView) bindings[8]
            , (TextView) bindings[9]
            , (TextView) bindings[10]
            , (TextView) bindings[11]
            , (TextView) bindings[12]
            , (View) bindings[13]
            );
        // The root is kept as this class's own field and is not passed to the parent; Java
        // requires the super call to come first.
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True between construction and the first executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The switch has no cases, so every local field id falls through to false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
