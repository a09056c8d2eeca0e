/*
 * Binds the student reply comment cell. mapBindings gathers the root and the id'd views into a
 * 23-slot array, and the constructor casts slots 1 to 22 in order and passes them to the base
 * class constructor. No variables or observable fields are bound, so the remaining methods only
 * keep a pending-rebind flag under the instance lock. invalidateAll sets it and calls
 * requestRebind, executeBindings clears it, hasPendingBindings reports it, and setVariable and
 * onFieldChange always return false.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.uikit.avatar.TXAvatarView;
import com.baijiahulian.tianxiao.uikit.avatar.TXTeacherAvatarView;
import com.baijiahulian.tianxiao.uikit.comment.TXCommentView;
import com.baijiahulian.tianxiao.views.TXDivider;

/**
 * Binding of txe_cell_class_zoom_student_reply_comment: the views of the TxeCellClassZoomStudentReplyCommentBindingBase layout, bound by id.
 */
public class TxeCellClassZoomStudentReplyCommentBinding extends TxeCellClassZoomStudentReplyCommentBindingBase {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.root_layout, 1);
        sViewsWithIds.put(R.id.comment_view, 2);
        sViewsWithIds.put(R.id.divider, 3);
        sViewsWithIds.put(R.id.avatar_image, 5);
        sViewsWithIds.put(R.id.avatar_view, 6);
        sViewsWithIds.put(R.id.teacher_avatar_view, 7);
        sViewsWithIds.put(R.id.info_layout, 8);
        sViewsWithIds.put(R.id.tag_layout, 9);
        sViewsWithIds.put(R.id.action_layout, 10);
        sViewsWithIds.put(R.id.footer_layout, 11);
        sViewsWithIds.put(R.id.header_layout, 12);
        sViewsWithIds.put(R.id.separator_view, 13);
        sViewsWithIds.put(R.id.name_text, 14);
        sViewsWithIds.put(R.id.time_text, 15);
        sViewsWithIds.put(R.id.content_text, 16);
        sViewsWithIds.put(R.id.like_count_text, 17);
        sViewsWithIds.put(R.id.reply_count_text, 19);
        sViewsWithIds.put(R.id.date_text, 20);
        sViewsWithIds.put(R.id.status_text, 21);
        sViewsWithIds.put(R.id.bottom_spacer_view, 22);
        // Not in the layout, so left null: avatarContainer, likeIconView
    }

    public long mDirtyFlags = -1L;

    public TxeCellClassZoomStudentReplyCommentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }

    public TxeCellClassZoomStudentReplyCommentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 22 view arguments follow slot order exactly, so slot n is the nth argument after the
        // field count. A view added to the map at a new slot needs its cast inserted at the same
        // position here and a matching parameter in the base class.
        super(bindingComponent, root, 0
                , (ConstraintLayout) bindings[1]
                , (TXCommentView) bindings[2]
                , (TXDivider) bindings[3]
                , (FrameLayout) bindings[4]
                , (ImageView) bindings[5]
                , (TXAvatarView) bindings[6]
                , (TXTeacherAvatarView) bindings[7]
                , (LinearLayout) bindings[8]
                , (LinearLayout) bindings[9]
                , (LinearLayout) bindings[10]
                , (LinearLayout) bindings[11]
                , (RelativeLayout) bindings[12]
                , (View) bindings[13]
                , (TextView) bindings[14]
                , (TextView) bindings[15]
                , (TextView) bindings[16]
                , (TextView) bindings[17]
                , (TextView) bindings[18]
                , (TextView) bindings[19]
                , (TextView) bindings[20]
                , (TextView) bindings[21]
                , (View) bindings[22]
        );
        ((View) bindings[0]).setTag(null);
        // Slot 0 is the root view; its tag is cleared just above, before setRootTag records this
        // binding on root.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Storing 1 instead of -1 still makes hasPendingBindings true, since it only tests for
            // nonzero.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
