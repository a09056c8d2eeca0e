/*
 * Lets the user choose message receivers of one kind: students (type 1, request 1001), classes
 * (type 3, request 1002) or fans (type 2, which first goes through the warning screen with request
 * 1004 and then the picker with request 1003). Any existing selection comes in as JSON and is
 * passed on to the picker of the same kind. Picking a different kind asks for confirmation, drops
 * the old selection and sets resultSet. A successful pick finishes with RESULT_OK and the receiver
 * type in "intent.type". Permissions 225 and 226 decide which choices are enabled and which tip
 * text is shown.
 */
package com.baijiahulian.tianxiao.marketing.sdk.ui.message;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.baijiahulian.tianxiao.marketing.sdk.R;
import com.baijiahulian.tianxiao.model.TXSelectedReceiversModel;

import unnamed.TxmActivityWechatMessageSelectReceiverBinding;
import unnamed.BaseTitleActivity;
import unnamed.CampusUtils;
import unnamed.CampusContext;
import unnamed.LeadIntentHelper;
import unnamed.JsonUtils;
import unnamed.TXAccountManager;
import unnamed.ConfirmDialog;
import android.databinding.DataBindingUtil;

/**
 * 选择接收人页面
 */
public class TXMWechatMessageSelectReceiverActivity extends BaseTitleActivity implements View.OnClickListener {
    public TxmActivityWechatMessageSelectReceiverBinding binding;

    /**
     * Set only when a confirmed change of kind clears selectedReceivers, and cleared again in
     * handleSelectionResult.
     */
    public boolean resultSet;//设置返回值

    /**
     * Decoded from the "intent.data" extra and null when none was passed; it is reset to null
     * after a confirmed change of kind.
     */
    public TXSelectedReceiversModel selectedReceivers;
    /**
     * Read from the boolean "intent.type" extra; when true, selectFans shows only a notice and
     * never opens the fan picker.
     */
    public boolean sharedMode;

