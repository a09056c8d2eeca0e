/*
 * Binds a campus model into a list cell, showing its logo in the avatar view and its city in a
 * text view. Views are looked up once in the constructor. A bit mask of dirty flags, guarded by
 * the binding's own lock, records what changed until executeBindings applies it. setCampus or
 * setVariable marks the campus bit and asks for a rebind, while invalidateAll marks the
 * full-refresh bit.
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

import com.baijiahulian.tianxiao.account.sdk.R;
import com.baijiahulian.tianxiao.account.sdk.model.TXACampusModel;
import com.baijiahulian.tianxiao.uikit.avatar.TXAvatarView;

public class CampusCellBinding extends CampusCellBindingBase {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        // Maps layout view ids to slots in the bindings array. Slots 0 to 2 are the tagged views
        // assigned in the constructor, and slots 3 to 7 go to the base class.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_current_section, 3);
        sViewsWithIds.put(R.id.tv_campus_name, 4);
        sViewsWithIds.put(R.id.iv_select, 5);
        sViewsWithIds.put(R.id.vw_divider, 6);
        sViewsWithIds.put(R.id.tv_other_section, 7);
    }

    // views
    @NonNull
    public final TXAvatarView avatarView;

    @NonNull
    public final TextView cityText;

    @NonNull
    public final LinearLayout rootLayout;

    /**
     * Bit 0x1 means the campus changed and 0x2 means a full refresh. Starting at -1 sets every
     * bit, so the first executeBindings always pushes values.
     */
    public long dirtyFlags = -1;


    public CampusCellBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));

    }

    public CampusCellBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ImageView) bindings[5], (TextView) bindings[4], (TextView) bindings[3], (TextView) bindings[7], (View) bindings[6]);
        this.rootLayout = (LinearLayout) bindings[0];
        // Each view's inflation tag is cleared once the view has been taken from the bindings
        // array.
        rootLayout.setTag(null);
        this.avatarView = (TXAvatarView) bindings[1];
        avatarView.setTag(null);
        this.cityText = (TextView) bindings[2];
        cityText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // The flags are read and zeroed in one locked step, so a setCampus arriving during the
        // bind sets a fresh bit and triggers another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        TXACampusModel campus = this.campus;
        String campusCity = null;
        String url = null;
        // With either bit set, a null campus leaves both values null, and null is then passed to
        // the image and text helpers.
        if ((dirtyFlags & 0x3L) != 0) {
            if (campus != null) {
                // read campus.campusCity
                campusCity = campus.campusCity;
                // read campus.campusLogo
                url = campus.campusLogo;
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            ImageLoadHelper.displayImageDefault(this.avatarView, url);
            TextBinder.setText(this.cityText, campusCity);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs, which is enough because 0x2 alone already makes
            // executeBindings refresh every view.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setCampus(@Nullable TXACampusModel campus) {
        this.campus = campus;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.campus);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true only for the campus variable, so a caller can tell that any other id was
        // ignored.
        if (BR.campus == variableId) {
            setCampus((TXACampusModel) variable);
            return true;
        }
        return false;
    }
}
