/*
 * Writes an account model's organisation name and slogan into two TextViews of a card layout, and
 * keeps references to its logo and container views. setModel, or setVariable with the model id,
 * stores the model, sets dirty bit 0x1 and schedules a rebind; invalidateAll sets bit 0x2.
 * executeBindings snapshots and clears the flags under the lock. If either bit was set, it reads
 * both strings from the model and passes them to TextBinder.
 */
package unnamed;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baijia.gaotuup.R;
import com.baijiahulian.tianxiao.model.TXAccountModel;

import de.hdodenhof.circleimageview.CircleImageView;

public class OrganCardBinding extends BaseOrganCardBinding {
    
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    
    
    
    @NonNull
    public final RelativeLayout rootLayout;
    
    
    
    public long mDirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 3–6 come from ids. Slot 0 is the root and slots 1 and 2 are the two TextViews,
        // which is why mapBindings is asked for 7 slots.
        sViewsWithIds.put(R.id.iv_tx_logo, 3);
        sViewsWithIds.put(R.id.ll_organ_card, 4);
        sViewsWithIds.put(R.id.rl_add_logo, 5);
        sViewsWithIds.put(R.id.iv_logo, 6);
                
    }

    public OrganCardBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    public OrganCardBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0        
                , (CircleImageView) bindings[6]
                , (ImageView) bindings[3]
                , (LinearLayout) bindings[4]
                , (RelativeLayout) bindings[5]
                , (TextView) bindings[1]
                , (TextView) bindings[2]
                );
        this.mDirtyFlags = -1;
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        // The two TextViews written in executeBindings get their tags cleared, like the root.
        this.tvOrgName.setTag(null);
        this.tvOrgSlogan.setTag(null);
        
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
            // 2 is the full-invalidate bit; executeBindings tests it together with the model bit
            // 0x1 through the mask 0x3.
            mDirtyFlags = 2;
        }
        requestRebind();
    }
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and zeroing under the lock means a setModel arriving mid-pass sets a fresh
            // bit and requests another rebind rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String myTAccountModelOrgName = null;
        com.baijiahulian.tianxiao.model.TXAccountModel model = mModel;
        java.lang.String myTAccountModelOrgSlogan = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null model leaves both strings null, and null is still passed to TextBinder
                // for both views.
                if (model != null) {
                    // read model.orgName
                    myTAccountModelOrgName = model.orgName;
                    // read model.orgSlogan
                    myTAccountModelOrgSlogan = model.orgSlogan;
                }
        }
        // After only setModel, dirtyFlags is 0x1 and 0x1 & 0x3 is nonzero, so both views are
        // rewritten.
        if ((dirtyFlags & 0x3L) != 0) {

            TextBinder.setText(this.tvOrgName, myTAccountModelOrgName);
            TextBinder.setText(this.tvOrgSlogan, myTAccountModelOrgSlogan);
        }
    }
    @Override
    public void setModel(@Nullable TXAccountModel Model) {
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    public boolean onFieldChange(
        int fieldId, Object variable, int variableId) {
        return false;
    }
      

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only the model variable is accepted; any other id sets nothing and returns false.
        if (BR.model == variableId) {
            setModel((TXAccountModel) variable);
            return true;
        }
        return false;
    }
}
