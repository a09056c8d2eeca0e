/*
 * Binds a layout of thirteen id'd views plus its root RelativeLayout. The id table gives each view
 * a slot in the bindings array, and the constructor hands those slots to the superclass in its
 * parameter order. The layout has no binding variables or observed fields, so a rebind only clears
 * the dirty flags.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import com.baijiahulian.tianxiao.crm.sdk.R;

public class ExpandPanelBinding extends TxcActivityChooseClassBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array; slot 0 is the root, which is why
     * mapBindings is asked for 14 slots.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tx_layout_title, 1);
        sViewsWithIds.put(R.id.fl_container, 2);
        sViewsWithIds.put(R.id.rl_bottom, 3);
        sViewsWithIds.put(R.id.tv_confirm, 4);
        sViewsWithIds.put(R.id.line_bottom, 5);
        sViewsWithIds.put(R.id.ll_chosen_count, 6);
        sViewsWithIds.put(R.id.tv_class_count, 7);
        sViewsWithIds.put(R.id.tv_student_count, 8);
        sViewsWithIds.put(R.id.iv_expand, 9);
        sViewsWithIds.put(R.id.rl_expand, 10);
        sViewsWithIds.put(R.id.vm_expand_shadow, 11);
        sViewsWithIds.put(R.id.ll_expand_content, 12);
        sViewsWithIds.put(R.id.lv_expand, 13);
    }

    // nonzero while bindings are pending
    public long mDirtyFlags = -1L;
    @NonNull
    public final RelativeLayout mRoot;

    public ExpandPanelBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    /**
     * With no expressions to evaluate, executing bindings only marks everything clean.
     */
    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    /**
     * Marks everything dirty under the lock, then requests a rebind outside it. The constructor
     * calls this, so a new binding starts with pending bindings.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    /**
     * Each cast reads the slot that sViewsWithIds gave that view's id, in the superclass
     * constructor's parameter order; the 0 is the count of observed local fields.
     */
    public ExpandPanelBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.FrameLayout) bindings[2]
                , (android.widget.ImageView) bindings[9]
                , (android.view.View) bindings[5]
                , (android.widget.LinearLayout) bindings[6]
                , (android.widget.LinearLayout) bindings[12]
                , (com.baijiahulian.tianxiao.views.listview.TXListView) bindings[13]
                , (android.widget.RelativeLayout) bindings[3]
                , (android.widget.RelativeLayout) bindings[10]
                , (com.baijiahulian.tianxiao.views.text.TXThreeTextView) bindings[7]
                , (android.widget.TextView) bindings[4]
                , (com.baijiahulian.tianxiao.views.text.TXThreeTextView) bindings[8]
                , (android.view.View) bindings[1]
                , (android.view.View) bindings[11]
        );
        this.mRoot = (android.widget.RelativeLayout) bindings[0];
        this.mRoot.setTag(null);
        // Tags the root view with this binding so it can be found from the view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Returning false reports that this layout uses no variable with the given id.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
