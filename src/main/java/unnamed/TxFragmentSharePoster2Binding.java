/*
 * Binds the second share-poster layout: mapBindings walks the root once and fills a 25-slot array
 * using sViewsWithIds, and the array constructor casts each slot into the matching base-class
 * field. The root ScrollView stays in this class; every other view lives in the base. With no
 * variables, the dirty-flag methods form a minimal cycle: invalidateAll sets bit 0 and requests a
 * rebind, hasPendingBindings reports any set bit, and executeBindings only clears the flags.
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
import android.widget.ScrollView;
import android.widget.TextView;

import com.baijiahulian.common.image.CommonImageView;
import com.baijiahulian.tianxiao.base.R;
import com.baijiahulian.tianxiao.uikit.avatar.TXAvatarView;
import com.baijiahulian.tianxiao.views.rating.TXRatingView;

/**
 * Maps the review detail layout to fixed slots. Slot 0 is the scroll root and slots 1 to 24 follow
 * sViewsWithIds.
 */
public class TxFragmentSharePoster2Binding extends TxFragmentSharePoster2BindingBase {
    /**
     * Null, so mapBindings creates no included-layout bindings.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    /**
     * Slot 0 of the bindings array, the layout's outermost view; it is distinct from rlRoot, which
     * is slot 1.
     */
    @NonNull
    public final ScrollView rootScroll;
    // all bits set until the first binding pass
    public long mDirtyFlags = -1L;
    static {
        sIncludes = null;
        // The numbers put here are indexes into the bindings array. Every constructor cast must
        // use the same number as its id here, or views come out swapped or the casts fail.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rl_root, 1);
        sViewsWithIds.put(R.id.iv_top, 2);
        sViewsWithIds.put(R.id.ll_content, 3);
        sViewsWithIds.put(R.id.tv_student_name, 4);
        sViewsWithIds.put(R.id.tv_type, 5);
        sViewsWithIds.put(R.id.ll_score, 6);
        sViewsWithIds.put(R.id.rv_score, 7);
        sViewsWithIds.put(R.id.ll_to, 8);
        sViewsWithIds.put(R.id.tv_to_name, 9);
        sViewsWithIds.put(R.id.tv_content, 10);
        sViewsWithIds.put(R.id.ll_voice, 11);
        sViewsWithIds.put(R.id.tv_voice, 12);
        sViewsWithIds.put(R.id.iv_single_image, 13);
        sViewsWithIds.put(R.id.ll_images, 14);
        sViewsWithIds.put(R.id.rl_single_video, 15);
        sViewsWithIds.put(R.id.iv_single_video, 16);
        sViewsWithIds.put(R.id.iv_play, 17);
        sViewsWithIds.put(R.id.ll_videos, 18);
        sViewsWithIds.put(R.id.ll_from, 19);
        sViewsWithIds.put(R.id.tv_from_name, 20);
        sViewsWithIds.put(R.id.iv_student_avatar, 21);
        sViewsWithIds.put(R.id.iv_campus_avatar, 22);
        sViewsWithIds.put(R.id.tv_campus_name, 23);
        sViewsWithIds.put(R.id.iv_qrcode, 24);
    }

    public TxFragmentSharePoster2Binding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 25 is the bindings array size: the root plus 24 ids. It must change whenever an id
        // is added.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    /**
     * As an example of the slot mapping, the first base parameter, ivCampusAvatar, takes
     * bindings[22], which sViewsWithIds assigns to iv_campus_avatar, and rlRoot takes bindings[1]
     * from rl_root. The 0 passed for localFieldCount means no observable fields are tracked.
     */
    public TxFragmentSharePoster2Binding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order follows the base class constructor, not the slot numbers. Reordering
        // the arguments without reordering the parameters casts views into the wrong fields.
        super(bindingComponent, root, 0
            , (TXAvatarView) bindings[22]
            , (ImageView) bindings[17]
            , (ImageView) bindings[24]
            , (CommonImageView) bindings[13]
            , (CommonImageView) bindings[16]
            , (TXAvatarView) bindings[21]
            , (CommonImageView) bindings[2]
            , (LinearLayout) bindings[3]
            , (LinearLayout) bindings[19]
            , (LinearLayout) bindings[14]
            , (LinearLayout) bindings[6]
            , (LinearLayout) bindings[8]
            , (LinearLayout) bindings[18]
            , (LinearLayout) bindings[11]
            , (RelativeLayout) bindings[1]
            , (RelativeLayout) bindings[15]
            , (TXRatingView) bindings[7]
            , (TextView) bindings[23]
            , (TextView) bindings[10]
            , (TextView) bindings[20]
            , (TextView) bindings[4]
            , (TextView) bindings[9]
            , (TextView) bindings[5]
            , (TextView) bindings[12]
            );
        // Cast from the root slot; this throws ClassCastException if the layout's outermost view
        // is not a ScrollView.
        this.rootScroll = (ScrollView) bindings[0];
        // Clearing the tag drops the layout marker, so the root is not bound a second time.
        this.rootScroll.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and requests the first binding pass.
        invalidateAll();
    }
    @Override
    public void executeBindings() {
        // Synchronized on this, like hasPendingBindings and invalidateAll, so a flag write from
        // another thread is neither lost nor seen torn.
        synchronized(this) {
            // Clearing all flags marks the binding as up to date.
            mDirtyFlags = 0L;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts, so both the initial -1 and the 1 set by invalidateAll
            // report pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Only bit 0 is used because there are no variables; the constructor's call replaces
            // the initial -1 with 1.
            mDirtyFlags = 1;
        }
        // Called outside the lock; requestRebind schedules a later pass that ends in
        // executeBindings, which clears the flag.
        requestRebind();
    }
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so this never reports a change.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id, telling the caller the variable was not accepted.
        return false;
    }
}
