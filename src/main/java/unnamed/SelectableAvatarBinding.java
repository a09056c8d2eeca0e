/*
 * Data-binding class for an avatar row with a RelativeLayout root. The id table tags the select
 * icon, avatar, status text, name text and divider, and mapBindings fills a six-slot array with
 * the root at slot 0. The second constructor passes slots 5, 2, 1, 4 and 3 to the base class and
 * keeps the root as container. With no variables, executeBindings only clears the dirty flag set
 * by invalidateAll.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import com.baijiahulian.tianxiao.erp.sdk.R;

public class SelectableAvatarBinding extends AvatarItemBindingBase {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts INCLUDES = null;

    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.iv_select, 1);
        sViewsWithIds.put(R.id.iv_avatar, 2);
        sViewsWithIds.put(R.id.tv_status, 3);
        sViewsWithIds.put(R.id.tv_name, 4);
        sViewsWithIds.put(R.id.divider, 5);
    }

    // views
    @NonNull
    public final RelativeLayout container;

    // values
    public long dirtyFlags = -1L;

    @Override
    public void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L)
                return true;
        }
        return false;
    }

    public SelectableAvatarBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // There are six slots: slot 0 for the container plus the five tagged ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, INCLUDES, sViewsWithIds));
    }

    public SelectableAvatarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order is divider, avatar, select icon, name, status and must match the base
        // constructor's parameters; swapping slots would cast or bind the wrong view.
        super(bindingComponent, root, 0
                , (android.view.View) bindings[5]
                , (com.baijiahulian.tianxiao.views.TXRoundImageView) bindings[2]
                , (android.widget.ImageView) bindings[1]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[3]
        );
        this.container = (android.widget.RelativeLayout) bindings[0];
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        // requestRebind schedules executeBindings, which resets dirtyFlags to 0.
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
