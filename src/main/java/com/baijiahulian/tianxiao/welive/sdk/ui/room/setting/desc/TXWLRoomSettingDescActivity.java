/*
 * Lets the user edit a live room's description and hands the saved text back to the calling
 * activity. Callers launch it with start, which puts the room and campus context into the intent.
 * onCreate builds the title bar and creates the presenter from that room. The presenter then
 * drives this view through the RoomDescriptionView callbacks: showRoom fills the input,
 * showLoading and hideLoading wrap the save, and showRoomDesc returns the result and closes the
 * screen. Save taps go through saveInput to the presenter, and onDestroy releases the presenter.
 */
package com.baijiahulian.tianxiao.welive.sdk.ui.room.setting.desc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.baijiahulian.tianxiao.welive.sdk.R;
import com.baijiahulian.tianxiao.welive.sdk.model.TXWLRoomModel;

import unnamed.BaseTitleActivity;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.LoadingDialogs;
import unnamed.RoomDescriptionPresenter;
import unnamed.RoomDescriptionView;
import unnamed.RoomDescriptionContract;
import unnamed.RoomEditBinding;
import unnamed.ToastUtil;
import android.databinding.DataBindingUtil;

public class TXWLRoomSettingDescActivity extends BaseTitleActivity implements RoomDescriptionView {
    public RoomEditBinding binding;
    public RoomDescriptionContract presenter;
    public LoadingDialogs loader;

    /**
     * When model is null no room extra is written, so onCreate reads null and the presenter is
     * built with a null room. The result comes back to the caller's onActivityResult under
     * requestCode.
     */
    public static void start(Activity activity, TXWLRoomModel model, int requestCode, CampusContext customerAPI) {
        Intent intent = new Intent(activity, TXWLRoomSettingDescActivity.class);
        if (model != null) intent.putExtra("intent.room", model);
        CampusUtils.putCampusToIntent(intent, customerAPI);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public boolean isParamsValid() {
        // Assigns binding, which showRoom and saveInput dereference; the method always reports the
        // parameters as valid.
        binding = (RoomEditBinding) DataBindingUtil.setContentView(this, R.layout.txwl_activity_room_setting_desc);
        return true;
    }

    @Override
    public void showEmptyDesc() {
        ToastUtil.showShortResId(this, R.string.txwl_please_input_room_desc);
    }

    @Override
    public void showError(String error) {
        ToastUtil.showShortText(this, error);
    }

    @Override
    public void setPresenter(RoomDescriptionContract presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showRoom(TXWLRoomModel room) {
        binding.setRoom(room);
        // Deferred with post so the cursor is placed once the bound text is in the view; for a
        // three-character description the selection goes to index 3, the end.
        binding.inputView.post(new Runnable() {
            @Override
            public void run() {
                binding.inputView.setSelection(binding.inputView.getText().toString().length());
            }
        });
    }

    @Override
    public void hideLoading() {
        LoadingDialogs.dismissCurrent();
    }

    @Override
    public void showLoading() {
        hideInputMethod(this);
        loader = LoadingDialogs.show(TXWLRoomSettingDescActivity.this);
    }

    @Override
    public void showRoomDesc(String desc) {
        Intent intent = new Intent();
        intent.putExtra("intent.content", desc);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCenterTitle(getString(R.string.txwl_live_room_desc));
        setBackButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideInputMethod(TXWLRoomSettingDescActivity.this);
                finish();
            }
        });
        setRightTextButton(getString(R.string.tx_save), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveInput();
            }
        });
        TXWLRoomModel room = (TXWLRoomModel) getIntent().getSerializableExtra("intent.room");
        // The presenter registers itself with this view through setPresenter
        new RoomDescriptionPresenter(this, room);
    }

    @Override
    public void onDestroy() {
        presenter.destroy();
        super.onDestroy();
    }

    public final void saveInput() {
        // Trimming means whitespace-only input reaches the presenter as an empty string.
        String descInput = binding.inputView.getText().toString().trim();
        presenter.saveDescription(descInput);
    }
}
