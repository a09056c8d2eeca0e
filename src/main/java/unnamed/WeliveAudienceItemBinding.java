/*
 * Binds one audience row: setModel stores the audience and marks bit 0x1, and invalidateAll marks
 * bit 0x2. When either bit is set, executeBindings writes the name to the text view and loads the
 * avatar URL into the round image. The icons and divider are only mapped and never bound.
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
import android.widget.TextView;
import com.baijiahulian.common.image.ImageLoader;
import com.baijiahulian.tianxiao.welive.sdk.model.TXWLAudienceModel;
import com.baijiahulian.tianxiao.views.TXRoundImageView;
import com.baijiahulian.tianxiao.welive.sdk.R;

public class WeliveAudienceItemBinding extends AudienceItemBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slots 1 to 5 must match the order of the casts in the second constructor; slot 0 is the
        // root.
        sViewsWithIds.put(R.id.avatar, 1);
        sViewsWithIds.put(R.id.left_icon, 2);
        sViewsWithIds.put(R.id.right_icon, 3);
        sViewsWithIds.put(R.id.divider, 4);
        sViewsWithIds.put(R.id.name_view, 5);
    }
    /**
     * Starts as all bits, so the first executeBindings binds even before setModel.
     */
    public long mDirtyFlags = -1L;
    // views
    @NonNull
    public final LinearLayout mboundView0;

    public WeliveAudienceItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 slots: the root plus five mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    public WeliveAudienceItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TXRoundImageView) bindings[1]
            , (ImageView) bindings[2]
            , (ImageView) bindings[3]
            , (View) bindings[4]
            , (TextView) bindings[5]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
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
    public void setModel(@Nullable TXWLAudienceModel audience) {
        // The field is written before the flag is raised, so the rebind reads the new audience.
        this.mAudience = audience;
        synchronized(this) {
            // OR keeps a pending invalidate bit instead of overwriting it.
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Reading and clearing together under the lock means a setModel during binding sets a
            // fresh bit and schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TXWLAudienceModel audience = mAudience;
        String name = null;
        String avatarUrl = null;
        // With a null audience both values stay null, and the views are still given null rather
        // than left with the previous row's values.
        if ((dirtyFlags & 0x3L) != 0 && audience != null) {
            name = audience.name;
            avatarUrl = audience.avatarUrl;
        }
        // Mask 0x3 covers both bits; after only setModel the flags are 0x1, and 0x1 & 0x3 is
        // nonzero, so the row binds.
        if ((dirtyFlags & 0x3L) != 0) {
            TextBinder.setText(this.nameView, name);
            ImageLoader.displayImage(avatarUrl, this.avatar, ImageHelper.createAvatarOptions());
        }
    }
}
