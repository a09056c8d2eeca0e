/*
 * A screen for creating a classroom or editing an existing one; the room id it is given picks the
 * mode, with an id above zero meaning edit. launchAdd and launchEdit put the campus and the room's
 * id, name and capacity into the intent. onCreate reads those values into room, and the save and
 * restore callbacks keep them under the same keys. isParamsValid inflates the layout and attaches
 * length-limiting watchers, onStart fills the fields in edit mode and wires the Complete button to
 * isInputValid and submitRoom, and both back paths go through exitWithConfirm.
 */
package com.baijiahulian.tianxiao.erp.sdk.ui.classroom;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.baijiahulian.common.event.EventUtils;
import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEOrgRoomModel;

import unnamed.RequestResult;
import unnamed.BaseTitleActivity;
import unnamed.CampusComponents;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.ClassroomRoomApi;
import unnamed.ConfirmDialog;
import unnamed.LoadingDialogs;
import unnamed.LogUtils;
import unnamed.RequestHandle;
import unnamed.RoomChangedEvent;
import unnamed.RoomUpdatedEvent;
import unnamed.ServiceDataRequester;
import unnamed.ToastUtil;

public class TXEAddAndEditClassroomActivity extends BaseTitleActivity {
    /**
     * Holds the id, name and capacity taken from the intent or saved state; a roomId of zero or
     * less means add mode, and launchAdd leaves the id unset, so onCreate reads -1.
     */
    private TXEOrgRoomModel room;
    /**
     * Set after the first fill in edit mode, so a later onStart does not overwrite what the user
     * has typed since.
     */
    private boolean fieldsFilled;

    /**
     * Rejects any edit that makes the field longer than maxLength and restores a valid text and
     * cursor; afterTextChanged is left to each subclass, which uses it to toggle a hint.
     */
    private abstract class LengthLimitWatcher implements TextWatcher {
        private int maxLength;
        private EditText editText;
        private LimitListener listener;
        private String previousText = null;

        public LengthLimitWatcher(int maxLength, EditText editText, LimitListener listener) {
            this.maxLength = maxLength;
            this.editText = editText;
            this.listener = listener;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Snapshot of the text before the change, used by onTextChanged to undo an edit that
            // lands inside the text.
            previousText = s.toString();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            Editable editable = editText.getText();
            int len = editable.length();

            // Example with a limit of 20: typing one character at the end of a 20-character name
            // gives len 21 and a cursor of 21, so the text is cut to its first 20 characters.
            // Pasting 3 characters at position 5 gives len 23 and a cursor of 8, so the old text
            // comes back and the cursor moves to 8 - 3 = 5.
            if (len > maxLength) {
                int selEndIndex = Selection.getSelectionEnd(editable);
                if (selEndIndex > maxLength) {
                    String newStr = editable.toString().substring(0, maxLength);
                    // setText fires this watcher's own callbacks, so it is detached around the
                    // call to avoid re-entering onTextChanged.
                    editText.removeTextChangedListener(this);
                    editText.setText(newStr);
                    editText.addTextChangedListener(this);
                    // setText installs new content, so the editable is fetched again before the
                    // cursor is placed in it.
                    editable = editText.getText();
                    if (selEndIndex > editable.length()) {
                        selEndIndex = editable.length();
                    }
                } else {
                    selEndIndex -= len - previousText.length();
                    editText.removeTextChangedListener(this);
                    editText.setText(previousText);
                    editText.addTextChangedListener(this);
                    editable = editText.getText();
                }
                Selection.setSelection(editable, selEndIndex);
                if (listener != null) {
                    // Called only after the text has been cut back, with the text that remains.
                    listener.onLimitExceeded(editable.toString());
                }
            }
        }
    }

    public interface LimitListener {
        void onLimitExceeded(String text);
    }

    private ClassroomRoomApi classroomManager;
    private EditText nameEdit;
    private EditText capacityEdit;
    private TextView nameHintView;
    private TextView capacityHintView;


    /**
     * Only the campus goes into the intent, so the screen opens in add mode.
     */
    public static void launchAdd(CampusContext context){
        Intent intent = new Intent(context.getAndroidContext(), TXEAddAndEditClassroomActivity.class);
        CampusUtils.putCampusToIntent(intent, context);
        context.getAndroidContext().startActivity(intent);
    }

    /**
     * With null data nothing is launched.
     */
    public static void launchEdit(CampusContext context, TXEOrgRoomModel data) {
        if (data == null) {
            return;
        }
        Intent intent = new Intent(context.getAndroidContext(), TXEAddAndEditClassroomActivity.class);
        intent.putExtra("intent.in.id", data.roomId);
        intent.putExtra("intent.in.name", data.roomName);
        intent.putExtra("intent.in.capacity", data.roomSize);
        CampusUtils.putCampusToIntent(intent, context);
        context.getAndroidContext().startActivity(intent);
    }

