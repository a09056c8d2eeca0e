/*
 * Concrete binding for the enroll main layout. mapBindings gathers views into a 14-slot array, and
 * the constructor casts slots 1 to 13 and passes them to SearchListLayoutBinding. It then clears
 * the root's tag, tags the root with this binding and schedules a first rebind. No variables or
 * observed fields exist, so the only state is the dirty flag, which is read and written under a
 * lock on this.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.views.listview.TXListView;
import com.baijiahulian.tianxiao.views.text.TXEditText;

/**
 * Binding of txe_activity_enroll_main: the views of the SearchListLayoutBinding layout, bound by id
 * (etMobile is the mobile, etName the name, tvChooseCourse the choose-course button).
 */
public class TxeActivityEnrollMainBinding extends SearchListLayoutBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Ids fill slots 1, 2, 6, 7, 8, 10, 11 and 12. Slots 3, 4, 5, 9 and 13 have no id entry,
        // so mapBindings fills them only from views tagged for binding.
        sViewsWithIds.put(R.id.et_mobile, 1);
        sViewsWithIds.put(R.id.et_name, 2);
        sViewsWithIds.put(R.id.ll_quick_charge, 6);
        sViewsWithIds.put(R.id.ll_recharge, 7);
        sViewsWithIds.put(R.id.header_layout, 8);
        sViewsWithIds.put(R.id.rv_suggestion, 10);
        sViewsWithIds.put(R.id.tv_choose_course, 11);
        sViewsWithIds.put(R.id.tv_choose_student, 12);
        // Not in the layout, so left null: lineView, searchBarLayout, inputLayout, footerLayout, bottomLineView
    }

    public long mDirtyFlags = -1L;

    public TxeActivityEnrollMainBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 is one more than 13, the highest slot the constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    public TxeActivityEnrollMainBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts run in slot order, so slot n feeds the nth view parameter, and a null slot passes
        // its cast without error.
        super(bindingComponent, root, 0
                , (EditText) bindings[1]
                , (TXEditText) bindings[2]
                , (View) bindings[3]
                , (LinearLayout) bindings[4]
                , (LinearLayout) bindings[5]
                , (LinearLayout) bindings[6]
                , (LinearLayout) bindings[7]
                , (RelativeLayout) bindings[8]
                , (RelativeLayout) bindings[9]
                , (TXListView) bindings[10]
                , (TextView) bindings[11]
                , (TextView) bindings[12]
                , (View) bindings[13]
        );
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // The flag starts at -1, and invalidateAll sets it to 1 and requests a rebind; in either
        // case executeBindings only resets it to 0.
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
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
