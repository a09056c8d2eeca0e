/*
 * Concrete data binding for the discussion chat-room layout, with no binding variables. A static
 * table maps ten view ids to slots 1 to 10 of the array that mapBindings fills from the root view,
 * and slot 0 holds the root layout. The array constructor casts those slots into ChatRoomBinding's
 * parameter order. The dirty flags only record that a rebind is pending: executeBindings clears
 * them without touching any view.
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

import com.baijiahulian.tianxiao.views.listview.TXListView;
import com.baijiahulian.tianxiao.welive.sdk.R;
import com.baijiahulian.tianxiao.welive.sdk.uikit.TXWLDiscussRecyclerView;
import com.baijiahulian.tianxiao.welive.sdk.uikit.TXWLEditText;

public class DiscussBinding extends ChatRoomBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Each value is an index into the bindings array. mapBindings is asked for 11 slots, so
        // indices 0 to 10 are valid.
        sViewsWithIds.put(R.id.tx_layout_title, 1);
        sViewsWithIds.put(R.id.rl_input, 2);
        sViewsWithIds.put(R.id.tv_send_text, 3);
        sViewsWithIds.put(R.id.et_input, 4);
        sViewsWithIds.put(R.id.listView, 5);
        sViewsWithIds.put(R.id.ll_arrow, 6);
        sViewsWithIds.put(R.id.iv_arrow, 7);
        sViewsWithIds.put(R.id.tv_discuss_count, 8);
        sViewsWithIds.put(R.id.tv_discuss, 9);
        sViewsWithIds.put(R.id.rv_discuss, 10);
    }
    @NonNull
    public final RelativeLayout rootView;

    /**
     * Starts at -1, with all bits set, so a pending rebind is reported before the constructor's
     * invalidateAll sets the value to 1.
     */
    public long dirtyFlags = -1L;
    public DiscussBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    public DiscussBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed local fields, which matches onFieldChange always returning false.
        super(bindingComponent, root, 0
                , (TXWLEditText) bindings[4]
                , (ImageView) bindings[7]
                , (TXListView) bindings[5]
                , (LinearLayout) bindings[6]
                , (RelativeLayout) bindings[2]
                , (TXWLDiscussRecyclerView) bindings[10]
                , (TextView) bindings[9]
                , (TextView) bindings[8]
                , (TextView) bindings[3]
                , (View) bindings[1]
        );
        this.rootView = (RelativeLayout) bindings[0];
        // Clears the root's tag first, then setRootTag ties the root view to this binding.
        this.rootView.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and requests a rebind, so executeBindings runs once after
        // creation.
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
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value means a rebind is pending. invalidateAll sets it to 1 and
            // executeBindings resets it to 0.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int index, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared, so every variable id is rejected with false.
        return false;
    }
}
