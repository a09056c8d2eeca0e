/*
 * Holds typed references to a row layout's root, avatar, title, date and content views. Nothing is
 * bound from data, so rebinds only reset the dirty flag. The root-only constructor maps the view
 * tree with mapBindings, and the array constructor passes the four views to the superclass and
 * keeps the root. invalidateAll then marks the binding pending.
 */
package unnamed;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baijiahulian.tianxiao.im.sdk.R;
import com.baijiahulian.tianxiao.uikit.avatar.TXAvatarView;

public class ItemAvatarDateBinding extends TxiCellMessageSearchMoreBinding {
    
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot 0 is the root and the ids take slots 1–4, so the array needs 5 entries.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    
    
    
    @NonNull
    public final RelativeLayout rootLayout;
    
    
    
    public long mDirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_avatar, 1);
        sViewsWithIds.put(R.id.tv_title, 2);
        sViewsWithIds.put(R.id.tv_date, 3);
        sViewsWithIds.put(R.id.tv_content, 4);
                
    }

    public ItemAvatarDateBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public ItemAvatarDateBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass's order: avatar, then slots 4, 3 and 2, which are
        // content, date and title.
        super(bindingComponent, root, 0        
                , (TXAvatarView) bindings[1]
                , (TextView) bindings[4]
                , (TextView) bindings[3]
                , (TextView) bindings[2]
                );
        // Nonzero flags make hasPendingBindings true. invalidateAll replaces this -1 with 1, and
        // executeBindings clears it to 0.
        this.mDirtyFlags = -1;
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clearing the root tag precedes setRootTag, which ties this binding to root.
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
