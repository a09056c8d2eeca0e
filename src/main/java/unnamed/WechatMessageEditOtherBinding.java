/*
 * Data binding with no variables or expressions. mapBindings fills a seven-slot array: slots 3 to
 * 6 come from the id map, and slots 0 to 2 hold the comment bar and the two linear layouts, which
 * have no ids. The constructor hands the typed views to the superclass, clears their binding tags,
 * tags the root and marks the binding dirty. executeBindings then only resets the dirty flag.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.baijiahulian.tianxiao.marketing.sdk.R;
import com.baijiahulian.tianxiao.uikit.comment.TXCommentBarLayout;
import com.baijiahulian.tianxiao.uikit.comment.TXCommentEditView;

/**
 * Binding of txm_activity_wechat_message_edit_other: title, header, scroll content and the
 * comment bar; it has no variables.
 */
public class WechatMessageEditOtherBinding extends TxmActivityWechatMessageEditOtherBinding {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.layout_title, 3);
        sViewsWithIds.put(R.id.include_header, 4);
        sViewsWithIds.put(R.id.sv_root, 5);
        sViewsWithIds.put(R.id.txm_wechat_message_comment_view, 6);
    }

    /**
     * -1 sets every bit, so a new binding reports pending bindings until executeBindings runs.
     */
    public long mDirtyFlags = -1L;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final LinearLayout footerLayout;

    public WechatMessageEditOtherBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the slot count, one for each index from 0 to 6.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    public WechatMessageEditOtherBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (View) bindings[4], (View) bindings[3], (ScrollView) bindings[5],
                (TXCommentBarLayout) bindings[0], (TXCommentEditView) bindings[6]);
        contentLayout = (LinearLayout) bindings[1];
        contentLayout.setTag(null);
        footerLayout = (LinearLayout) bindings[2];
        footerLayout.setTag(null);
        // commentBar is the superclass field filled from slot 0.
        commentBar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Nothing is bound, so executing only clears the dirty flag.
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
        // No observable fields exist, so a change never triggers a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
