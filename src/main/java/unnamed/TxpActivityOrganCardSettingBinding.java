/*
 * Binds an organisation card model into a logo image and two text views, building on base-class
 * fields for the model and eight views. setModel, or setVariable with the model id, stores the
 * model, sets dirty bit 0x1 and asks for a rebind, while invalidateAll sets 0x2. executeBindings
 * takes both bits under the lock and, if either is set, reads logoUrl, name and slogan and pushes
 * them to the views. The order of the bindings array in the constructor must match the base
 * class's view parameters.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baijia.gaotuup.R;
import com.baijiahulian.common.image.CommonImageView;
import com.baijiahulian.tianxiao.model.TXPOrgCardModel;

/**
 * Binds a TXPOrgCardModel's logo, name and slogan into the card views. Dirty bit 0x1 marks a model
 * change and 0x2 the initial full refresh.
 */
public class TxpActivityOrganCardSettingBinding extends TxpActivityOrganCardSettingBindingBase  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Lists only the views without bound expressions. Slots 0 to 3 (root, logo, name, slogan)
        // are found through their binding tags instead.
        sViewsWithIds.put(R.id.fl_back, 4);
        sViewsWithIds.put(R.id.rl_add_logo, 5);
        sViewsWithIds.put(R.id.iv_bottom, 6);
        sViewsWithIds.put(R.id.tv_save, 7);
    }

    /**
     * Starts with all bits set. invalidateAll in the constructor overwrites it with 0x2, so the
     * first pass runs as a full refresh.
     */
    public long mDirtyFlags = -1L;

    public TxpActivityOrganCardSettingBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the slot count, slots 0 to 7.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    @Override
    public void executeBindings() {
        // Takes and clears the flags under the lock. A change made during this pass sets them
        // again for the next pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String cardModelLogoUrl = null;
        String cardModelName = null;
        String cardModelSlogan = null;
        // The field is read once, so the reads below all use one model even if setModel runs
        // during the pass. That later call sets its bit again for the next pass.
        TXPOrgCardModel cardModel = model;

        // Runs on a model change or the first pass. A null model binds null into all three views.
        if ((dirtyFlags & 0x3L) != 0) {
            if (cardModel != null) {
                // read card.logoUrl
                cardModelLogoUrl = cardModel.logoUrl;
                // read card.name
                cardModelName = cardModel.name;
                // read card.slogan
                cardModelSlogan = cardModel.slogan;
            }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // Example: a model with a name and slogan but a null logoUrl still updates both texts
            // and passes null to the image helper. All three calls run whenever either bit was
            // set.
            ImageLoadHelper.displayImageDefault(this.ivLogo, cardModelLogoUrl);
            TextBinder.setTextIfChanged(this.tvName, cardModelName);
            TextBinder.setTextIfChanged(this.tvSlogan, cardModelSlogan);
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets only 0x2, which still matches the 0x3 mask in E.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
    @Override
    public void setModel(@Nullable TXPOrgCardModel Model) {
        // The field is set before the dirty bit, so the next pass reads the new model.
        this.model = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners are notified synchronously here, while the views change only on the later
        // rebind pass.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    /**
     * Slot 0, the root, is passed fifth as a RelativeLayout, so the layout root must be one. Slots
     * 4 to 7 are the id-only views from the static block, and slots 1 to 3 carry the logo, name
     * and slogan views.
     */
    public TxpActivityOrganCardSettingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (FrameLayout) bindings[4]
                , (ImageView) bindings[6]
                , (CommonImageView) bindings[1]
                , (RelativeLayout) bindings[5]
                , (RelativeLayout) bindings[0]
                , (TextView) bindings[2]
                , (TextView) bindings[7]
                , (TextView) bindings[3]
        );
        // Clears the binding tags on the views that have expressions.
        this.ivLogo.setTag(null);
        this.rlRoot.setTag(null);
        this.tvName.setTag(null);
        this.tvSlogan.setTag(null);
        // setRootTag and invalidateAll come last, after the base constructor has assigned the view
        // fields used just above.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only the model id is accepted. The cast throws ClassCastException for any other object
        // type, and a null passes through to setModel, which leaves all three views bound to null
        // on the next pass.
        if (BR.model == variableId) {
            setModel((TXPOrgCardModel) variable);
            return true;
        }
        return false;
    }
}
