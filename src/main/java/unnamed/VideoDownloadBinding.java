/*
 * Binds the video download and playback layout's views to typed fields, with no data variables.
 * The static id table assigns slots 1 to 9 in the array that mapBindings fills. The three-argument
 * constructor casts those slots into the superclass fields and keeps slot 0 as the root layout. A
 * single dirty-flag word tracks pending work: it starts at -1, invalidateAll sets it to 1 and
 * requests a rebind, executeBindings resets it to 0, and hasPendingBindings reports whether it is
 * nonzero.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baijiahulian.tianxiao.base.R;
import com.baijiahulian.tianxiao.views.progress.TXBubbleProgressBar;
import com.baijiahulian.tianxiao.views.video.TXVideoPlayerView;

public class VideoDownloadBinding extends VideoProgressBinding {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    @NonNull
    public final RelativeLayout rootLayout;
    // all bits set until the first binding pass
    public long mDirtyFlags = -1L;
    static {
        sIncludes = null;
        // Slot numbers must match the indices the constructor reads from the bindings array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.vp_player, 1);
        sViewsWithIds.put(R.id.rl_download, 2);
        sViewsWithIds.put(R.id.pb_download, 3);
        sViewsWithIds.put(R.id.tv_download, 4);
        sViewsWithIds.put(R.id.rl_mobile, 5);
        sViewsWithIds.put(R.id.iv_mobile_close, 6);
        sViewsWithIds.put(R.id.tv_tip, 7);
        sViewsWithIds.put(R.id.tv_video_size, 8);
        sViewsWithIds.put(R.id.tv_continue_play, 9);
    }

    public VideoDownloadBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is the array length: slot 0 for the root plus the nine ids above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    public VideoDownloadBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments are in the superclass's parameter order, so slots appear out of sequence; a
        // wrong view type at a slot throws ClassCastException.
        super(bindingComponent, root, 0
            , (ImageView) bindings[6]
            , (TXBubbleProgressBar) bindings[3]
            , (RelativeLayout) bindings[2]
            , (RelativeLayout) bindings[5]
            , (TextView) bindings[9]
            , (TextView) bindings[4]
            , (TextView) bindings[7]
            , (TextView) bindings[8]
            , (TXVideoPlayerView) bindings[1]
            );
        this.rootLayout = (RelativeLayout) bindings[0];
        // The root tag is emptied before setRootTag stores this binding on the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // A fresh binding always starts with a pending pass.
        invalidateAll();
    }
    @Override
    public void executeBindings() {
        synchronized(this) {
            // The only work in a pass is clearing the flags, since no variables exist.
            mDirtyFlags = 0L;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Any nonzero value marks a pending pass; 1 is enough.
            mDirtyFlags = 1;
        }
        requestRebind();
    }
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields, so no change is ever handled.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variable id is rejected.
        return false;
    }
}
