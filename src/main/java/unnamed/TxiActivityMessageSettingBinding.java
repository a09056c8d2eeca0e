/*
 * Binds the message settings layout by mapping fourteen views: a LinearLayout root, six
 * RelativeLayout rows each followed by its status TextView, and a TXFakeSwitchButton. The
 * two-argument constructor lets mapBindings build the array from the id table. The three-argument
 * constructor casts each slot into its field, tags the root and calls invalidateAll. Dirty state
 * lives in dirtyFlags: invalidateAll sets it to 1 and requests a rebind, executeBindings sets it
 * to 0, and hasPendingBindings compares it with 0.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.baijiahulian.tianxiao.views.TXFakeSwitchButton;

import com.baijiahulian.tianxiao.im.sdk.R;

/**
 * Binding of txi_activity_message_setting: the push switch and one row per kind of push message
 * with its on/off text. It has no variables, so nothing is ever bound.
 */
public class TxiActivityMessageSettingBinding extends ViewDataBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Row and status ids alternate, so odd slots are RelativeLayout rows and even slots are
        // their TextViews; the switch takes slot 13, the last one. The constructor's casts depend
        // on this numbering.
        sViewsWithIds.put(R.id.rl_new_lead_msg, 1);
        sViewsWithIds.put(R.id.tv_new_lead_status, 2);
        sViewsWithIds.put(R.id.rl_trace_msg, 3);
        sViewsWithIds.put(R.id.tv_trace_status, 4);
        sViewsWithIds.put(R.id.rl_trace_interaction_msg, 5);
        sViewsWithIds.put(R.id.tv_trace_interaction_status, 6);
        sViewsWithIds.put(R.id.rl_not_comment_msg, 7);
        sViewsWithIds.put(R.id.tv_not_comment_status, 8);
        sViewsWithIds.put(R.id.rl_student_change_msg, 9);
        sViewsWithIds.put(R.id.tv_student_change_status, 10);
        sViewsWithIds.put(R.id.rl_add_student_msg, 11);
        sViewsWithIds.put(R.id.tv_add_student_status, 12);
        sViewsWithIds.put(R.id.switch_push_enabled, 13);
    }
    // views
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final RelativeLayout rlNewLeadMsg;
    @NonNull
    public final TextView tvNewLeadStatus;
    @NonNull
    public final RelativeLayout rlTraceMsg;
    @NonNull
    public final TextView tvTraceStatus;
    @NonNull
    public final RelativeLayout rlTraceInteractionMsg;
    @NonNull
    public final TextView tvTraceInteractionStatus;
    @NonNull
    public final RelativeLayout rlNotCommentMsg;
    @NonNull
    public final TextView tvNotCommentStatus;
    @NonNull
    public final RelativeLayout rlStudentChangeMsg;
    @NonNull
    public final TextView tvStudentChangeStatus;
    @NonNull
    public final RelativeLayout rlAddStudentMsg;
    @NonNull
    public final TextView tvAddStudentStatus;
    @NonNull
    public final TXFakeSwitchButton switchPushEnabled;

    /**
     * -1 means every bit is set, so the binding reports pending work until executeBindings runs.
     */
    public long dirtyFlags = -1;

    public TxiActivityMessageSettingBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 slots: the root at 0 plus the thirteen ids in the table, numbered 1 to 13. A larger
        // number in the table would need a larger count here.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    public TxiActivityMessageSettingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.rootLayout = (LinearLayout) bindings[0];
        // The root's tag is cleared before setRootTag attaches this binding to it.
        this.rootLayout.setTag(null);
        this.rlNewLeadMsg = (RelativeLayout) bindings[1];
        this.tvNewLeadStatus = (TextView) bindings[2];
        this.rlTraceMsg = (RelativeLayout) bindings[3];
        this.tvTraceStatus = (TextView) bindings[4];
        this.rlTraceInteractionMsg = (RelativeLayout) bindings[5];
        this.tvTraceInteractionStatus = (TextView) bindings[6];
        this.rlNotCommentMsg = (RelativeLayout) bindings[7];
        this.tvNotCommentStatus = (TextView) bindings[8];
        this.rlStudentChangeMsg = (RelativeLayout) bindings[9];
        this.tvStudentChangeStatus = (TextView) bindings[10];
        this.rlAddStudentMsg = (RelativeLayout) bindings[11];
        this.tvAddStudentStatus = (TextView) bindings[12];
        this.switchPushEnabled = (TXFakeSwitchButton) bindings[13];
        setRootTag(root);
        // Leaves dirtyFlags at 1 with a rebind requested, so construction always ends with a
        // pending bind.
        invalidateAll();
    }
    @Override
    public void executeBindings() {
        // No variable feeds any view, so the only work is to clear the flags under the lock that
        // invalidateAll also takes.
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false: no observable field is registered, so no field change triggers a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Rejects every variableId, returning false to tell the caller that this layout has no
        // such variable.
        return false;
    }
}
