/*
 * Binds a card layout's views to fields of its superclass and has no bound variables. The static
 * table maps twelve view ids to slots 1 to 12. mapBindings fills a 13-slot array, with slot 0 the
 * root card, and the constructor casts each slot and hands them to the superclass. The dirty flag
 * only records whether a rebind is pending; executeBindings clears it and binds nothing.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;

import com.baijiahulian.tianxiao.erp.sdk.R;

public class CourseCardBinding extends TxeCellClassZoomClassBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Slot numbers are indexes into the bindings array read by the three-argument constructor,
        // so changing one means changing the matching cast there.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cl_root, 1);
        sViewsWithIds.put(R.id.tv_course_name, 2);
        sViewsWithIds.put(R.id.tv_course_type, 3);
        sViewsWithIds.put(R.id.rl_classroom, 4);
        sViewsWithIds.put(R.id.layout_classroom, 5);
        sViewsWithIds.put(R.id.tv_student_count, 6);
        sViewsWithIds.put(R.id.divider, 7);
        sViewsWithIds.put(R.id.iv_teachers, 8);
        sViewsWithIds.put(R.id.ll_unread, 9);
        sViewsWithIds.put(R.id.tv_wait_label, 10);
        sViewsWithIds.put(R.id.tv_unread_count, 11);
        sViewsWithIds.put(R.id.layout_teacher, 12);
    }
    // views
    @NonNull
    public final CardView rootView;
    /**
     * Starts at -1, every bit set, so the binding counts as pending until executeBindings first
     * clears it.
     */
    public long mDirtyFlags = -1L;

    public CourseCardBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    public CourseCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order: slot 7 (divider) comes
        // second and slot 12 (layout_teacher) fifth, so each cast must stay with its parameter.
        super(bindingComponent, root, 0
            , (android.support.constraint.ConstraintLayout) bindings[1]
            , (android.view.View) bindings[7]
            , (com.baijiahulian.tianxiao.uikit.avatar.TXOverlapAvatarView) bindings[8]
            , (com.baijiahulian.tianxiao.views.TXMultiTextWithUnitView) bindings[5]
            , (com.baijiahulian.tianxiao.views.TXMultiTextWithUnitView) bindings[12]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[10]
            );
        this.rootView = (CardView) bindings[0];
        // Clears the root view's tag before setRootTag attaches this binding to root.
        this.rootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        // Locking on this keeps the flag consistent between invalidateAll and a concurrent
        // executeBindings.
        synchronized(this) {
                mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        return false;
    }

    /**
     * No variables are declared, so every id is refused with false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
