/*
 * Binds the comment content layout. The two-argument constructor has mapBindings scan the root
 * once into a 13-slot array keyed by viewsWithIds. The array constructor then casts the slots into
 * the base fields, keeps the root LinearLayout and requests a first pass. The dirty flag is the
 * only state: invalidateAll sets it, executeBindings clears it, and all access to it is
 * synchronized on the instance.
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

import com.baijiahulian.tianxiao.base.R;
import com.baijiahulian.tianxiao.views.TXGridView;
import com.baijiahulian.tianxiao.views.TXRoundImageView;

/**
 * Binding for TXCommentView's comment content (text, voices, image, video, grids). No variables
 * are bound, so executeBindings only clears the dirty flag.
 */
public class TxLayoutCommentViewBindingImpl extends TxLayoutCommentViewBinding {

    /**
     * Null, so no included-layout bindings are created.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    public static final SparseIntArray viewsWithIds;

    static {
        // Each value is the slot index the constructor reads back; a slot number changed here must
        // change in the cast list too.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.ll_text, 1);
        viewsWithIds.put(R.id.tv_text, 2);
        viewsWithIds.put(R.id.tv_full_text, 3);
        viewsWithIds.put(R.id.ll_voices, 4);
        viewsWithIds.put(R.id.rl_big_image, 5);
        viewsWithIds.put(R.id.iv_image, 6);
        viewsWithIds.put(R.id.iv_play, 7);
        viewsWithIds.put(R.id.rl_video_info, 8);
        viewsWithIds.put(R.id.tv_file_size, 9);
        viewsWithIds.put(R.id.tv_duration, 10);
        viewsWithIds.put(R.id.gv_images, 11);
        viewsWithIds.put(R.id.gv_videos, 12);
    }

    /**
     * Starts at -1, so a fresh binding reports pending work even before invalidateAll runs.
     */
    public long dirtyFlags = -1;
    @NonNull
    public final LinearLayout rootLayout;

    public TxLayoutCommentViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 slots: the root at 0 plus ids 1 to 12.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, includes, viewsWithIds));
    }

    public TxLayoutCommentViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's parameter order; for example tvDuration takes
        // bindings[10] and tvFileSize takes bindings[9], matching tv_duration and tv_file_size
        // above.
        super(bindingComponent, root, 0
                , (TXGridView) bindings[11]
                , (TXGridView) bindings[12]
                , (TXRoundImageView) bindings[6]
                , (ImageView) bindings[7]
                , (LinearLayout) bindings[1]
                , (LinearLayout) bindings[4]
                , (RelativeLayout) bindings[5]
                , (RelativeLayout) bindings[8]
                , (TextView) bindings[10]
                , (TextView) bindings[9]
                , (TextView) bindings[3]
                , (TextView) bindings[2]
        );
        // Slot 0 is the root LinearLayout; its tag is cleared so setRootTag can tag the root.
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Forces one initial binding pass.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True for both -1 and 1; false only after executeBindings has run.
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no change is ever reported and nothing is
        // rebound.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Rejects every variable id by returning false.
        return false;
    }
}
