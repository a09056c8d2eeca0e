/*
 * A data binding for an organisation list item that fills an avatar and three text views from an
 * Org model. dirtyFlags records pending work: bit 1 is set by setOrg and bit 2 by invalidateAll.
 * executeBindings takes and clears those bits under a lock, then rebinds all four views whenever
 * either bit was set. setVariable accepts only BR.Org. Three further views are located by id and
 * handed to the superclass constructor.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baijiahulian.tianxiao.account.sdk.R;
import com.baijiahulian.tianxiao.account.sdk.model.TXAOrgModel;
import com.baijiahulian.tianxiao.uikit.avatar.TXAvatarView;

public class OrgItemBinding extends OrgBinding {
    /**
     * Starts at -1 so every bit is set until the first executeBindings clears them.
     */
    public long dirtyFlags = -1L;
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final TXAvatarView avatarView;
    @NonNull
    public final TextView orgNameView;
    @NonNull
    public final TextView accountNameView;
    @NonNull
    public final TextView orgCityView;

    public OrgItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills eight slots: slots 0 to 4 hold the views bound here, and slots 5 to 7
        // hold the views listed in sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    public OrgItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 6, 5 and 7 go to the superclass in that order, as the LinearLayout and the two
        // TextViews.
        super(bindingComponent, root, 0, (LinearLayout)bindings[6], (TextView)bindings[5], (TextView)bindings[7]);
        this.rootLayout = (LinearLayout)bindings[0];
        // Each tag is cleared after its view is captured.
        this.rootLayout.setTag(null);
        this.avatarView = (TXAvatarView)bindings[1];
        this.avatarView.setTag(null);
        this.orgNameView = (TextView)bindings[2];
        this.orgNameView.setTag(null);
        this.accountNameView = (TextView)bindings[3];
        this.accountNameView.setTag(null);
        this.orgCityView = (TextView)bindings[4];
        this.orgCityView.setTag(null);
        this.setRootTag(root);
        // Sets the invalidate bit so the first executeBindings fills every view.
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.dirtyFlags = 2L;
        }

        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a field change never triggers a rebind.
        return false;
    }

    @Override
    public void setOrg(@Nullable TXAOrgModel Org) {
        // mOrg is inherited from OrgBinding; it is written before the flag, so the next
        // executeBindings reads the new model.
        this.mOrg = Org;
        synchronized(this) {
            this.dirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(BR.Org);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0L;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        String orgCityViewGetAndroidStringStringOrgOrgCity = null;
        TXAOrgModel Org = this.mOrg;
        String orgNameViewGetAndroidStringStringOrgOrgName = null;
        String accountNameViewGetAndroidStringStringOrgAccountName = null;
        String avatarViewOrgOrgLogo = null;
        // Mask 3 covers both the Org bit and the invalidate bit.
        long dirtyFlagsAndOrgNull = dirtyFlags & 3L;
        if (dirtyFlagsAndOrgNull != 0L && Org != null) {
            orgNameViewGetAndroidStringStringOrgOrgName = Org.orgName;
            orgCityViewGetAndroidStringStringOrgOrgCity = Org.orgCity;
            avatarViewOrgOrgLogo = Org.orgLogo;
            accountNameViewGetAndroidStringStringOrgAccountName = Org.accountName;
        }

        // When Org is null, every view still receives null, which clears the text and image shown
        // for a previous model.
        if (dirtyFlagsAndOrgNull != 0L) {
            ImageLoadHelper.displayImageDefault(this.avatarView, avatarViewOrgOrgLogo);
            TextBinder.setText(this.orgNameView, orgNameViewGetAndroidStringStringOrgOrgName);
            TextBinder.setText(this.accountNameView, accountNameViewGetAndroidStringStringOrgAccountName);
            TextBinder.setText(this.orgCityView, orgCityViewGetAndroidStringStringOrgOrgCity);
        }

    }

    static {
        // These three ids map to slots 5, 6 and 7 of the bindings array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_current_section, 5);
        sViewsWithIds.put(R.id.ll_root, 6);
        sViewsWithIds.put(R.id.tv_other_section, 7);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.Org == variableId) {
            setOrg((TXAOrgModel) variable);
            return true;
        }
        return false;
    }
}
