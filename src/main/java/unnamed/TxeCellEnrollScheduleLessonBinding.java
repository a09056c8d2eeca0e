/*
 * Finds the eight views of a lesson row and hands them to TxeCellEnrollScheduleLessonBindingBase
 * in the parameter order it declares. The root itself is passed as the container. There are no
 * variables or observed fields, so the binding's whole lifecycle is the dirty flag: set by
 * invalidateAll during construction and cleared by executeBindings when the base class runs the
 * pending pass.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baijiahulian.tianxiao.erp.sdk.R;

/**
 * Binding for a list item with eight views; the root RelativeLayout becomes the superclass field
 * container.
 */
public class TxeCellEnrollScheduleLessonBinding extends TxeCellEnrollScheduleLessonBindingBase {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Filled in the static block, so the table is complete before any constructor passes it to
        // mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_choose, 1);
        sViewsWithIds.put(R.id.ll_content, 2);
        sViewsWithIds.put(R.id.iv_locked, 3);
        sViewsWithIds.put(R.id.tv_name, 4);
        sViewsWithIds.put(R.id.tv_date, 5);
        sViewsWithIds.put(R.id.tv_time, 6);
        sViewsWithIds.put(R.id.tv_in_class, 7);
    }
    /**
     * This starts with all bits set, so a fresh binding reports that it has pending bindings.
     */
    public long mDirtyFlags = -1L;

    public TxeCellEnrollScheduleLessonBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the number of views: the root at index 0 plus the seven that have ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    /**
     * The argument order follows the parent's parameters, not slot order. Slot 3 (iv_locked) comes
     * second, slot 2 (ll_content) third, and the root at slot 0 goes fourth as container.
     */
    public TxeCellEnrollScheduleLessonBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the type of the view found at that index of sViewsWithIds.
        super(bindingComponent, root, 0, (ImageView) bindings[1]
                , (ImageView) bindings[3]
                , (LinearLayout) bindings[2]
                , (RelativeLayout) bindings[0]
                , (TextView) bindings[5]
                , (TextView) bindings[7]
                , (TextView) bindings[4]
                , (TextView) bindings[6]
        );
        // container is the root from slot 0. Its layout tag is cleared before setRootTag stores
        // this binding on it.
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // No view is updated; the pass only records that nothing is pending.
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // After construction only bit 0x1 is ever set, so this is true exactly between
            // invalidateAll and executeBindings.
            if (mDirtyFlags != 0L)
                return true;
            return false;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so this never asks for a rebind.
        return false;
    }

    /**
     * Marks the only dirty bit and schedules a rebind.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables, so every id is refused.
        return false;
    }
}
