/*
 * Base data-binding class for a room QR-code settings layout. It exposes cover and avatar image
 * views plus a roomModel variable that subclasses assign through setRoomModel.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.baijiahulian.common.image.CommonImageView;
import com.baijiahulian.tianxiao.welive.sdk.model.TXWLRoomModel;

public abstract class RoomSettingQrCodeBinding extends ViewDataBinding
{
    @NonNull public final CommonImageView coverImage;
    @NonNull public final CommonImageView avatarImage;
    public  TXWLRoomModel      roomModel;

    public RoomSettingQrCodeBinding(
            Object bindingComponent, View root, int localFieldCount,
            CommonImageView coverImage, CommonImageView avatarImage
    )
    {
        // bindingComponent must be a DataBindingComponent, or the cast throws.
        super((DataBindingComponent) bindingComponent, root, localFieldCount);
        this.coverImage = coverImage;
        this.avatarImage = avatarImage;
    }

    public abstract void setRoomModel(@Nullable TXWLRoomModel roomModel);
}
