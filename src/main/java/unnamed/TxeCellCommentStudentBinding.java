/*
 * Maps the root plus five id-tagged views of a comment row into a 6-slot array. It passes the
 * avatar, the three-part text view and three TextViews in slot order to CommentItemBindingBase,
 * and this class keeps the RelativeLayout root. It has no variables or observed fields. The
 * constructor ends with invalidateAll, which sets bit 0 and requests a rebind, and executeBindings
 * only clears the flags.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import com.baijiahulian.tianxiao.erp.sdk.R;

/**
 * Binding for a comment item with no bound variables.
 */
public class TxeCellCommentStudentBinding extends CommentItemBindingBase {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts INCLUDES = null;

    /**
     * The static block fills the map when the class loads, which happens before the constructor
     * passes it to mapBindings.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Values are slots in the bindings array; slot 0 is the root container.
        sViewsWithIds.put(R.id.iv_avatar, 1);
        sViewsWithIds.put(R.id.tv_name, 2);
        sViewsWithIds.put(R.id.tv_status, 3);
        sViewsWithIds.put(R.id.tv_student_comment, 4);
        sViewsWithIds.put(R.id.tv_teacher_comment, 5);
    }

    // views
    @NonNull
    public final RelativeLayout container;

    // values
    public long dirtyFlags = -1L;

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Clearing the flags is the entire pass, since no view depends on data.
            dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts as pending, including the initial -1.
            if (dirtyFlags != 0L)
                return true;
        }
        return false;
    }

    public TxeCellCommentStudentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 slots: root plus five mapped ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, INCLUDES, sViewsWithIds));
    }

    public TxeCellCommentStudentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in ascending order. Slots 3 to 5 (tv_status, tv_student_comment,
        // tv_teacher_comment) are all TextViews, so reordering them compiles but binds the wrong
        // views. A slot holding another widget type fails with ClassCastException.
        super(bindingComponent, root, 0
                , (com.baijiahulian.tianxiao.uikit.avatar.TXAvatarView) bindings[1]
                , (com.baijiahulian.tianxiao.views.text.TXThreeTextView) bindings[2]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[5]
        );
        this.container = (android.widget.RelativeLayout) bindings[0];
        // Clears the tag used to find the root during mapping.
        this.container.setTag(null);
        setRootTag(root);
        // invalidateAll comes after the root is set, so the requested rebind sees a finished
        // binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is registered, with a local field count of 0, so no change is ever
        // reported.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The binding declares no variables, so every id is rejected.
        return false;
    }
}
