/*
 * Shows a room's QR code in a cancellable dialog and saves it as an image on long press. show()
 * does nothing for a null room or an empty qrCodeUrl; otherwise it puts the room in the arguments
 * under intent.item and adds the fragment by tag. onCreateView inflates the data binding with a
 * transparent window background. onActivityCreated, which runs after it, binds the room and sets
 * up the long press.
 */
package unnamed;

import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baijiahulian.common.utils.ImageUtils;
import com.baijiahulian.tianxiao.welive.sdk.R;
import com.baijiahulian.tianxiao.welive.sdk.model.TXWLRoomModel;

/**
 * 二维码展示对话框
 */
public class RoomQrCodeDialogFragment extends DialogFragment {

    /**
     * Assigned in onCreateView; onActivityCreated and the long-press handler depend on that having
     * run first.
     */
    TxwlLayoutRoomSettingQrcodeBinding binding;

    public static void show(FragmentManager fragmentManager, TXWLRoomModel roomModel, CampusContext campusContext) {
        if (roomModel == null || TextUtils.isEmpty(roomModel.qrCodeUrl)) return;
        RoomQrCodeDialogFragment fragment = new RoomQrCodeDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("intent.item", roomModel);
        fragment.setArguments(bundle);
        CampusUtils.putCampusToBundle(bundle, campusContext);
        // commitAllowingStateLoss lets the dialog be added even after the host's state has been
        // saved, at the risk of it being dropped when that state is restored.
        fragmentManager.beginTransaction().add(fragment, "TXWLRoomSettingQrCodeDialogFragment").commitAllowingStateLoss();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle arguments = getArguments();
        // Without arguments, the room is not bound and the long press is not set.
        if (arguments != null) {
            TXWLRoomModel model = (TXWLRoomModel) arguments.getSerializable("intent.item");
            binding.setRoom(model);

            binding.qrCodeView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    Bitmap bmpQrcode = binding.qrCodeView.getBitmap();
                    Bitmap bmpLogo = binding.logoView.getBitmap();
                    // The QR and logo bitmaps are merged into one image, and the merged image is
                    // saved.
                    Bitmap savedBitmap = ImageUtils.mergeBitmp(bmpQrcode, bmpLogo);
                    ImageSaveUtils.saveImage(getActivity(), savedBitmap);
                    // Returning true consumes the long click, so no ordinary click follows it.
                    return true;
                }
            });
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The window background is made transparent, so only the inflated layout is visible around
        // the code.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        binding = DataBindingUtil.inflate(inflater, R.layout.txwl_layout_room_setting_qrcode, container, false);
        return binding.getRoot();
    }
}
