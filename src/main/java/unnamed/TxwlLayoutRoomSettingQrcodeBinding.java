/*
 * Declares the room QR-code layout's two image views and its room variable. The constructor stores
 * the views, and the subclass implements setRoom, keeping the room in mRoom for its binding pass.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.support.annotation.Nullable;

import com.baijiahulian.common.image.CommonImageView;
import com.baijiahulian.tianxiao.welive.sdk.model.TXWLRoomModel;

/**
 * Parent of TxwlLayoutRoomSettingQrcodeBindingImpl (live room QR code, txwl_layout_room_setting_qrcode): the room logo and QR code images bound to the room.
 */
public abstract class TxwlLayoutRoomSettingQrcodeBinding extends ViewDataBinding {
    @NonNull
    public final CommonImageView logoView;
    @NonNull
    public final CommonImageView qrCodeView;
    /**
     * This field is not final and may be null; the binding pass reads it when it runs, so a null
     * room leaves both image URLs null.
     */
    @Nullable
    public TXWLRoomModel mRoom;

    public TxwlLayoutRoomSettingQrcodeBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, CommonImageView logoView, CommonImageView qrCodeView) {
        super(bindingComponent, root, localFieldCount);
        this.logoView = logoView;
        this.qrCodeView = qrCodeView;
    }

    public abstract void setRoom(@Nullable TXWLRoomModel room);
}
