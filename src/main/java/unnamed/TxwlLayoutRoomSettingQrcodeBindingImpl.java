/*
 * Drives the room QR code layout. setRoom stores the room and raises dirty bit 0x1, invalidateAll
 * sets 0x2, and each requests a rebind. executeBindings then takes and clears the flags under the
 * lock and, if either bit is set, passes the logo URL to logoView and the QR code URL to
 * qrCodeView through two different ImageLoadHelper calls.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.baijiahulian.common.image.CommonImageView;
import com.baijiahulian.tianxiao.welive.sdk.model.TXWLRoomModel;

/**
 * Data binding for a room's logo and QR code images.
 */
public class TxwlLayoutRoomSettingQrcodeBindingImpl extends TxwlLayoutRoomSettingQrcodeBinding {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = null;
    @NonNull
    public final LinearLayout root;
    /**
     * All bits set at start so the first executeBindings applies everything.
     */
    public long mDirtyFlags = -1L;

    public TxwlLayoutRoomSettingQrcodeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects the tagged views into a three-element array, which the other
        // constructor unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Flags are read and cleared under the lock so a setRoom racing with this pass is kept for
        // the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TXWLRoomModel room = mRoom;
        String roomQrCodeUrl = null;
        String roomRoomLogoUrl = null;

        // Bit 0x1 is set by setRoom and 0x2 by invalidateAll; either one reloads both images.
        if ((dirtyFlags & 0x3L) != 0) {


            // With a null room both URLs stay null and are still passed on to the image loaders.
            if (room != null) {
                // read room.qrCodeUrl
                roomQrCodeUrl = room.qrCodeUrl;
                // read room.logoUrl
                roomRoomLogoUrl = room.logoUrl;
            }
        }

        if ((dirtyFlags & 0x3L) != 0) {

            ImageLoadHelper.displayImageDefault(this.logoView, roomRoomLogoUrl);
            ImageLoadHelper.displayImageNoAliyun(this.qrCodeView, roomQrCodeUrl);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true while any bit is set, which includes the all-ones start value until the
        // first pass runs.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so changes are never handled here.
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so this clears the pending 0x1 bit; 0x2 alone still
            // triggers a full rebind.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public void setRoom(@Nullable TXWLRoomModel Room) {
        // The room is stored before the flag is raised, so the pass that sees 0x1 also reads this
        // room.
        this.mRoom = Room;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.room);
        super.requestRebind();
    }

    public TxwlLayoutRoomSettingQrcodeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] unnamed) {
        // Index 0 is the root, 1 the QR code view and 2 the logo view; three bound views in all.
        super(bindingComponent, root, 0
                , (CommonImageView) unnamed[2]
                , (CommonImageView) unnamed[1]);
        // Clears the binding tags once the views are collected. setRootTag then ties the root to
        // this binding, and invalidateAll queues the first pass.
        this.logoView.setTag(null);

        this.qrCodeView.setTag(null);

        this.root = (LinearLayout) unnamed[0];
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only BR.room is handled. A value of another type throws ClassCastException, and any
        // other id returns false.
        if (BR.room == variableId) {
            setRoom((TXWLRoomModel) variable);
            return true;
        }
        return false;
    }
}