    public static void startSelf(Activity activity, CampusContext context, boolean sharedMode,
                                 TXSelectedReceiversModel receiversModel, int requestCode) {
        Intent intent = new Intent(activity, TXMWechatMessageSelectReceiverActivity.class);
        // The receivers are serialized only when present; onCreate treats a missing or empty extra
        // as "no selection".
        if (receiversModel != null) {
            intent.putExtra("intent.data", JsonUtils.toJson(receiversModel));
        }
        intent.putExtra("intent.type", sharedMode);
        CampusUtils.putCampusToIntent(intent, context);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public boolean isParamsValid() {
        binding = (TxmActivityWechatMessageSelectReceiverBinding) DataBindingUtil.setContentView(this, R.layout.txm_activity_wechat_message_select_receiver);
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Routes the toolbar back button through goBack, so it behaves the same as the system back
        // key.
        this.setBackButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        this.setTitle(R.string.txm_wechat_message_select_receiver);

        String rawJson = this.getIntent().getStringExtra("intent.data");
        this.sharedMode = this.getIntent().getBooleanExtra("intent.type", false);
        if (!TextUtils.isEmpty(rawJson)) {
            selectedReceivers = JsonUtils.fromJson(rawJson, TXSelectedReceiversModel.class);
        }

        binding.ivStudent.setOnClickListener(this);
        binding.ivClass.setOnClickListener(this);
        binding.ivFans.setOnClickListener(this);

        // Permission 225 controls both the student and class choices together, and sets their tip
        // text to match.
        if (TXAccountManager.getInstance().hasPermission(225L)) {
            binding.ivStudent.setEnabled(true);
            binding.ivClass.setEnabled(true);

            binding.tvStudentTip.setText(R.string.txm_wechat_message_select_student_tip);
            binding.tvClassTip.setText(R.string.txm_wechat_message_select_class_tip);
        } else {
            binding.ivStudent.setEnabled(false);
            binding.ivClass.setEnabled(false);

            binding.tvStudentTip.setText(R.string.txm_wechat_message_select_student_no_permission_tip);
            binding.tvClassTip.setText(R.string.txm_wechat_message_select_class_no_permission_tip);
        }

        // Permission 226 controls only the fan choice.
        if (TXAccountManager.getInstance().hasPermission(226L)) {
            binding.ivFans.setEnabled(true);

            binding.tvFansTip.setText(R.string.txm_wechat_message_select_fans_tip);
        } else {
            binding.ivFans.setEnabled(false);

            binding.tvFansTip.setText(R.string.txm_wechat_message_select_fans_no_permission_tip);
        }
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    public final void goBack() {
        // After a confirmed change of kind the old selection is gone, so the caller still gets
        // RESULT_OK, with no data, even though nothing new was picked.
        if (resultSet) {
            setResult(Activity.RESULT_OK, null);
        }
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each picker's request code is turned into its receiver type: 1001 gives 1, 1002 gives 3
        // and 1003 gives 2; 1004 is the fan warning screen.
        switch (requestCode) {
            case 1001:
                handleSelectionResult(1, resultCode, data);
                break;

            case 1002:
                handleSelectionResult(3, resultCode, data);
                break;

            case 1003:
                handleSelectionResult(2, resultCode, data);
                break;

            case 1004:
                // Only a fan selection is passed on to the fan picker; a selection of another kind
                // would already have been cleared when the change was confirmed, so rawJson stays
                // null then.
                if (resultCode == Activity.RESULT_OK) {//同意编辑
                    String rawJson = null;
                    if (selectedReceivers != null && selectedReceivers.receiverType == 2) {
                        rawJson = JsonUtils.toJson(selectedReceivers);
                    }
                    LeadIntentHelper.showTaskPrompt(this, this, rawJson, 1003);
                }
                break;

            default:
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_student) {
            selectStudent();
        } else if (id == R.id.iv_class) {
            selectClass();
        } else if (id == R.id.iv_fans) {
            selectFans();
        }
    }

    public final void selectStudent() {
        // A selection of another kind needs confirmation; with no selection, or one of the same
        // kind, the picker opens straight away with the current selection.
        if (selectedReceivers != null && selectedReceivers.receiverType != 1) {
            ConfirmDialog.showConfirmDialog(this, null,
                    buildChangeTip(selectedReceivers.receiverType, 1),
                    this.getString(R.string.cancel), new ConfirmDialog.ButtonClickListener() {
                        @Override
                        public void onButtonClick(ConfirmDialog dialog) {
                            dialog.dismiss();
                        }
                    },
                    this.getString(R.string.tx_confirm), new ConfirmDialog.ButtonClickListener() {
                        @Override
                        public void onButtonClick(ConfirmDialog dialog) {
                            dialog.dismiss();
                            resultSet = true;
                            // The old selection is dropped and the picker starts empty, which is
                            // why null is passed as its data.
                            selectedReceivers = null;
                            LeadIntentHelper.runTask(TXMWechatMessageSelectReceiverActivity.this, TXMWechatMessageSelectReceiverActivity.this,
                                    null, 1001);
                        }
                    });
            return;
        }

        LeadIntentHelper.runTask(this, this, selectedReceivers == null ? null : JsonUtils.toJson(selectedReceivers), 1001);
    }

    public final void selectClass() {
        if (selectedReceivers != null && selectedReceivers.receiverType != 3) {
            ConfirmDialog.showConfirmDialog(this, null,
                    buildChangeTip(selectedReceivers.receiverType, 3),
                    this.getString(R.string.cancel), new ConfirmDialog.ButtonClickListener() {
                        @Override
                        public void onButtonClick(ConfirmDialog dialog) {
                            dialog.dismiss();
                        }
                    },
                    this.getString(R.string.tx_confirm), new ConfirmDialog.ButtonClickListener() {
                        @Override
                        public void onButtonClick(ConfirmDialog dialog) {
                            dialog.dismiss();
                            resultSet = true;
                            selectedReceivers = null;
                            LeadIntentHelper.showTask(TXMWechatMessageSelectReceiverActivity.this, TXMWechatMessageSelectReceiverActivity.this,
                                    null, 1002);
                        }
                    });
            return;
        }

        LeadIntentHelper.showTask(this, this, selectedReceivers == null ? null : JsonUtils.toJson(selectedReceivers), 1002);
    }

    public final void selectFans() {
        // Shared mode blocks fans completely, before any check on the current selection.
        if (sharedMode) {
            ConfirmDialog.showAlertDialog(this, null, this.getString(R.string.txm_wechat_message_shared_tip),
                    this.getString(R.string.txm_got_it), new ConfirmDialog.ButtonClickListener() {
                        @Override
                        public void onButtonClick(ConfirmDialog dialog) {
                            dialog.dismiss();
                        }
                    });
            return;
        }

        if (selectedReceivers != null && selectedReceivers.receiverType != 2) {
            ConfirmDialog.showConfirmDialog(this, null,
                    buildChangeTip(selectedReceivers.receiverType, 2),
                    this.getString(R.string.cancel), new ConfirmDialog.ButtonClickListener() {
                        @Override
                        public void onButtonClick(ConfirmDialog dialog) {
                            dialog.dismiss();
                        }
                    },
                    this.getString(R.string.tx_confirm), new ConfirmDialog.ButtonClickListener() {
                        @Override
                        public void onButtonClick(ConfirmDialog dialog) {
                            dialog.dismiss();
                            resultSet = true;
                            selectedReceivers = null;
                            TXMWechatMessageSelectFansWarningActivity.startForResult(TXMWechatMessageSelectReceiverActivity.this,
                                    TXMWechatMessageSelectReceiverActivity.this, 1004);
                        }
                    });
            return;
        }

        TXMWechatMessageSelectFansWarningActivity.startForResult(this, this, 1004);
    }

    /**
     * Maps both type codes to display names, and an unknown code leaves an empty name; for
     * example, originType 1 and changeType 2 fill the format with the fans name first and the
     * students name second.
     */
    public final String buildChangeTip(int originType, int changeType) {
        String oldType = "";
        String newType = "";
        switch (originType) {
            case 1:
                oldType = this.getString(R.string.txm_wechat_message_student);
                break;
            case 3:
                oldType = this.getString(R.string.txm_wechat_message_class);
                break;
            case 2:
                oldType = this.getString(R.string.txm_wechat_message_fans);
                break;
        }
        switch (changeType) {
            case 1:
                newType = this.getString(R.string.txm_wechat_message_student);
                break;
            case 3:
                newType = this.getString(R.string.txm_wechat_message_class);
                break;
            case 2:
                newType = this.getString(R.string.txm_wechat_message_fans);
                break;
        }

        return this.getString(R.string.txm_wechat_message_receiver_type_change_tip_format, newType, oldType);
    }

    public final void handleSelectionResult(int receiverType, int resultCode, Intent data) {
        // A cancelled picker leaves this screen open so the user can choose again.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        // Cleared because a real result is being set below, which replaces the empty result that
        // goBack would send.
        resultSet = false;
        if (data == null) {
            // The picker may return no intent, so one is created to carry the receiver type.
            data = new Intent();
        }
        // The same "intent.type" key that brought in the boolean shared flag now carries the int
        // receiver type back; for example, a class pick (request 1002) returns 3.
        data.putExtra("intent.type", receiverType);
        setResult(Activity.RESULT_OK, data);
        finish();
    }
}
