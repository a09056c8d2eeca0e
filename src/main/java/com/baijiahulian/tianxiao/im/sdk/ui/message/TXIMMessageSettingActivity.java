/*
 * Shows and edits message notification settings. The current values come from a LiveData data
 * dictionary held by TXIMManager, and each emission re-renders the push switch and six status
 * labels through updateViews. Toggling the switch sends push_enabled at once and flips the switch
 * back if the request fails. Tapping one of the six rows opens a two-button dialog, and the chosen
 * value is sent under that row's key by requestPushSetting. That request does not change the label
 * itself; the text only changes when the data dictionary emits again.
 */
package com.baijiahulian.tianxiao.im.sdk.ui.message;

import android.arch.lifecycle.Observer;

import android.arch.lifecycle.LiveData;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.baijiahulian.tianxiao.im.sdk.R;
import com.baijiahulian.tianxiao.im.sdk.model.TXIMDataDictModel;
import com.baijiahulian.tianxiao.views.TXFakeSwitchButton;

import unnamed.RequestResult;
import unnamed.BaseTitleActivity;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.ConfirmDialog;
import unnamed.TXIMManager;
import unnamed.LoadingDialogs;
import unnamed.ServiceDataRequester;
import unnamed.TxiActivityMessageSettingBinding;
import android.databinding.DataBindingUtil;

public class TXIMMessageSettingActivity extends BaseTitleActivity implements View.OnClickListener {

    /**
     * Created in initContentView; bindListeners and updateViews reach every view through it.
     */
    public TxiActivityMessageSettingBinding binding;
    /**
     * Stays null until observeDataDict runs. updateViews and confirmPushSetting return early while
     * it is null.
     */
    public LiveData<TXIMDataDictModel> dataDictLiveData;

