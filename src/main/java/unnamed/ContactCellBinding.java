/*
 * Binds a list cell whose root is a LinearLayout holding a selection icon, a round avatar and a
 * name text. The one-argument-view constructor has mapBindings find the views and fill a four-slot
 * array, which the second constructor unpacks into the superclass. No variables are bound:
 * setVariable accepts no id, and executeBindings only clears the dirty flag that invalidateAll
 * sets before requesting a rebind.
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
import android.widget.TextView;

import com.baijiahulian.tianxiao.crm.sdk.R;
import com.baijiahulian.tianxiao.views.TXRoundImageView;

public class ContactCellBinding extends TxcCellChooseFansBinding {
	
	@Nullable
	public static final ViewDataBinding.IncludedLayouts sIncludes = null;
	@Nullable
	public static final SparseIntArray sViewsWithIds = new SparseIntArray();
	/**
	 * Read and written only under synchronized(this); nonzero means a rebind is pending.
	 */
	public long dirtyFlags;
	
	@NonNull public final LinearLayout mboundView0;
	
	static {
		sViewsWithIds.put(R.id.iv_select, 1);
		sViewsWithIds.put(R.id.iv_avatar, 2);
		sViewsWithIds.put(R.id.tv_name, 3);
	}
	
	public ContactCellBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
		// The 4 is the slot count: the root at 0 plus the three ids registered in the static
		// block.
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
	}
	public ContactCellBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, 0
			, (TXRoundImageView) bindings[2]
			, (ImageView) bindings[1]
			, (TextView) bindings[3]
		);
		this.dirtyFlags = -1;
		this.mboundView0 = (LinearLayout) bindings[0];
		this.mboundView0.setTag(null);
		setRootTag(root);
		invalidateAll();
	}
	
	@Override
	public boolean hasPendingBindings() {
		synchronized(this) {
			return dirtyFlags != 0;
		}
	}
	
	@Override
	public void invalidateAll() {
		synchronized (this) {
			dirtyFlags = 0x1L;
		}
		requestRebind();
	}
	
	@Override
	public void executeBindings() {
		synchronized (this) {
			dirtyFlags = 0x0L;
		}
	}
	
	@Override
	public boolean onFieldChange(int unMapped, Object obj, int intVal) {
		return false;
	}
	

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
