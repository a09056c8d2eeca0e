/*
 * Base of the generated binding for the room name screen. It holds the name field and the bound
 * room model, and subclasses implement setRoom.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.support.annotation.Nullable;
import android.widget.EditText;

import com.baijiahulian.tianxiao.welive.sdk.model.TXWLRoomModel;

/**
 * Parent of RoomTitleBinding (live room name setting, txwl_activity_room_setting_name): the name input bound to the room; the screen reads it as inputView.
 */
public abstract class RoomTitleBindingBase extends ViewDataBinding {
    @NonNull
    public final EditText roomNameEdit;
    @NonNull
    public final EditText inputView;
    /**
     * Room the layout binds from, set through setRoom; it may be null.
     */
    @Nullable
    public TXWLRoomModel room;

    public RoomTitleBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount, EditText roomNameEdit, View txLayoutTitle) {
        super(bindingComponent, root, localFieldCount);
        this.roomNameEdit = roomNameEdit;
        // inputView and roomNameEdit refer to the same EditText, so either name reaches the one
        // field.
        this.inputView = roomNameEdit;
    }

    public abstract void setRoom(@Nullable TXWLRoomModel room);
}