    @Override
    public boolean initContentView() {
        binding = (TxiActivityMessageSettingBinding) DataBindingUtil.setContentView(TXIMMessageSettingActivity.this, R.layout.txi_activity_message_setting);
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.tx_title_message_setting);
        setDefaultBackButton();
        bindListeners();
        // The observer is tied to this activity's lifecycle, so updates are delivered only while
        // it is active and stop when it is destroyed.
        observeDataDict();
    }

    public final void observeDataDict() {
        dataDictLiveData = TXIMManager.getInstance().getDataDict();
        dataDictLiveData.observe(this, new Observer<TXIMDataDictModel>() {
            @Override
            public void onChanged(@Nullable TXIMDataDictModel value) {
                // Ignores the passed value and rereads the LiveData, so it renders the same value
                // updateViews checks for null.
                updateViews();
            }
        });
    }

    public final void bindListeners() {
        binding.switchPushEnabled.setOnChangeListener(new TXFakeSwitchButton.OnChangeListener() {
            @Override
            public void onChange(TXFakeSwitchButton buttonView, final boolean enable) {
                LoadingDialogs.show(TXIMMessageSettingActivity.this);
                // The switch state is sent as 1 for on and 0 for off, the same encoding the row
                // settings use.
                TXIMManager.getInstance().updatePushSetting(this, "push_enabled", enable ? 1 : 0, new ServiceDataRequester.DataCallback() {
                    @Override
                    public void onDataBack(RequestResult rt, Object req) {
                        LoadingDialogs.dismiss();
                        if (rt.code != 0L) {
                            rt.showErrorToast();
                            // On failure, the switch is set back to its state before the tap so it
                            // keeps showing the unchanged setting.
                            binding.switchPushEnabled.setOpen(!enable);
                        }
                    }
                });
            }
        });
        binding.rlNewLeadMsg.setOnClickListener(this);
        binding.rlTraceMsg.setOnClickListener(this);
        binding.rlTraceInteractionMsg.setOnClickListener(this);
        binding.rlNotCommentMsg.setOnClickListener(this);
        binding.rlStudentChangeMsg.setOnClickListener(this);
        binding.rlAddStudentMsg.setOnClickListener(this);
    }

    public final void updateViews() {
        // Nothing is rendered until the dictionary holds a value, which also covers calls made
        // before observeDataDict has run.
        if (dataDictLiveData == null || dataDictLiveData.getValue() == null) {
            return;
        }
        int receiveString = R.string.tx_message_status_receive;
        int muteString = R.string.tx_message_status_not_disturb;
        TXIMDataDictModel dataDict = dataDictLiveData.getValue();
        // A stored value of exactly 1 means enabled or receive. Any other value shows the off
        // state or the do-not-disturb text.
        binding.switchPushEnabled.setOpen(dataDict.newMsgStatus == 1);
        binding.tvNewLeadStatus.setText(dataDict.newLeadStatus == 1 ? receiveString : muteString);
        binding.tvTraceStatus.setText(dataDict.traceStatus == 1 ? receiveString : muteString);
        binding.tvTraceInteractionStatus.setText(dataDict.traceInteractStatus == 1 ? receiveString : muteString);
        binding.tvNotCommentStatus.setText(dataDict.notCommentStatus == 1 ? receiveString : muteString);
        binding.tvStudentChangeStatus.setText(dataDict.studentChangeStatus == 1 ? receiveString : muteString);
        binding.tvAddStudentStatus.setText(dataDict.addStudentStatus == 1 ? receiveString : muteString);
    }

    @Override
    public void onClick(View v) {
        // Each row maps to three things: its confirmation message, the server key it updates, and
        // the label that shows its status.
        int id = v.getId();
        if (id == R.id.rl_new_lead_msg) { //新学员消息
            confirmPushSetting(getString(R.string.tx_confirm_message_new_lead_remind),
                    "push_new_clue_enabled", binding.tvNewLeadStatus);
        } else if (id == R.id.rl_trace_msg) { //学员跟进消息
            confirmPushSetting(getString(R.string.tx_confirm_message_trace_remind),
                    "push_follow_enabled", binding.tvTraceStatus);
        } else if (id == R.id.rl_trace_interaction_msg) { //跟进留言提醒
            confirmPushSetting(getString(R.string.tx_confirm_message_trace_interaction_remind),
                    "push_follow_interact_enabled", binding.tvTraceInteractionStatus);
        } else if (id == R.id.rl_not_comment_msg) { //待评论消息提醒
            confirmPushSetting(getString(R.string.tx_confirm_message_comment_remind),
                    "push_review_enabled", binding.tvNotCommentStatus);
        } else if (id == R.id.rl_student_change_msg) { //学员动态变化通知
            confirmPushSetting(getString(R.string.tx_confirm_message_class_student_change),
                    "push_student_change_enabled", binding.tvStudentChangeStatus);
        } else if (id == R.id.rl_add_student_msg) { //新增学员消息提醒
            confirmPushSetting(getString(R.string.tx_confirm_message_class_add_student),
                    "push_student_enter_class_enabled", binding.tvAddStudentStatus);
        }
    }

    /**
     * Shows a blocking loading dialog and sends the key with 0 or 1. It dismisses the dialog on
     * any result and shows a toast only when the code is non-zero.
     */
    public final void requestPushSetting(final String key, final int enable, final TextView label) {
        LoadingDialogs.show(this);
        TXIMManager.getInstance().updatePushSetting(this, key, enable, new ServiceDataRequester.DataCallback() {
            @Override
            public void onDataBack(RequestResult rt, Object req) {
                LoadingDialogs.dismiss();
                if (rt.code != 0L) {
                    rt.showErrorToast();
                }
            }
        });
    }

    public final void confirmPushSetting(String msg, final String key, final TextView label) {
        // Row taps do nothing until observeDataDict has assigned the LiveData.
        if (dataDictLiveData == null) {
            return;
        }
        // The dialog has an empty title. The first button (do not disturb) sends 0 and the second
        // (receive) sends 1. Each closes the dialog before sending.
        ConfirmDialog.showTwoButtons(this, "", msg,
                getString(R.string.tx_message_status_not_disturb), new ConfirmDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClick(ConfirmDialog dialog) {
                        dialog.dismiss();
                        requestPushSetting(key, 0, label);
                    }
                }, getString(R.string.tx_message_status_receive), new ConfirmDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClick(ConfirmDialog dialog) {
                        dialog.dismiss();
                        requestPushSetting(key, 1, label);
                    }
                });
    }

    /**
     * Builds an explicit intent, attaches the campus through CampusUtils, and starts the screen
     * from the campus's Android context.
     */
    public static void launch(CampusContext campusContext) {
        Intent intent = new Intent(campusContext.getAndroidContext(), TXIMMessageSettingActivity.class);
        CampusUtils.putCampusToIntent(intent, campusContext);
        campusContext.getAndroidContext().startActivity(intent);
    }
}
