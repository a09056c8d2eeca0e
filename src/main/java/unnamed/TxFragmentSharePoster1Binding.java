/*
 * Binds the comment share poster layout to 23 views with no data expressions. The one-argument
 * constructor has mapBindings walk the ScrollView root into a 24-slot array using the id table.
 * The array constructor passes those slots to TxFragmentSharePoster1BindingBase in that class's
 * parameter order: avatars, images, layouts, the relative root, the rating view and the text
 * views. The dirtyFlags field, guarded by the instance lock, is the only state: invalidateAll sets
 * it to 1 and requests a rebind, executeBindings clears it, and hasPendingBindings tests it.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import com.baijiahulian.tianxiao.base.R;

/**
 * Binding for share poster 1 of a comment (tx_fragment_share_poster1); it has no variables and no
 * stubs, so executeBindings only clears the flags.
 */
public class TxFragmentSharePoster1Binding extends TxFragmentSharePoster1BindingBase {
    /**
     * Null because the poster layout includes no other layouts.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        // The slot numbers run from 1 to 23 with no gaps, so a new view would take slot 24 and the
        // count passed to mapBindings would have to grow to match.
        sViewsWithIds = new SparseIntArray();
        // Each id maps to a slot in the bindings array; the superclass constructor takes these
        // slots in its own field order, not in slot order.
        sViewsWithIds.put(R.id.rl_root, 1);
        sViewsWithIds.put(R.id.iv_top, 2);
        sViewsWithIds.put(R.id.ll_content, 3);
        sViewsWithIds.put(R.id.ll_to, 4);
        sViewsWithIds.put(R.id.iv_to_avatar, 5);
        sViewsWithIds.put(R.id.tv_to_name, 6);
        sViewsWithIds.put(R.id.rv_score, 7);
        sViewsWithIds.put(R.id.tv_content, 8);
        sViewsWithIds.put(R.id.ll_voice, 9);
        sViewsWithIds.put(R.id.tv_voice, 10);
        sViewsWithIds.put(R.id.ll_single_image, 11);
        sViewsWithIds.put(R.id.iv_single_image, 12);
        sViewsWithIds.put(R.id.ll_images, 13);
        sViewsWithIds.put(R.id.ll_single_video, 14);
        sViewsWithIds.put(R.id.iv_single_video, 15);
        sViewsWithIds.put(R.id.iv_play, 16);
        sViewsWithIds.put(R.id.ll_videos, 17);
        sViewsWithIds.put(R.id.ll_from, 18);
        sViewsWithIds.put(R.id.iv_from_avatar, 19);
        sViewsWithIds.put(R.id.tv_from_name, 20);
        sViewsWithIds.put(R.id.iv_qrcode, 21);
        sViewsWithIds.put(R.id.iv_campus_avatar, 22);
        sViewsWithIds.put(R.id.tv_campus_name, 23);
    }

    // views
    @NonNull
    public final ScrollView rootView;

    public TxFragmentSharePoster1Binding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 24 is the root plus the 23 mapped ids, and every slot up to 23 is read below.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 24, sIncludes,
                sViewsWithIds));
    }

    /**
     * Example of the reordering: the first argument is bindings[22] (iv_campus_avatar), the last
     * is bindings[10] (tv_voice), and slot 1 (rl_root) appears near the end as the RelativeLayout.
     * dirtyFlags is declared below the methods, but its initializer still runs before this body,
     * so the invalidateAll here replaces the all-ones value.
     */
    public TxFragmentSharePoster1Binding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts must match the view types in the layout, or construction fails with a
        // ClassCastException.
        super(bindingComponent, root, 0
                , (com.baijiahulian.tianxiao.uikit.avatar.TXAvatarView) bindings[22]
                , (com.baijiahulian.tianxiao.uikit.avatar.TXAvatarView) bindings[19]
                , (android.widget.ImageView) bindings[16]
                , (android.widget.ImageView) bindings[21]
                , (com.baijiahulian.common.image.CommonImageView) bindings[12]
                , (com.baijiahulian.common.image.CommonImageView) bindings[15]
                , (com.baijiahulian.tianxiao.uikit.avatar.TXAvatarView) bindings[5]
                , (com.baijiahulian.common.image.CommonImageView) bindings[2]
                , (android.widget.LinearLayout) bindings[3]
                , (android.widget.LinearLayout) bindings[18]
                , (android.widget.LinearLayout) bindings[13]
                , (android.widget.LinearLayout) bindings[11]
                , (android.widget.LinearLayout) bindings[14]
                , (android.widget.LinearLayout) bindings[4]
                , (android.widget.LinearLayout) bindings[17]
                , (android.widget.LinearLayout) bindings[9]
                , (android.widget.RelativeLayout) bindings[1]
                , (com.baijiahulian.tianxiao.views.rating.TXRatingView) bindings[7]
                , (android.widget.TextView) bindings[23]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[20]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[10]
        );
        // Slot 0 is the root passed to mapBindings; it must be a ScrollView, or the cast throws.
        this.rootView = (android.widget.ScrollView) bindings[0];
        // The root's layout tag is cleared before setRootTag stores this binding on it.
        this.rootView.setTag(null);
        setRootTag(root);
        // Setting one dirty bit schedules a single pass, which only resets the flags.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 1 is the only bit in use, and it is written under the lock.
            dirtyFlags = 0x1L;
        }
        // The rebind is requested after the lock is released.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // The read happens under the same lock that guards the writes in invalidateAll and
            // executeBindings.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count passed up is 0, so no observable is registered and no field change
        // can call for a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // With nothing bound, clearing the flag finishes the pass, and hasPendingBindings then
            // returns false.
            dirtyFlags = 0L;
        }
    }

    // dirty flag
    public long dirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables, so every id is reported as not set.
        return false;
    }
}
