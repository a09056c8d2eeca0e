/*
 * Binds a layout whose views sit in nine binding slots. Slot 0 is the root RelativeLayout, and
 * slots 1 to 8 are the views listed in sViewsWithIds, which the constructor passes on to
 * FundsCellBinding. No variables or observed fields are declared, so the binding state is a single
 * dirty flag. invalidateAll sets that flag and requests a rebind, and executeBindings clears it.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baijiahulian.tianxiao.erp.sdk.R;

public class TransactionRecordBinding extends FundsCellBinding {

	@Nullable
	public static final ViewDataBinding.IncludedLayouts sIncludes = null;
	@Nullable
	public static final SparseIntArray sViewsWithIds = new SparseIntArray();
	static {
		sViewsWithIds.put(R.id.tv_increase, 1);
		sViewsWithIds.put(R.id.tv_increase_value, 2);
		sViewsWithIds.put(R.id.tv_time, 3);
		sViewsWithIds.put(R.id.ll_content, 4);
		sViewsWithIds.put(R.id.ll_receipt, 5);
		sViewsWithIds.put(R.id.tv_receipt_value, 6);
		sViewsWithIds.put(R.id.ll_refund, 7);
		sViewsWithIds.put(R.id.tv_refund_value, 8);
	}
	/**
	 * Starts at -1, so a new binding reports pending bindings before its first executeBindings.
	 */
	public long mDirtyFlags = -1L;
	@NonNull
	public final RelativeLayout rootLayout;

	public TransactionRecordBinding(
			@Nullable DataBindingComponent bindingComponent,
			@NonNull View root) {
		// 9 is the slot count: the root plus the eight mapped views.
		this(
				bindingComponent,
				root,
				mapBindings(bindingComponent, root, 9, sIncludes,
						sViewsWithIds));
	}

	public TransactionRecordBinding(
			DataBindingComponent bindingComponent,
			View root, Object[] bindings) {
		// The superclass takes the views in its own order, not in slot order, so slots 4, 5 and 7
		// come first as LinearLayouts.
		super(bindingComponent, root, 0, (LinearLayout) bindings[4], (LinearLayout) bindings[5], (LinearLayout) bindings[7], (TextView) bindings[1], (TextView) bindings[2], (TextView) bindings[6], (TextView) bindings[8], (TextView) bindings[3]
		);
		this.rootLayout = (RelativeLayout) bindings[0];
		this.rootLayout.setTag(null);
		setRootTag(root);
		invalidateAll();
	}

	@Override
	public void executeBindings() {
		synchronized (this) {
			mDirtyFlags = 0;
		}
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			if (mDirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			mDirtyFlags = 1;
		}
		requestRebind();
	}

	@Override
	public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// Nothing is observed, so no field change ever triggers a rebind.
		return false;
	}

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // There are no variables to set, so every id is rejected.
        return false;
    }
}
