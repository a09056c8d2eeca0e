/*
 * Holds typed references to a layout's root, toolbar, empty-state container, button and list view.
 * The layout has no bound variables, so a rebind only clears the pending flag. The root-only
 * constructor collects the views into an array with mapBindings, and the array constructor hands
 * them to the superclass and keeps the root. invalidateAll then schedules the first, empty pass.
 */
package unnamed;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.baijiahulian.tianxiao.crm.sdk.R;
import com.baijiahulian.tianxiao.views.listview.TXListView;

public class EmptyListBinding extends TxcActivityBatchToLeadPublicBinding {
    
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to array slots 1–4. Slot 0 belongs to the root, which is why mapBindings is
     * asked for 5 slots.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    
    
    
    
    @NonNull
    public final RelativeLayout rootLayout;
    
    
    
    /**
     * Any nonzero value means a rebind is pending: -1 at construction, 1 after invalidateAll, 0
     * after executeBindings.
     */
    public long mDirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.ll_empty, 2);
        sViewsWithIds.put(R.id.btn_public, 3);
        sViewsWithIds.put(R.id.listView, 4);
                
    }

    public EmptyListBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public EmptyListBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass takes the views in its own parameter order, not slot order: button (3),
        // list (4), container (2), then toolbar (1).
        super(bindingComponent, root, 0        
                , (Button) bindings[3]
                , (TXListView) bindings[4]
                , (LinearLayout) bindings[2]
                , (View) bindings[1]
                );
        this.mDirtyFlags = -1;
        this.rootLayout = (RelativeLayout) bindings[0];
        // The root's tag is cleared before setRootTag associates this binding with root.
        this.rootLayout.setTag(null);
        
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public boolean hasPendingBindings(){
        synchronized(this){
            if(mDirtyFlags != 0){
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll(){
        synchronized(this){
            mDirtyFlags = 1;
        }
        requestRebind();
    }
    @Override
    public void executeBindings() {
        synchronized(this){
            mDirtyFlags = 0;
        }
    }
    @Override
    public boolean onFieldChange(
        int fieldId, Object variable, int variableId) {
        return false;
    }
      

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable id is accepted, so every call reports the id as unhandled and nothing is
        // stored.
        return false;
    }
}
