/*
 * Writes the bound room's name into roomNameEdit through the data-binding framework. setRoom and
 * invalidateAll set bits in mDirtyFlags and request a rebind. executeBindings then takes and
 * clears the flags under the object's lock and updates the text when any bit was set.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.baijiahulian.tianxiao.welive.sdk.R;
import com.baijiahulian.tianxiao.welive.sdk.model.TXWLRoomModel;

public class RoomTitleBinding extends RoomTitleBindingBase {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The title view is stored at binding slot 2. mapBindings fills 3 slots, with the root
        // layout at 0 and the edit text at 1.
        sViewsWithIds.put(R.id.tx_layout_title, 2);
    }
    // views
    @NonNull
    public final LinearLayout rootLayout;

    // bit 0: room changed, bit 1: full rebind requested
    public long mDirtyFlags = -1L;

    public RoomTitleBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public RoomTitleBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (EditText) bindings[1]
            , (View) bindings[2]
            );
        this.roomNameEdit.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Replaces the initial all-bits value with the full-rebind bit before the first binding
        // runs.
        invalidateAll();
    }
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false means no observable field changes are tracked.
        return false;
    }
    @Override
    public void setRoom(@Nullable TXWLRoomModel Room) {
        this.room = Room;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.room);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TXWLRoomModel room = this.room;
        java.lang.String textRoomName = null;

        // Example: after setRoom(r) the flags are 0x1, the mask gives a non-zero value, and the
        // text becomes r.name. A null room writes null text.
        long dirtyFlagsOr = dirtyFlags & 0x3L;
        if (dirtyFlagsOr != 0) {



                if (room != null) {
                    // read room.name
                    textRoomName = room.name;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextBinder.setText(this.roomNameEdit, textRoomName);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending while any bit is set, including the initial -1 before invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only BR.room is accepted; any other id returns false and changes nothing.
        if (BR.room == variableId) {
            setRoom((TXWLRoomModel) variable);
            return true;
        }
        return false;
    }
}