    /**
     * Handle of the latest save request; it is replaced on each submit and cancelled in onDestroy.
     */
    RequestHandle pendingRequest;

    @Override
    public void onBackPressed() {
        exitWithConfirm();
    }

    @Override
    public boolean isParamsValid() {
        // The views are bound here, and onStart and exitWithConfirm depend on them; this method
        // always returns true.
        setContentView(R.layout.txe_activity_classroom_add_and_edit);
        nameEdit = (EditText) findViewById(R.id.txe_classroom_edit_name_et);
        capacityEdit = (EditText) findViewById(R.id.txe_classroom_edit_capacity_et);
        nameHintView = (TextView) findViewById(R.id.txe_classroom_edit_name_hints_tv);
        capacityHintView = (TextView) findViewById(R.id.txe_classroom_edit_capacity_hints_tv);
        // The name is limited to 20 characters and the capacity to 3. Each field's hint is shown
        // only while that field is empty.
        nameEdit.addTextChangedListener(new LengthLimitWatcher(20, nameEdit, new LimitListener() {
            @Override
            public void onLimitExceeded(String text) {
                ToastUtil.showShortText(TXEAddAndEditClassroomActivity.this, getString(R.string.txe_classroom_name_number_tips));
            }
        }) {
            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    nameHintView.setVisibility(View.GONE);
                } else {
                    nameHintView.setVisibility(View.VISIBLE);
                }
            }
        });
        capacityEdit.addTextChangedListener(new LengthLimitWatcher(3, capacityEdit, new LimitListener() {
            @Override
            public void onLimitExceeded(String text) {
                ToastUtil.showShortText(TXEAddAndEditClassroomActivity.this, getString(R.string.txe_classroom_capacity_number_tips));
            }
        }) {
            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    capacityHintView.setVisibility(View.GONE);
                } else {
                    capacityHintView.setVisibility(View.VISIBLE);
                }
            }
        });
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        classroomManager = CampusComponents.getInstance(this).getClassService();
        room = new TXEOrgRoomModel();
        Intent intent = getIntent();
        if (intent != null) {
            // When an extra is missing, the id defaults to -1, the name to null and the size to 0.
            room.roomId = intent.getLongExtra("intent.in.id", -1);
            room.roomName = intent.getStringExtra("intent.in.name");
            room.roomSize = intent.getIntExtra("intent.in.capacity", 0);
        }
        setBackButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitWithConfirm();
            }
        });
    }

    /**
     * In add mode it asks before leaving if the capacity parses above zero or the name is not
     * blank. In edit mode it asks if the capacity or trimmed name differs from room, or if the
     * capacity was cleared. Example: editing a room with size 30 and changing it to 31 shows the
     * dialog; leaving both fields unchanged just finishes.
     */
    private void exitWithConfirm() {
        if(room.roomId <= 0){
            if(!TextUtils.isEmpty(capacityEdit.getText().toString().trim()) && Integer.parseInt(capacityEdit.getText().toString().trim()) > 0){
                showExitConfirmDialog();
            }else if(!TextUtils.isEmpty(nameEdit.getText().toString().trim())) {
                showExitConfirmDialog();
            }else {
                finish();
            }
        }else if(room.roomId > 0){
            if((!TextUtils.isEmpty(capacityEdit.getText().toString().trim()) && room.roomSize != Integer.parseInt(capacityEdit.getText().toString().trim())) || !room.roomName.equals(nameEdit.getText().toString().trim())){
                showExitConfirmDialog();
            }else if(TextUtils.isEmpty(capacityEdit.getText().toString().trim())){
                showExitConfirmDialog();
            }else{
                finish();
            }
        }

    }

    /**
     * Cancel only closes the dialog; confirm closes it and finishes, so the typed input is lost.
     */
    private void showExitConfirmDialog() {
        //提示对话框,改变了修改后没有保存的数据，弹出对话框提示。
        ConfirmDialog.show(this, "", getString(R.string.txe_classroom_edit_exit_tips), getString(R.string.tx_cancel), new ConfirmDialog.ButtonClickListener() {
            @Override
            public void onButtonClick(ConfirmDialog dialog) {
                dialog.dismiss();
            }
        }, getString(R.string.tx_confirm), new ConfirmDialog.ButtonClickListener() {
            @Override
            public void onButtonClick(ConfirmDialog dialog) {
                dialog.dismiss();
                finish();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling here stops a request still in flight from outliving the screen.
        if (pendingRequest != null) {
            pendingRequest.cancel();
            pendingRequest = null;
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (room == null) {
            room = new TXEOrgRoomModel();
        }
        // These values replace whatever onCreate read from the intent.
        room.roomId = savedInstanceState.getLong("intent.in.id");
        room.roomName = savedInstanceState.getString("intent.in.name");
        room.roomSize = savedInstanceState.getInt("intent.in.capacity");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Without a room there is nothing to save, so only the base state is written.
        if (room == null) {
            return;
        }
        outState.putLong("intent.in.id", room.roomId);
        outState.putString("intent.in.name", room.roomName);
        outState.putInt("intent.in.capacity", room.roomSize);
    }

    @Override
    public void onStart() {
        super.onStart();
        // In edit mode, both fields are filled from the room the first time the screen starts.
        // Filling them triggers the watchers, which hide the hints.
        if (room == null || room.roomId <= 0) {
            setCenterTitle(getString(R.string.txe_classroom_add));
        } else {
            if (!fieldsFilled) {
                nameEdit.setText(room.roomName);
                capacityEdit.setText(String.valueOf(room.roomSize));
                fieldsFilled = true;
            }
            setCenterTitle(getString(R.string.txe_classroom_edit));
        }
        // The Complete button is set again on every start, each time with the same handler.
        setRightTextButton(getString(R.string.tx_complete), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isInputValid()) {
                    submitRoom();
                }
            }
        });
    }

    /**
     * Shows a toast and returns false when the name or the capacity is blank.
     */
    private boolean isInputValid() {
        if (TextUtils.isEmpty(nameEdit.getText().toString().trim())) {
            ToastUtil.showShortText(this, getString(R.string.txe_classroom_name_tips));
            return false;
        }
        if (TextUtils.isEmpty(capacityEdit.getText().toString().trim())) {
            ToastUtil.showShortText(this, getString(R.string.txe_classroom_capacity_tips));
            return false;
        }
        // A capacity of zero or less only gets a toast here; submitRoom then returns early on that
        // value.
        if (!TextUtils.isEmpty(capacityEdit.getText().toString().trim()) && Integer.parseInt(capacityEdit.getText().toString().trim()) <= 0) {
            ToastUtil.showShortText(this, getString(R.string.txe_classroom_capacity_number_tips));
        }
        return true;
    }

    private void submitRoom() {
        String name = nameEdit.getText().toString().trim();
        int size = 0;
        try {
            // If parsing fails, size stays 0, and the check below stops the submit before any
            // request is sent.
            size = Integer.parseInt(capacityEdit.getText().toString().trim());
        } catch (NumberFormatException e) {
            LogUtils.logDebug(e.getStackTrace().toString());
        }
        if (TextUtils.isEmpty(name) || size <= 0) {
            return;
        }
        LoadingDialogs.show(this, getString(R.string.tx_data_loading));
        // Cancelling the previous request means only the latest submit's callback can run.
        if (pendingRequest != null) {
            pendingRequest.cancel();
        }
        // The same call is used for add and edit; in add mode room.roomId is the value read in
        // onCreate or restored.
        pendingRequest = classroomManager.updateOrgRoom(this, room.roomId, 0, null, name, size, new ServiceDataRequester.ModelCallback<TXEOrgRoomModel>() {
            @Override
            public void onModelResult(RequestResult response, TXEOrgRoomModel model, Object extra) {
                // If the screen is no longer active, the result is ignored and no UI is touched.
                if (!isActive()) {
                    return;
                }
                LoadingDialogs.dismiss();
                // Success requires code 0 and a returned model. Edit mode posts RoomUpdatedEvent
                // carrying the returned model, and add mode posts an empty RoomChangedEvent; both
                // then finish.
                if (response.code == 0 && model != null) {
                    if(room.roomId > 0){
                        //教室信息修改保存,提示保存成功
                        ToastUtil.showShortText(TXEAddAndEditClassroomActivity.this,getString(R.string.txe_classroom_edit_success_tips));
                        RoomUpdatedEvent event = new RoomUpdatedEvent();
                        event.room = model;
                        EventUtils.postEvent(event);
                        finish();
                    }else {
                        //提示添加教室成功
                        ToastUtil.showShortText(TXEAddAndEditClassroomActivity.this, getString(R.string.txe_classroom_add_success_tips));
                        EventUtils.postEvent(new RoomChangedEvent());
                        finish();
                    }
                } else {
                    // On failure the screen stays open with its input, so the user can submit
                    // again.
                    if(room.roomId > 0){
                        //提示编辑保存失败
                        ToastUtil.showShortText(TXEAddAndEditClassroomActivity.this,getString(R.string.txe_classroom_edit_failed_tips));
                    }else{
                        //提示保存添加失败
                        ToastUtil.showShortText(TXEAddAndEditClassroomActivity.this,getString(R.string.txe_classroom_add_failed_tips));
                    }
                }
            }
        });
    }

}
