/*
 * Data binding that writes the bound room's description into inputView. setRoom sets dirty bit 0x1
 * and invalidateAll sets 0x2. executeBindings takes and clears the flags under the lock, then
 * pushes the description through TextBinder.setText when either bit is set, using null when no
 * room is bound.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.baijiahulian.tianxiao.welive.sdk.R;
import com.baijiahulian.tianxiao.welive.sdk.model.TXWLRoomModel;

public class RoomDescriptionBinding extends RoomEditBinding{

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Only the title slot is mapped by id; slot 1, inputView, is located by mapBindings from
        // its binding tag, so its tag is cleared after construction.
        sViewsWithIds.put(R.id.tx_layout_title, 2);
    }
    // views
    @NonNull
    public final LinearLayout mboundView0;
    @Override
    public void executeBindings() {
        // Flags are copied and cleared under the lock so setRoom calls during binding set fresh
        // bits for the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String roomDescription = null;
        com.baijiahulian.tianxiao.welive.sdk.model.TXWLRoomModel room = this.room;

        // Mask 0x3 covers both the room bit and the invalidate bit; e.g. after setRoom the flags
        // are 0x1 and the description is pushed.
        if ((dirtyFlags & 0x3L) != 0) {

                if (room != null) {
                    // read room.description
                    roomDescription = room.description;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextBinder.setText(this.inputView, roomDescription);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    public RoomDescriptionBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: root, inputView and title.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public RoomDescriptionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[1]
            , (android.view.View) bindings[2]
            );
        this.inputView.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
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
            // Uses 0x2 because 0x1 is the room's bit.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setRoom(@Nullable TXWLRoomModel Room) {
        this.room = Room;
        synchronized(this) {
            // OR keeps any pending invalidate bit.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.room);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only BR.room is accepted; any other id returns false, and a value that is not a
        // TXWLRoomModel fails the cast.
        if (BR.room == variableId) {
            setRoom((TXWLRoomModel) variable);
            return true;
        }
        return false;
    }
}
