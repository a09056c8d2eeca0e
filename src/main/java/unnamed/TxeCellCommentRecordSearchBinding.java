/*
 * Maps the root plus seven id-tagged views of a search-result row into an 8-slot array. It casts
 * the slots and passes them to TxeCellCommentRecordSearchBindingBase in that constructor's
 * parameter order, while this class keeps the ConstraintLayout root. The base renames some
 * parameters when storing them. Through the slot order here and the base's assignments, each id
 * still ends up in the field of the same name. The dirty-flag cycle is the same no-variable one:
 * invalidateAll sets bit 0 and requests a rebind, and executeBindings clears the flags.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.uikit.avatar.TXStudentAvatarView;
import com.baijiahulian.tianxiao.uikit.avatar.TXTeacherAvatarView;

public class TxeCellCommentRecordSearchBinding extends TxeCellCommentRecordSearchBindingBase {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Seven ids take slots 1 to 7 with the root in slot 0, so mapBindings gets 8.
        sViewsWithIds.put(R.id.avatar_placeholder, 1);
        sViewsWithIds.put(R.id.iv_teacher, 2);
        sViewsWithIds.put(R.id.iv_student, 3);
        sViewsWithIds.put(R.id.tv_sender_name, 4);
        sViewsWithIds.put(R.id.comment, 5);
        sViewsWithIds.put(R.id.tv_receiver_name, 6);
        sViewsWithIds.put(R.id.tv_content, 7);
    }

    /**
     * All bits set so the binding is pending until first executed.
     */
    public long mDirtyFlags = -1L;
    @NonNull
    public final ConstraintLayout rootLayout;

    public TxeCellCommentRecordSearchBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    /**
     * Trace of the order: slot 5 (comment) goes in as tvTitle and is stored as comment, slot 6
     * (tv_receiver_name) is stored as tvReceiverName, and slot 4 (tv_sender_name) is stored as
     * tvSenderName. Slot 1 (avatar_placeholder) goes to the parameter the base drops. Changing the
     * slot order here and the base's renaming must be done together.
     */
    public TxeCellCommentRecordSearchBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the superclass parameter order, not slot order; a slot mismatch fails with
        // ClassCastException at construction.
        super(bindingComponent, root, 0
                , (View) bindings[1]
                , (TextView) bindings[5]
                , (TXStudentAvatarView) bindings[3]
                , (TXTeacherAvatarView) bindings[2]
                , (TextView) bindings[7]
                , (TextView) bindings[6]
                , (TextView) bindings[4]);
        // Slot 0 is the ConstraintLayout root, held by this class.
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // This is called after rootLayout is set, so the requested rebind never runs against a
        // half-built binding.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // No variables are bound, so executing only clears the flags.
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // Any non-zero value, including the initial -1, reports pending work.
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
            // This collapses all flags to bit 0, the only one this binding uses, and then asks for
            // a rebind.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {

        // No observable fields are bound, so this always reports no change.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable ids exist, so every value is rejected and nothing is stored.
        return false;
    }
}
