/*
 * Data-binding base for a room editing layout. It exposes the input EditText as a final field and
 * declares a room variable that subclasses set through setRoom, which accepts null.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;

import com.baijiahulian.tianxiao.welive.sdk.model.TXWLRoomModel;

public abstract class RoomEditBinding extends ViewDataBinding {
    @NonNull
    public final EditText inputView;
    public TXWLRoomModel room;

    public RoomEditBinding(Object bindingComponent, View root, int localFieldCount, EditText inputView, View divider) {
        super((DataBindingComponent) bindingComponent, root, localFieldCount);
        this.inputView = inputView;
    }

    public abstract void setRoom(@Nullable TXWLRoomModel room);
}
