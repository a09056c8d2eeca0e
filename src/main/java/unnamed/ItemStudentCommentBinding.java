/*
 * Data-binding class for one list cell layout. It maps the inflated layout's views into a 30-slot
 * array by id and passes them to the parent binding's constructor. A single dirty-flag word
 * records whether a binding pass is still due. The layout declares no variables or observed
 * fields, so setVariable and onFieldChange reject everything and executeBindings only clears the
 * flag.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baijiahulian.tianxiao.crm.sdk.R;
import com.baijiahulian.tianxiao.views.TXRoundImageView;
import com.baijiahulian.tianxiao.views.audio.TXAudioView;

public class ItemStudentCommentBinding extends TxcCellStudentCommentRecordBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        // Maps each view id to its slot in the bindings array. Slot 0 is the root, so the mapped
        // slots run from 1 to 29.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.item_roster_student_info_left_line, 1);
        sViewsWithIds.put(R.id.item_roster_student_info_im_list_right, 2);
        sViewsWithIds.put(R.id.tv_name, 3);
        sViewsWithIds.put(R.id.tv_time, 4);
        sViewsWithIds.put(R.id.iv_more, 5);
        sViewsWithIds.put(R.id.txc_item_comment_content, 6);
        sViewsWithIds.put(R.id.tv_teacher_comment, 7);
        sViewsWithIds.put(R.id.tv_student_comment, 8);
        sViewsWithIds.put(R.id.tv_comment_score, 9);
        sViewsWithIds.put(R.id.av_voice, 10);
        sViewsWithIds.put(R.id.txc_commnet_cell_image_layout, 11);
        sViewsWithIds.put(R.id.txc_commnet_cell_image_1, 12);
        sViewsWithIds.put(R.id.txc_commnet_cell_image_2, 13);
        sViewsWithIds.put(R.id.txc_commnet_cell_image_3, 14);
        sViewsWithIds.put(R.id.txc_commnet_cell_image_4, 15);
        sViewsWithIds.put(R.id.txc_commnet_cell_image_layout2, 16);
        sViewsWithIds.put(R.id.txc_commnet_cell_image_5, 17);
        sViewsWithIds.put(R.id.txc_commnet_cell_image_6, 18);
        sViewsWithIds.put(R.id.txc_commnet_cell_image_7, 19);
        sViewsWithIds.put(R.id.txc_commnet_cell_image_8, 20);
        sViewsWithIds.put(R.id.txc_commnet_cell_image_layout3, 21);
        sViewsWithIds.put(R.id.txc_commnet_cell_image_9, 22);
        sViewsWithIds.put(R.id.rl_video, 23);
        sViewsWithIds.put(R.id.iv_cover, 24);
        sViewsWithIds.put(R.id.iv_play, 25);
        sViewsWithIds.put(R.id.rl_video_info, 26);
        sViewsWithIds.put(R.id.tv_file_size, 27);
        sViewsWithIds.put(R.id.tv_duration, 28);
        sViewsWithIds.put(R.id.tv_comment_content, 29);
    }

    @NonNull
    public final RelativeLayout rootLayout;
    public long mDirtyFlags;

    public ItemStudentCommentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 30 is the array length: the root plus 29 mapped slots. Every index in sViewsWithIds must
        // be below it.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
    }

    public ItemStudentCommentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast takes its view from the slot given in sViewsWithIds, so slots appear in the
        // parent constructor's parameter order rather than numeric order. The 0 is the count of
        // observed local fields.
        super(bindingComponent, root, 0, (TXAudioView) bindings[10], (LinearLayout) bindings[2], (View) bindings[1], (TXRoundImageView) bindings[24], (ImageView) bindings[5], (ImageView) bindings[25], (RelativeLayout) bindings[23], (RelativeLayout) bindings[26], (TextView) bindings[29], (TextView) bindings[9], (TextView) bindings[28], (TextView) bindings[27], (TextView) bindings[3], (TextView) bindings[8], (TextView) bindings[7], (TextView) bindings[4], (TXRoundImageView) bindings[12], (TXRoundImageView) bindings[13], (TXRoundImageView) bindings[14], (TXRoundImageView) bindings[15], (TXRoundImageView) bindings[17], (TXRoundImageView) bindings[18], (TXRoundImageView) bindings[19], (TXRoundImageView) bindings[20], (TXRoundImageView) bindings[22], (LinearLayout) bindings[11], (LinearLayout) bindings[16], (LinearLayout) bindings[21], (LinearLayout) bindings[6]);
        // All bits are set here, then the invalidateAll call at the end narrows the flag to its
        // single bit.
        this.mDirtyFlags = -1L;
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears any tag on the root layout before setRootTag associates this binding with root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Requests the first binding pass, which only clears mDirtyFlags.
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flag under the same lock that invalidateAll and executeBindings use to write
        // it.
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        // Called outside the lock. It schedules executeBindings.
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change ever marks the binding dirty.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // With no expressions to evaluate, a pass only resets the flag, so hasPendingBindings
            // then returns false.
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No layout variables exist, so every variable id is reported as unknown.
        return false;
    }
}
