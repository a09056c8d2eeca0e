/*
 * Data binding for the message home banner, which holds the banner image view and the empty
 * placeholder. mapBindings fills three slots: the id-mapped views at 1 and 2, and the untagged
 * root at 0. The superclass receives the two mapped views already cast. With no variables, the
 * only state is a dirty flag set by invalidateAll and cleared by executeBindings.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.baijiahulian.common.image.CommonImageView;
import com.baijiahulian.tianxiao.marketing.sdk.R;

/**
 * Binding of txm_layout_wechat_message_home_banner; it has no variables.
 */
public class WechatMessageHomeBannerBinding extends TxmLayoutWechatMessageHomeBannerBinding {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.iv_banner, 1);
        sViewsWithIds.put(R.id.view_banner_empty, 2);
    }

    /**
     * All bits are set at creation, so hasPendingBindings stays true until executeBindings runs.
     */
    public long mDirtyFlags = -1L;

    public WechatMessageHomeBannerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    public WechatMessageHomeBannerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (CommonImageView) bindings[1], (View) bindings[2]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Marks the binding dirty and requests a rebind right after construction.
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
            return mDirtyFlags != 0;
        }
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
        // No fields are observed, so field changes never request a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id because the layout declares no variables.
        return false;
    }
}
