/*
 * Data binding for a ConstraintLayout that holds four notification TextViews. mapBindings fills a
 * five-slot array, with slot 0 for the root and slots 1 to 4 for the views listed in sViewIds. The
 * constructors hand those slots to the superclass. The layout has no variables or observed fields,
 * so binding only clears dirtyFlags.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.baijiahulian.tianxiao.marketing.sdk.R;

public class NotificationTypesBinding extends TxmLayoutWechatMessageHomeNotificationBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewIds;
    static {
        // Each view id maps to its slot in the bindings array.
        sViewIds = new SparseIntArray();
        sViewIds.put(R.id.tv_party_notification, 1);
        sViewIds.put(R.id.tv_holiday_notification, 2);
        sViewIds.put(R.id.tv_homework_notification, 3);
        sViewIds.put(R.id.tv_other_notification, 4);
    }
    @NonNull
    public final ConstraintLayout rootLayout;

    public NotificationTypesBinding(@Nullable DataBindingComponent dataBindingComponent, @NonNull View root) {
        // 5 is the slot count: the root plus the four mapped views.
        this(dataBindingComponent, root, ViewDataBinding.mapBindings(dataBindingComponent, root, 5, sIncludes, sViewIds));
    }

    public NotificationTypesBinding(DataBindingComponent dataBindingComponent, View root, Object[] bindings) {
        // The views go to the superclass in slot order 2, 3, 4, 1, so the party view comes last.
        super(dataBindingComponent, root, 0, (TextView)bindings[2], (TextView)bindings[3], (TextView)bindings[4], (TextView)bindings[1]);
        // All bits are set so that every part counts as dirty until invalidateAll() resets the flags.
        dirtyFlags = 0xffffffffffffffffL;
        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked here, so every field change is reported as not handled.
        return false;
    }

    /**
     * Non-zero while a rebind is pending; hasPendingBindings reports exactly that.
     */
    public long dirtyFlags;

    @Override
    public void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Only bit 0 is marked dirty before requestRebind() is called.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
