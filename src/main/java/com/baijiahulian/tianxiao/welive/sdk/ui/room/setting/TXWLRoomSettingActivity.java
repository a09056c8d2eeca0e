/*
 * Settings screen of the live room, driven by WeLiveRoomPresenter, which shows the room through
 * onRoomInfo. setPresenter is the only way the field gets the presenter. Each row opens its own
 * editor, given the room the presenter currently holds: the logo through the image picker with a
 * square crop, the name and description through their activities, and the QR code in a dialog.
 * Results come back in onActivityResult, matched by the three request codes, and each saved value
 * is handed to the presenter. The presenter is destroyed in onDestroy.
 */
package com.baijiahulian.tianxiao.welive.sdk.ui.room.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.baijiahulian.tianxiao.welive.sdk.R;
import com.baijiahulian.tianxiao.welive.sdk.model.TXWLRoomModel;
import com.baijiahulian.tianxiao.welive.sdk.ui.room.setting.desc.TXWLRoomSettingDescActivity;
import com.baijiahulian.tianxiao.welive.sdk.ui.room.setting.name.TXWLRoomSettingNameActivity;

import unnamed.BaseTitleActivity;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.DataBindingUtil;
import unnamed.LoadingDialogs;
import unnamed.RoomInfoBinding;
import unnamed.RoomQrCodeDialogFragment;
import unnamed.WeLiveRoomContract;
import unnamed.RoomSettingView;
import unnamed.ToastUtil;
import unnamed.WeLiveRoomPresenter;

/**
 * The live room's settings (txwl_activity_room_setting): its logo, name, description and QR code.
 * The name and description screens hand back what they saved; the presenter loads the room.
 */
public class TXWLRoomSettingActivity extends BaseTitleActivity implements RoomSettingView, View.OnClickListener {
    /**
     * These request codes keep the three editor results apart in onActivityResult, so they must
     * stay distinct.
     */
    private static final int NAME_REQUEST = 1001;
    private static final int DESC_REQUEST = 1002;
    private static final int LOGO_REQUEST = 1003;

    public RoomInfoBinding binding;
    /**
     * Set only through setPresenter; onClick, onActivityResult and onDestroy all use it.
     */
    public WeLiveRoomContract presenter;

    public static void start(CampusContext context) {
        Intent intent = new Intent(context.getAndroidContext(), TXWLRoomSettingActivity.class);
        CampusUtils.putCampusToIntent(intent, context);
        context.getAndroidContext().startActivity(intent);
    }

    @Override
    public boolean isParamsValid() {
        binding = DataBindingUtil.setContentView(this, R.layout.txwl_activity_room_setting);
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCenterTitle(getString(R.string.txwl_live_room_setting));
        setDefaultBackButton();
        binding.rlLogo.setOnClickListener(this);
        binding.rlName.setOnClickListener(this);
        binding.rlDesc.setOnClickListener(this);
        binding.rlQrcode.setOnClickListener(this);
        // The new presenter is not kept here; the field is filled only when setPresenter is
        // called.
        new WeLiveRoomPresenter(this);
    }

    @Override
    public void onClick(View v) {
        // Read on every click, so each editor gets whatever room the presenter holds at that
        // moment.
        TXWLRoomModel room = presenter.getRoomModel();
        int id = v.getId();
        if (id == R.id.rl_logo) {
            // 1.0F by 1.0F asks for a square crop; the picked file comes back under LOGO_REQUEST.
            unnamed.ImagePickerHelper.pickCroppedImage(this, 1.0F, 1.0F, LOGO_REQUEST);
        } else if (id == R.id.rl_name) {
            TXWLRoomSettingNameActivity.start(this, room, NAME_REQUEST, this);
        } else if (id == R.id.rl_desc) {
            TXWLRoomSettingDescActivity.start(this, room, DESC_REQUEST, this);
        } else if (id == R.id.rl_qrcode) {
            RoomQrCodeDialogFragment.show(getSupportFragmentManager(), room, this);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled editor or a result without data changes nothing.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        if (requestCode == NAME_REQUEST) {
            // The name screen returns its text under "intent.name", the description screen under
            // "intent.content".
            presenter.setName(data.getStringExtra("intent.name"));
        } else if (requestCode == DESC_REQUEST) {
            presenter.setDescription(data.getStringExtra("intent.content"));
        } else if (requestCode == LOGO_REQUEST && !unnamed.ImagePickerHelper.getPickedImages(data).isEmpty()) {
            presenter.setLogo(unnamed.ImagePickerHelper.getPickedImages(data).get(0).getFilePath());
        }
    }

    @Override
    public void setPresenter(WeLiveRoomContract presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onRoomInfo(TXWLRoomModel model) {
        binding.setModel(model);
    }

    // The presenter calls hideLoading when a request starts and showLoading when it ends.
    @Override
    public void showLoading() {
        LoadingDialogs.dismissCurrent();
    }

    @Override
    public void hideLoading() {
        LoadingDialogs.show(this);
    }

    @Override
    public void showMessage(String message) {
        ToastUtil.showShortText(this, message);
    }

    @Override
    public void onDestroy() {
        // The presenter is destroyed before the activity's own teardown.
        presenter.destroy();
        super.onDestroy();
    }
}
