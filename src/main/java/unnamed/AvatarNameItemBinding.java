/*
 * Data binding for a row layout that holds an avatar, a name and a divider. The static table and
 * mapBindings put the root container at array slot 0 and the three child views at slots 1 to 3,
 * and the second constructor hands those slots to the base class. The binding declares no
 * variables or observable fields, so setVariable and onFieldChange always return false.
 * executeBindings only clears the dirty flag.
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

import com.baijiahulian.tianxiao.im.sdk.R;
import com.baijiahulian.tianxiao.uikit.avatar.TXAvatarView;
import com.baijiahulian.tianxiao.views.TXDivider;

public class AvatarNameItemBinding extends AvatarNameItemBindingBase {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    public static final SparseIntArray viewsWithIds;
    /**
     * Starting at -1 sets every bit, so hasPendingBindings reports true until the first
     * executeBindings; every read and write is made under synchronized(this).
     */
    public long dirtyFlags = -1;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewsWithIds = sparseIntArray;
        // These values are slots in the array that mapBindings returns, and the second constructor
        // casts objArr[1], [2] and [3] in the same order, so a new id needs both a new slot here
        // and a matching cast there.
        sparseIntArray.put(R.id.iv_avatar, 1);
        sparseIntArray.put(R.id.tv_name, 2);
        sparseIntArray.put(R.id.tx_divider, 3);
    }

    public AvatarNameItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        // The 4 is the array length: the root container at slot 0 plus the three mapped views.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 4, includedLayouts, viewsWithIds));
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        // The flag is set under the lock and requestRebind is called outside it, which schedules a
        // later executeBindings.
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public AvatarNameItemBinding(DataBindingComponent bindingComponent, View view, Object[] objArr) {
        super(bindingComponent, view, 0, (TXAvatarView) objArr[1], (RelativeLayout) objArr[0], (TextView) objArr[2], (TXDivider) objArr[3]);
        // The tag on the root container is cleared before setRootTag stores this binding on the
        // view, and invalidateAll then marks the binding dirty.
        this.container.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
