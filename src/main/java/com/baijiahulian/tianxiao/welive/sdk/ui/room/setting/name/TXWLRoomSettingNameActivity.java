/*
 * Lets the user edit a live room's name and returns the saved name to the activity that launched
 * it. start packs the room and campus context into the intent and opens the screen for a result.
 * onCreate sets up the title bar and builds a RoomNamePresenter from the room extra. That
 * presenter calls back through LiveRoomView: showRoom fills the input, showLoading and hideLoading
 * bracket the save, and showEmptyName and showMessage report problems as toasts. showRoomName sets
 * RESULT_OK and finishes. Save taps reach the presenter via saveInput, and onDestroy tears it down
 * before the activity goes.
 */
package com.baijiahulian.tianxiao.welive.sdk.ui.room.setting.name;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.baijiahulian.tianxiao.welive.sdk.R;
import com.baijiahulian.tianxiao.welive.sdk.model.TXWLRoomModel;

import unnamed.BaseTitleActivity;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.LiveRoomPresenter;
import unnamed.LiveRoomView;
import unnamed.LoadingDialogs;
import unnamed.RoomTitleBindingBase;
import unnamed.RoomNamePresenter;
import unnamed.ToastUtil;
import android.databinding.DataBindingUtil;

public class TXWLRoomSettingNameActivity extends BaseTitleActivity implements LiveRoomView {
    public RoomTitleBindingBase binding;
    public LiveRoomPresenter presenter;

    public LoadingDialogs loader;

    public static void start(Activity activity, TXWLRoomModel model, int requestCode, CampusContext customerAPI) {
        Intent intent = new Intent(activity, TXWLRoomSettingNameActivity.class);
        if (model != null) intent.putExtra("intent.room", model);
        CampusUtils.putCampusToIntent(intent, customerAPI);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public boolean isParamsValid() {
        // Binding is created here and later used by showRoom and saveInput; true is returned
        // unconditionally.
        binding = (RoomTitleBindingBase) DataBindingUtil.setContentView(this, R.layout.txwl_activity_room_setting_name);
        return true;
    }

    @Override
    public void setPresenter(LiveRoomPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showEmptyName() {
        ToastUtil.showShortText(this, getString(R.string.txwl_please_input_room_name));
    }

    @Override
    public void showMessage(String error) {
        ToastUtil.showShortText(this, error);
    }

    @Override
    public void hideLoading() {
        LoadingDialogs.dismissCurrent();
    }

    @Override
    public void showLoading() {
        hideInputMethod(this);
        loader = LoadingDialogs.show(TXWLRoomSettingNameActivity.this);
    }

    @Override
    public void showRoomName(String name) {
        Intent intent = new Intent();
        // The caller finds the new name under the "intent.name" extra.
        intent.putExtra("intent.name", name);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void showRoom(TXWLRoomModel room) {
        binding.setRoom(room);
        // Posting lets the selection run after the bound name is in the field, so the cursor lands
        // at its end, e.g. index 5 for a five-character name.
        binding.inputView.post(new Runnable() {
            @Override
            public void run() {
                binding.inputView.setSelection(binding.inputView.getText().toString().length());
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCenterTitle(getString(R.string.txwl_live_room_name));
        setBackButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideInputMethod(TXWLRoomSettingNameActivity.this);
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
        new RoomNamePresenter(this, room);
    }

    @Override
    public void onDestroy() {
        presenter.destroy();
        super.onDestroy();
    }

    public final void saveInput() {
        // Leading and trailing spaces are trimmed, so "  Math  " is saved as "Math" and blank
        // input is passed on as an empty string.
        String nameInput = binding.inputView.getText().toString().trim();
        presenter.saveRoomName(nameInput);
    }
}
