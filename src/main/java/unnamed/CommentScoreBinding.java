/*
 * Binds a comment-and-score screen: a close icon, a publish text, a scroll view, a radio group of
 * five score buttons, a comment edit view and a comment bar. The two-argument constructor collects
 * the views into an array by slot number and hands them to the superclass, which exposes them as
 * fields. No variables or observable fields are bound. The dirty flag only tracks whether a rebind
 * is pending, so executeBindings just clears it.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.uikit.comment.TXCommentBarLayout;
import com.baijiahulian.tianxiao.uikit.comment.TXCommentEditView;

public class CommentScoreBinding extends TxeActivityClassZoomAddEditCommentBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        // Maps each view id to its slot in the bindings array. Slots 1 to 10 are listed here, and
        // slot 0 is not, so mapBindings fills it from the layout's binding tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_close, 1);
        sViewsWithIds.put(R.id.tv_publish, 2);
        sViewsWithIds.put(R.id.sv_root, 3);
        sViewsWithIds.put(R.id.rg_score, 4);
        sViewsWithIds.put(R.id.rb_score_0, 5);
        sViewsWithIds.put(R.id.rb_score_3, 6);
        sViewsWithIds.put(R.id.rb_score_6, 7);
        sViewsWithIds.put(R.id.rb_score_8, 8);
        sViewsWithIds.put(R.id.rb_score_10, 9);
        sViewsWithIds.put(R.id.cv_comment, 10);
    }

    /**
     * Starts with every bit set, so a binding reports pending work before it is first executed.
     */
    public long dirtyFlags = -1L;

    public CommentScoreBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 slots, which is the highest id slot (10) plus slot 0.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    public CommentScoreBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the slot given in sViewsWithIds. For example, bindings[5] is
        // rb_score_0 and bindings[9] is rb_score_10, so the superclass argument order is not the
        // slot order.
        super(bindingComponent, root, 0, (TXCommentBarLayout) bindings[0], (TXCommentEditView) bindings[10], (ImageView) bindings[1], (RadioButton) bindings[5], (RadioButton) bindings[9], (RadioButton) bindings[6], (RadioButton) bindings[7], (RadioButton) bindings[8], (RadioGroup) bindings[4], (ScrollView) bindings[3], (TextView) bindings[2]);
        // Clears the tag mapBindings used to find the comment bar; setRootTag then stores this
        // binding on the root view.
        this.commentBar.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules a rebind, so executeBindings runs once after
        // construction.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // With nothing to apply, resetting the flag is the whole pass, and afterwards
            // hasPendingBindings returns false.
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets the flag under the same lock that executeBindings and hasPendingBindings take,
            // then requests the rebind outside the lock.
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is registered, so no change ever asks for a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables, so false tells the caller that no variable id is
        // accepted.
        return false;
    }
}
