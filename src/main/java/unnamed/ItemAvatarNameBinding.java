/*
 * Holds typed references to a layout with a root LinearLayout, a round avatar image and a name
 * TextView. There are no data variables: setVariable rejects every id, and executeBindings only
 * clears the dirty flag. The constructor's invalidateAll leaves the binding pending until that
 * first pass runs.
 */
package unnamed;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baijiahulian.tianxiao.crm.sdk.R;
import com.baijiahulian.tianxiao.views.TXRoundImageView;

public class ItemAvatarNameBinding extends RoundAvatarBinding {
    
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Ids map to slots 1 and 2; slot 0 is the root, so mapBindings is given 3 slots.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    
    
    
    @NonNull
    public final LinearLayout rootLayout;
    
    
    
    public long mDirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_avatar, 1);
        sViewsWithIds.put(R.id.tv_name, 2);
                
    }

    public ItemAvatarNameBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public ItemAvatarNameBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0        
                , (TXRoundImageView) bindings[1]
                , (TextView) bindings[2]
                );
        // invalidateAll overwrites this -1 with 1, and any nonzero value reports pending bindings.
        this.mDirtyFlags = -1;
        this.rootLayout = (LinearLayout) bindings[0];
        // The root's tag is cleared, then setRootTag links this binding to root.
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
        return false;
    }
}
