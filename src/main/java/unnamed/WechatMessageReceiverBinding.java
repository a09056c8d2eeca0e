/*
 * Binds a 13-view layout that has no variables and no observed fields. Each view id maps to a slot
 * in the bindings array, and the constructor passes those views up to the superclass, keeping the
 * root itself. The dirty flags only record whether a rebind is pending, since there is nothing to
 * bind.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.baijiahulian.tianxiao.marketing.sdk.R;
import com.baijiahulian.tianxiao.views.tag.TXTagSetLayout;
import com.baijiahulian.tianxiao.views.text.TXEditText;

public class WechatMessageReceiverBinding extends TxmLayoutWechatMessageEditHomeworkBinding {

    /**
     * Null because this layout has no included layouts.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slot 0 is the root, so 12 ids plus
        // the root give 13 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_receiver, 1);
        sViewsWithIds.put(R.id.txm_wechat_message_receiver_arrow, 2);
        sViewsWithIds.put(R.id.txm_wechat_message_receiver_arrow_iv, 3);
        sViewsWithIds.put(R.id.rl_receivers, 4);
        sViewsWithIds.put(R.id.txm_wechat_message_receiver_tv, 5);
        sViewsWithIds.put(R.id.txm_wechat_message_receiver_tag, 6);
        sViewsWithIds.put(R.id.line_receiver, 7);
        sViewsWithIds.put(R.id.tv_homework_title, 8);
        sViewsWithIds.put(R.id.txm_wechat_message_title_et, 9);
        sViewsWithIds.put(R.id.line_sender, 10);
        sViewsWithIds.put(R.id.tv_homework_type, 11);
        sViewsWithIds.put(R.id.et_homework_type, 12);
    }

    /**
     * Starts with every bit set, which means dirty, until the first executeBindings.
     */
    public long mDirtyFlags = -1L;
    @NonNull
    public final ConstraintLayout rootLayout;

    public WechatMessageReceiverBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    public WechatMessageReceiverBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass takes the views in its own parameter order, not slot order; for example,
        // slot 12 comes first. The 0 is the count of observed local fields.
        super(bindingComponent, root, 0
                , (TXEditText) bindings[12]
                , (View) bindings[7]
                , (View) bindings[10]
                , (FrameLayout) bindings[4]
                , (TextView) bindings[8]
                , (TextView) bindings[11]
                , (TextView) bindings[1]
                , (View) bindings[2]
                , (ImageView) bindings[3]
                , (TXTagSetLayout) bindings[6]
                , (TextView) bindings[5]
                , (TXEditText) bindings[9]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // The root's tag is cleared and then set through setRootTag, which ties the view to this
        // binding.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules the first rebind.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // With no variables, executing only clears the pending state.
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // The flags are read under the same lock that writes them.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The flag is set under the lock, and the rebind is requested after the lock is
            // released.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so no change is ever handled.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable ids exist, so every assignment is rejected.
        return false;
    }
}
