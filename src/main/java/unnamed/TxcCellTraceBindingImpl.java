/*
 * Builds the trace-cell binding from an inflated view whose root is a ConstraintLayout. The
 * two-argument constructor has mapBindings fill a twelve-slot array using sViewsWithIds. The array
 * constructor casts each slot to the type its base-constructor parameter expects, keeps slot 0 as
 * rootLayout and calls invalidateAll. mDirtyFlags, guarded by the instance lock, is the only
 * mutable state: invalidateAll sets it to 1 and calls requestRebind, executeBindings clears it,
 * and hasPendingBindings reports whether it is nonzero.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.Space;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.baijiahulian.tianxiao.crm.sdk.R;
import com.baijiahulian.tianxiao.crm.sdk.utils.TXCAudioLoadView;
import com.baijiahulian.tianxiao.uikit.avatar.TXAvatarView;
import com.baijiahulian.tianxiao.uikit.comment.TXCommentView;

/**
 * A binding that has no expressions. It only locates its 12 views, and executeBindings() just clears the flags.
 */
public class TxcCellTraceBindingImpl extends TxcCellTraceBinding {

    /**
     * Left null in the static block because there are no included layouts to map.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fl_avatar, 1);
        sViewsWithIds.put(R.id.iv_avatar, 2);
        sViewsWithIds.put(R.id.tv_name, 3);
        sViewsWithIds.put(R.id.tv_time, 4);
        sViewsWithIds.put(R.id.cv_content, 5);
        sViewsWithIds.put(R.id.av_no_url, 6);
        sViewsWithIds.put(R.id.tv_blue_tag, 7);
        sViewsWithIds.put(R.id.tv_yellow_tage, 8);
        sViewsWithIds.put(R.id.tv_green_tag, 9);
        sViewsWithIds.put(R.id.space, 10);
        // These indexes must match the positions cast in the constructor below. Index 0 is the
        // root and is not listed.
        sViewsWithIds.put(R.id.iv_pop_menu, 11);
    }
    // views
    @NonNull
    public final ConstraintLayout rootLayout;
    /**
     * Starts with all bits set, so the first hasPendingBindings() call reports pending work until executeBindings() runs.
     */
    public long mDirtyFlags = -1L;
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reads mDirtyFlags under the same lock that invalidateAll and executeBindings use, so
            // a write made on another thread is seen.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    public TxcCellTraceBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is the total view count: the root plus the 11 ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    public TxcCellTraceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot-to-parameter examples: tv_blue_tag is slot 7 and lands in tvBlueTag, tv_green_tag
        // is 9 and lands in tvGreenTag, and iv_pop_menu is 11 and is passed as imageView.
        // fl_avatar (1) and space (10) go to parameters the base class does not keep.
        super(bindingComponent, root, 0
            , (TXCAudioLoadView) bindings[6]
            , (TXCommentView) bindings[5]
            , (FrameLayout) bindings[1]
            , (TXAvatarView) bindings[2]
            , (ImageView) bindings[11]
            , (Space) bindings[10]
            , (TextView) bindings[7]
            , (TextView) bindings[9]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[8]
            );
        // Only the root gets its own field here. The other views are passed to the superclass
        // constructor.
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears any tag on the root view; setRootTag then records this binding on root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Schedules the first pass, which only clears the flags.
        invalidateAll();
    }
    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false: there are no observed fields whose change could invalidate the binding.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Always false, so a caller setting any variable id learns that it was not used.
        return false;
    }
}
