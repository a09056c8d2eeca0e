/*
 * Concrete party editor binding. mapBindings fills a seven-slot view array guided by
 * sViewsWithIds, and the constructor routes the slots into the superclass and two LinearLayout
 * fields. mDirtyFlags alone records whether a pass is pending. With no included layouts and no
 * observed fields, executeBindings only resets that flag.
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
 * Binding for the party-notice editor: title, header, scroll content and a comment bar. It has no
 * bound variables.
 */
public class TxmActivityWechatMessageEditPartyBindingImpl extends TxmActivityWechatMessageEditPartyBinding {

    /**
     * No layouts are included, so mapBindings receives null here and only id and tag lookups fill
     * the array.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        // Indexes 0 to 2 are views with tags in the layout, not ids, so they are absent from this
        // map.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_title, 3);
        sViewsWithIds.put(R.id.include_header, 4);
        sViewsWithIds.put(R.id.sv_root, 5);
        sViewsWithIds.put(R.id.txm_wechat_message_comment_view, 6);
    }

    /**
     * The constructor's invalidateAll call overwrites -1 with 1, so a new binding reports pending
     * work either way.
     */
    public long mDirtyFlags = -1;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final LinearLayout footerLayout;

    public TxmActivityWechatMessageEditPartyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 slots: indexes 0 to 6.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    /**
     * Slots 4 and 3 go into the first two View parameters, slot 5 becomes the ScrollView and slot
     * 6 the edit view. The 0 passed on declares no observed fields, which matches onFieldChange.
     */
    public TxmActivityWechatMessageEditPartyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Index 0 is the comment bar, passed in the superclass argument order, not the array
        // order.
        super(bindingComponent, root, 0, (View) bindings[4], (View) bindings[3], (ScrollView) bindings[5], (TXCommentBarLayout) bindings[0], (TXCommentEditView) bindings[6]);
        // Slots 1 and 2 are the two LinearLayouts; each tag is cleared right after the view is
        // captured.
        contentLayout = (LinearLayout) bindings[1];
        contentLayout.setTag(null);
        footerLayout = (LinearLayout) bindings[2];
        footerLayout.setTag(null);
        // Tags used for mapping are cleared so they don't leak to callers.
        commentBar.setTag(null);
        setRootTag(root);
        // Schedules the first, empty binding pass.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Only the dirty state changes; there is nothing to bind.
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Pending from construction (-1) until executed.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value marks pending work; hasPendingBindings sees 1 until
            // executeBindings sets it to zero.
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables, so this never requests a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
