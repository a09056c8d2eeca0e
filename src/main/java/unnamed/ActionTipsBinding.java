/*
 * Data-binding class for a layout with a LinearLayout root and four tagged text children. The
 * static id table lets mapBindings fill a five-slot array, with slot 0 as the root and slots 1 to
 * 4 as the TextViews, and the second constructor hands those views to the base class. No variables
 * are declared, so setVariable and onFieldChange return false and executeBindings only clears the
 * dirty flag that invalidateAll raises in the constructor.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.baijiahulian.tianxiao.erp.sdk.R;

public class ActionTipsBinding extends ActionTipsBindingBase {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts INCLUDES = null;

    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Each value is the view's slot in the array from mapBindings; slot 0 is kept for the
        // root, which is why the count passed below is 5.
        sViewsWithIds.put(R.id.tv_type, 1);
        sViewsWithIds.put(R.id.tv_tips, 2);
        sViewsWithIds.put(R.id.tv_action_1, 3);
        sViewsWithIds.put(R.id.tv_action_2, 4);
    }

    // views
    @NonNull
    public final LinearLayout container;

    // values
    public long dirtyFlags = -1L;

    @Override
    public void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L)
                return true;
        }
        return false;
    }

    public ActionTipsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, INCLUDES, sViewsWithIds));
    }

    public ActionTipsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots go in the order 3, 4, 2, 1, which the id table maps to tv_action_1, tv_action_2,
        // tv_tips and tv_type; reordering them would hand the wrong views to the base class.
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[1]
        );
        this.container = (android.widget.LinearLayout) bindings[0];
        this.container.setTag(null);
        setRootTag(root);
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
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
