/*
 * Binds the notice student-group cell. mapBindings collects the root plus back_button and
 * title_text into a 3-slot array, and the constructor casts slot 1 to ImageButton and slot 2 to
 * TextView, passing them to the base class in that order. With nothing bound, the rest only
 * manages the pending flag under the instance lock: invalidateAll sets it and schedules a rebind,
 * executeBindings clears it, and hasPendingBindings reports it.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import com.baijiahulian.tianxiao.erp.sdk.R;

/**
 * Binding of txe_cell_class_zoom_notice_student_group: the views of the TxeCellClassZoomNoticeStudentGroupBindingBase layout, bound by id.
 */
public class TxeCellClassZoomNoticeStudentGroupBinding extends TxeCellClassZoomNoticeStudentGroupBindingBase {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.back_button, 1);
        sViewsWithIds.put(R.id.title_text, 2);
    }

    public long mDirtyFlags = -1L;

    public TxeCellClassZoomNoticeStudentGroupBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 is one more than the highest slot in sViewsWithIds; reading a slot 3 from this array
        // would throw ArrayIndexOutOfBoundsException.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    public TxeCellClassZoomNoticeStudentGroupBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ImageButton) bindings[1]
                , (TextView) bindings[2]
        );
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value marks the binding pending; 1 is used since there is no
            // per-variable bit to set.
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
