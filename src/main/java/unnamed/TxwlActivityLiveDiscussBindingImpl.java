/*
 * Concrete binding for the discuss layout, which has no variables. The two-argument constructor
 * lets mapBindings gather the root and five views with ids into six slots. The array constructor
 * hands them to the base class by slot, keeps the RelativeLayout root, clears its tag and calls
 * invalidateAll. From then on mDirtyFlags, guarded by synchronized(this), is the only state:
 * invalidateAll sets it and requests a rebind, executeBindings clears it, and hasPendingBindings
 * reports it.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baijiahulian.tianxiao.views.listview.TXListView;
import com.baijiahulian.tianxiao.welive.sdk.R;
import com.baijiahulian.tianxiao.welive.sdk.uikit.TXWLEditText;

public class TxwlActivityLiveDiscussBindingImpl
        extends TxwlActivityLiveDiscussBinding {
  
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        
        // These map view ids to binding slots; slot 0 is the root, so ids start at 1.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_back, 1);
        // Slot 2 is the RelativeLayout that the base constructor accepts but does not store.
        sViewsWithIds.put(R.id.rl_input, 2);
        sViewsWithIds.put(R.id.tv_send_text, 3);
        sViewsWithIds.put(R.id.et_input, 4);
        sViewsWithIds.put(R.id.listView, 5);
    }
    
    
    /**
     * Starts all ones so the binding counts as dirty until the first executeBindings.
     */
    public long mDirtyFlags = -1L;
    @NonNull
    public final RelativeLayout mRoot;

    public TxwlActivityLiveDiscussBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root plus the five ids listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public TxwlActivityLiveDiscussBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts must match the slots in sViewsWithIds, for example slot 4 is the edit text and
        // slot 5 the list view.
        super(bindingComponent, root, 0
            , (TXWLEditText) bindings[4]
            , (TXListView) bindings[5]
            , (RelativeLayout) bindings[2]
            , (TextView) bindings[1]
            , (TextView) bindings[3]
            );
        // Slot 0 is the root, and this cast throws unless the layout's root is a RelativeLayout.
        this.mRoot = (RelativeLayout) bindings[0];
        this.mRoot.setTag(null);
        
        // setRootTag ties the root to this binding; invalidateAll then sets flag 1, so
        // hasPendingBindings stays true until the first executeBindings.
        setRootTag(root);
        invalidateAll();
    }

    

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The single dirty bit 1 covers the whole layout, since it has no variables or
                // observed fields.
                mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This is true from construction until executeBindings runs, and again after every
            // invalidateAll.
            if (mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // There are no expressions to evaluate, so binding only clears the dirty flags.
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
