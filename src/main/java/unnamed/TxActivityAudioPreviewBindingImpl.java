/*
 * Concrete binding for the audio preview layout. The static table maps each view id to a binding
 * slot. mapBindings fills the slots, and the constructor hands slots 1 to 3 to the base class and
 * keeps slot 0 as the root. There are no variables or observed fields, so the dirty flag only
 * records whether the initial binding pass has run.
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
import com.baijiahulian.tianxiao.views.audio.TXAudioView;

/**
 * Every rebind does the same thing, clearing the dirty flag.
 */
public class TxActivityAudioPreviewBindingImpl extends TxActivityAudioPreviewBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includes = null;

    @NonNull
    public final RelativeLayout rootLayout;

    @Nullable
    public static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        // Slot 0 is left for the root, so the view ids start at 1.
        viewsWithIds.put(R.id.iv_close, 1);
        viewsWithIds.put(R.id.tv_audio_title, 2);
        viewsWithIds.put(R.id.tx_audio_view, 3);
    }

    /**
     * Starts with all bits set, so bindings count as pending until the first executeBindings.
     */
    public long dirtyFlags = -1L;

    public TxActivityAudioPreviewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root plus the three views listed above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includes, viewsWithIds));
    }

    public TxActivityAudioPreviewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ImageView) bindings[1]
                , (TextView) bindings[2]
                , (TXAudioView) bindings[3]
        );
        // Slot 0 holds the root view, which is stored here as a RelativeLayout.
        this.rootLayout = (RelativeLayout) bindings[0];
        // The root's tag is cleared before setRootTag attaches this binding to it.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll(); // rebind needed.
    }

    @Override
    public void executeBindings() {
        // No variables are bound, so running bindings only clears the dirty state.
        synchronized(this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending until executeBindings resets the flag to 0. Both the starting all-ones value
            // and 1 count as pending.
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Marking dirty before requestRebind lets the scheduled pass see pending work.
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int variableId, @Nullable Object var, int type) {
        // No observed fields exist, so changes never cause a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable id is accepted, so every call reports the variable as unused.
        return false;
    }
}
