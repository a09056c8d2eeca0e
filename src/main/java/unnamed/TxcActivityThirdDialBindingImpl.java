/*
 * Concrete binding for the third-party dial layout. mapBindings resolves the FrameLayout root and
 * nine id-tagged views into ten slots, and the second constructor casts them in the superclass's
 * parameter order. mDirtyFlags is the only mutable state: invalidateAll sets it and requests a
 * rebind, executeBindings clears it, and hasPendingBindings reads it, each inside
 * synchronized(this). No variables or observable fields exist, so a pass only clears the flag.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.baijiahulian.common.image.CommonImageView;
import com.baijiahulian.tianxiao.crm.sdk.R;
import com.trinea.AutoScrollViewPager;

public class TxcActivityThirdDialBindingImpl extends TxcActivityThirdDialBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Each view id is mapped to its slot in the bindings array. Slot 0 is the root.
        sViewsWithIds.put(R.id.iv_bg, 1);
        sViewsWithIds.put(R.id.tv_back, 2);
        sViewsWithIds.put(R.id.tv_name_short, 3);
        sViewsWithIds.put(R.id.tv_name, 4);
        sViewsWithIds.put(R.id.iv_fail, 5);
        sViewsWithIds.put(R.id.tv_timeout, 6);
        // vp_tip takes slot 7, which becomes bannerPager in the superclass.
        sViewsWithIds.put(R.id.vp_tip, 7);
        sViewsWithIds.put(R.id.tv_cancel, 8);
        sViewsWithIds.put(R.id.tv_repeat, 9);
    }
    /**
     * Read and written only inside synchronized(this) blocks in this class; 0 means no pass is
     * pending.
     */
    public long mDirtyFlags = -1L;
    // views
    @NonNull
    public final FrameLayout root;

    public TxcActivityThirdDialBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Allocates 10 slots: the root plus the 9 views listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    /**
     * The superclass order is ivBg, ivFail, tvBack, tvCancel, tvName, tvNameShort, tvRepeat,
     * tvTimeout, bannerPager, so the slots read are 1, 5, 2, 8, 4, 3, 9, 6, 7.
     */
    public TxcActivityThirdDialBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The array indices must match the slots assigned in sViewsWithIds. A mismatch gives a
        // ClassCastException or the wrong view.
        super(bindingComponent, root, 0
            , (CommonImageView) bindings[1]
            , (ImageView) bindings[5]
            , (TextView) bindings[2]
            , (TextView) bindings[8]
            , (TextView) bindings[4]
            , (TextView) bindings[3]
            , (TextView) bindings[9]
            , (TextView) bindings[6]
            , (AutoScrollViewPager) bindings[7]
            );
        // In this constructor, plain root means the View parameter; the FrameLayout field is
        // reached only as this.root, and setRootTag below receives the parameter.
        this.root = (FrameLayout) bindings[0];
        this.root.setTag(null);
        setRootTag(root);
        // mDirtyFlags starts at -1, and this sets it to 1 so that the first binding pass runs.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
                // Nothing is bound, so clearing the flag is the whole pass.
                mDirtyFlags = 0x0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Both -1 and 1 are nonzero, so this is true from construction until the first
            // executeBindings.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        // Called after the lock is released, so the scheduled pass does not contend with this
        // write.
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId,
        Object variable, int fieldId) {
        // The switch has only a default branch, so every local field id returns false and no field
        // change requests a rebind.
        switch (localFieldId) {
        default:
            return false;
        }
    }
    

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variable id returns false, because the layout declares no variables.
        return false;
    }
}
