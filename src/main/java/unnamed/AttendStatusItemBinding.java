/*
 * Binds an item layout of seven views: the RelativeLayout root plus six views found by id, which
 * are handed to the base class in its own parameter order. No variables or observable fields
 * exist, so the binding only tracks one dirty flag. The constructor maps the views, clears the
 * root's tag, attaches itself with setRootTag and then calls invalidateAll, so a first rebind is
 * always requested.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.uikit.avatar.TXAvatarView;

public class AttendStatusItemBinding extends AttendBindingBase
{
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    /**
     * Starts at -1, with every bit set, so hasPendingBindings is true before the first
     * executeBindings.
     */
    public long mDirtyFlags = -1L;

    // Maps view ids to their slot in the bindings array; slot 0 is the root.
    static {
        sIncludes = null;
        (sViewsWithIds = new SparseIntArray()).put(R.id.iv_select, 1);
        AttendStatusItemBinding.sViewsWithIds.put(R.id.iv_avatar, 2);
        AttendStatusItemBinding.sViewsWithIds.put(R.id.tv_name, 3);
        AttendStatusItemBinding.sViewsWithIds.put(R.id.tv_attend_status, 4);
        AttendStatusItemBinding.sViewsWithIds.put(R.id.tv_status, 5);
        AttendStatusItemBinding.sViewsWithIds.put(R.id.vwDivider, 6);
    }
    public AttendStatusItemBinding(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root) {
        // The count 7 covers the root at slot 0 plus the six ids mapped in the static block.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, AttendStatusItemBinding.sIncludes, AttendStatusItemBinding.sViewsWithIds));
    }
    public AttendStatusItemBinding(final DataBindingComponent bindingComponent, final View view, final Object[] array) {
        // Arguments follow the base constructor's order, not slot order: avatar 2, select icon 1,
        // root 0, then 4, 3, 5 and 6. Each cast must match the view at its slot. The 0 is the
        // number of observable fields.
        super(bindingComponent, view, 0, (TXAvatarView) array[2], (ImageView) array[1], (RelativeLayout) array[0], (TextView) array[4],
                (TextView) array[3], (TextView) array[5], (View) array[6]);
        this.rootLayout.setTag(null);
        this.setRootTag(view);
        this.invalidateAll();
    }

    // No bound variables: only the dirty flags are cleared.
    @Override
    public void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return false || this.mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 1 is the only flag bit used; requestRebind schedules executeBindings, which resets
            // it to 0.
            this.mDirtyFlags = 1;
        }
        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
