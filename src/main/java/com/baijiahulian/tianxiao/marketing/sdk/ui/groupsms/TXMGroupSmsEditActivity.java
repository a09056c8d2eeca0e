/*
 * Lets the user compose a group SMS, pick receivers and send it, either through the server or,
 * when the server's reply asks for it, through the device's SMS app. Content and selected
 * receivers live on the shared GroupSmsManager: sendMessage stores and validates the content, then
 * sends it. A native-send reply leads through a confirmation dialog to fetching the receivers'
 * mobile numbers and launching the SMS app. When the user returns, onResume shows a dialog whose
 * confirm reports the record and closes the editor. The text counter caps the content at 280
 * length units and shows half that figure against 70.
 */
package com.baijiahulian.tianxiao.marketing.sdk.ui.groupsms;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.baijiahulian.common.utils.StringUtils;
import com.baijiahulian.common.views.dialog.TXDialog;
import com.baijiahulian.tianxiao.marketing.sdk.R;
import com.baijiahulian.tianxiao.marketing.sdk.model.TXMGroupSmsReceiverModel;
import com.baijiahulian.tianxiao.marketing.sdk.model.TXMGroupSmsSendSmsResultModel;

import java.util.List;

import unnamed.RequestResult;
import unnamed.BaseTitleActivity;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.TxmActivityGroupSmsEditSmsBinding;
import unnamed.DataManager;
import unnamed.EventTracker;
import unnamed.GroupSmsManager;
import unnamed.IntentUtils;
import unnamed.LoadingDialogs;
import unnamed.ServiceDataRequester;
import unnamed.ToastUtil;
import android.databinding.DataBindingUtil;

public class TXMGroupSmsEditActivity extends BaseTitleActivity implements View.OnClickListener, TextWatcher {
    public static void start(CampusContext context) {
        Intent intent = new Intent(context.getAndroidContext(), TXMGroupSmsEditActivity.class);
        CampusUtils.putCampusToIntent(intent, context);
        context.getAndroidContext().startActivity(intent);
        // The click event is logged after the editor has been launched.
        EventTracker.getInstance().trackEvent(context.getAndroidContext(), "click_market_sendsms_btn_newsms");
    }

    /**
     * Created in isParamsValid. All view access goes through it.
     */
    private TxmActivityGroupSmsEditSmsBinding binding;
    /**
     * Obtained with getInstance, the same way the search screens get it. Receivers they select are
     * therefore read back from it in onActivityResult.
     */
    private GroupSmsManager manager;
    /**
     * Set when the device SMS app is launched and consumed in onResume on return, so the success
     * dialog appears after the user comes back.
     */
    private boolean pendingSuccessDialog;

    /**
     * Recomputes the content length, truncates anything over 280 units, then shows ceil(len / 2)
     * against 70. Above 140 units the hint turns red and uses the over-limit text. For example,
     * len 141 shows 71 in red, while len 140 shows 70 in black.
     */
    private void updateCounter() {
        String content = binding.etContent.getText().toString();
        float len = StringUtils.getStringLen(content);
        if (len > 280) {
            // 自动截取字符串
            String tmpContent = truncateToLimit(content);
            // Replacing the text fires onTextChanged again, so this method re-enters with the
            // shortened text.
            binding.etContent.setText(tmpContent);
            // Puts the cursor at the end of the shortened text.
            binding.etContent.setSelection(tmpContent.length());
            // The hint then shows the capped value, ceil(280 / 2) = 140.
            len = 280;
        }

        if (len > 140) {
            binding.tvSizeHint.setTextColor(ContextCompat.getColor(this, R.color.tx_red));
            binding.tvSizeHint.setText(String.format(getString(R.string.txm_group_sms_size_x_x_hint), (int) Math.ceil(len / 2), 70));
        } else {
            binding.tvSizeHint.setTextColor(ContextCompat.getColor(this, R.color.tx_black_33));
            binding.tvSizeHint.setText(String.format(getString(R.string.txm_group_sms_size_x_x), (int) Math.ceil(len / 2), 70));
        }
    }

    /**
     * Keeps the longest prefix that fits within 280 units. A char whose default-charset encoding
     * is more than one byte counts 2; any other char counts 1. For example, with 141 two-unit
     * chars the total reaches 280 after 140 of them, the 141st would make 282, and the loop stops,
     * returning 140 chars. Chars are taken one UTF-16 unit at a time.
     */
    private String truncateToLimit(String content) {
        int totalLen = 0;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < content.length(); i++) {
            Character c = content.charAt(i);
            if (c.toString().getBytes().length != 1) {
                totalLen += 2;
            } else {
                totalLen += 1;
            }
            // The check comes before the append, so the char that crosses the limit is dropped.
            if (totalLen > 280) {
                break;
            }
            sb.append(c.toString());
        }

        return sb.toString();
    }

    /**
     * Releases the manager instance and then finishes. The back button, system back and both
     * success paths all close the editor through here.
     */
    private void exitEditor() {
        manager.removeInstance(this);
        finish();
    }

    /**
     * Hides the keyboard first, then stores the trimmed content on the manager. Sending stops at
     * this point if validate rejects the content.
     */
    private void sendMessage() {
        hideInputMethod(this);
        manager.setContent(binding.etContent.getText().toString().trim());
        if (!manager.validate(this)) {
            return;
        }

        LoadingDialogs.show(this, getString(R.string.txm_sending));
        manager.sendSms(this, new ServiceDataRequester.ModelCallback<TXMGroupSmsSendSmsResultModel>() {
            @Override
            public void onModelResult(RequestResult response, TXMGroupSmsSendSmsResultModel data, Object tag) {
                // The reply can arrive after the screen is no longer active. In that case no
                // dialog or toast is touched.
                if (!isActive()) {
                    return;
                }

                LoadingDialogs.dismiss();
                if (response.code == 0) {
                    // The server can ask for the message to go out from the device instead. The
                    // dialog then shows how many messages are left.
                    if (data.isNeedNativeSend()) {
                        // 需要原生短信发送
                        showNativeSendDialog(data);
                    } else {
                        ToastUtil.showShortText(TXMGroupSmsEditActivity.this, getString(R.string.txm_send_success));
                        // Notifies the group SMS API that records changed before closing the
                        // editor.
                        DataManager.getInstance(TXMGroupSmsEditActivity.this).getGroupSmsApi().notifyRecordsChanged();
                        exitEditor();
                    }
                } else {
                    ToastUtil.showShortText(TXMGroupSmsEditActivity.this, response.message);
                }
            }
        });
    }

    /**
     * Fetches the receiver list, lets the manager join their mobile numbers into one string, and
     * hands that to the device SMS app together with the stored content.
     */
    private void syncReceivers() {
        LoadingDialogs.show(this, getString(R.string.txm_sync_receivers_info));
        manager.fetchReceiverList(this, new ServiceDataRequester.ListCallback<TXMGroupSmsReceiverModel>() {
            @Override
            public void onListResult(RequestResult response, List<TXMGroupSmsReceiverModel> data, Object tag) {
                if (!isActive()) {
                    return;
                }

                LoadingDialogs.dismiss();
                if (response.code == 0) {
                    String receivers = manager.joinMobiles(data);
                    // Uses the content stored on the manager in sendMessage, not the live text
                    // field.
                    String content = manager.getContent();
                    openNativeSms(receivers, content);
                } else {
                    ToastUtil.showShortText(TXMGroupSmsEditActivity.this, response.message);
                }
            }
        });
    }

    private void openNativeSms(String receivers, String content) {
        IntentUtils.sendSms(this, receivers, content);
        // Set after the SMS app has been launched, so the next onResume shows the success dialog.
        pendingSuccessDialog = true;
    }

    /**
     * Html.fromHtml lets markup in the format strings render. On confirm, the dialog either warns
     * that the native batch limit is exceeded or continues to syncReceivers. Cancel only closes
     * it.
     */
    private void showNativeSendDialog(final TXMGroupSmsSendSmsResultModel data) {
        final TXDialog dialog = new TXDialog(this);
        View view = LayoutInflater.from(this).inflate(R.layout.txm_dialog_group_sms_native_send, null);
        TextView content = (TextView) view.findViewById(R.id.tv_message);
        content.setText(Html.fromHtml(String.format(getString(R.string.txm_group_sms_can_usable_count), data.leftSmsCount)));
        view.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The server reply decides which path runs, so a send over the native limit never
                // reaches the SMS app.
                if (data.isOverNativeSendCount()) {
                    showOverMaxDialog(data);
                } else {
                    syncReceivers();
                }
            }
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setView(view);
        dialog.setCancelable(true);
        dialog.show();
    }

    private void showOverMaxDialog(TXMGroupSmsSendSmsResultModel data) {
        final TXDialog dialog = new TXDialog(this);
        View view = LayoutInflater.from(this).inflate(R.layout.txm_dialog_group_sms_over_max, null);
        TextView content = (TextView) view.findViewById(R.id.tv_message);
        // Fills the hint with the reply's localBatchSendCount and totalStuCount.
        content.setText(Html.fromHtml(String.format(getString(R.string.txm_group_sms_over_max_hint), data.localBatchSendCount, data.totalStuCount)));
        view.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setView(view);
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * On confirm, asks the manager for the record detail. Success notifies and closes the editor.
     * Failure shows the message and reopens this same dialog so the user can confirm again. Cancel
     * closes the dialog and leaves the editor open.
     */
    private void showSuccessDialog() {
        final TXDialog dialog = new TXDialog(this);
        View view = LayoutInflater.from(this).inflate(R.layout.txm_dialog_group_sms_native_send_success, null);
        view.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                manager.fetchRecordDetail(TXMGroupSmsEditActivity.this, new ServiceDataRequester.DataCallback() {
                    @Override
                    public void onDataBack(RequestResult response, Object tag) {
                        if (response.code == 0) {
                            DataManager.getInstance(TXMGroupSmsEditActivity.this).getGroupSmsApi().notifyRecordsChanged();
                            exitEditor();
                        } else {
                            // 显示错误提示
                            ToastUtil.showShortText(TXMGroupSmsEditActivity.this, response.message);
                            showSuccessDialog();
                        }
                    }
                });
            }
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setView(view);
        dialog.setCancelable(true);
        dialog.show();
    }

    @Override
    public boolean isParamsValid() {
        // Creates the binding that every view access uses, and always accepts the parameters.
        binding = DataBindingUtil.setContentView(this, R.layout.txm_activity_group_sms_edit_sms);
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title-bar back button closes the editor through exitEditor, just like system back.
        setBackButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitEditor();
            }
        });
        setTitleText(getString(R.string.txm_group_sms_new_sms));
        setRightTextButton(getString(R.string.txm_group_sms_send), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendMessage();
                // The event is tracked every time the send button is pressed, even when validation
                // then stops the send.
                EventTracker.getInstance().trackEvent(v.getContext(), "click_market_sendsms_btn_sendsms");
            }
        });

        binding.llReceiver.setOnClickListener(this);
        binding.etContent.addTextChangedListener(this);

        manager = GroupSmsManager.getInstance(this);
        // Shows the initial count for whatever text the layout starts with.
        updateCounter();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (pendingSuccessDialog) {
            // The flag is cleared before the dialog is shown, so it appears once per return from
            // the SMS app.
            pendingSuccessDialog = false;
            showSuccessDialog();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 100 matches the request code used in onClick. The receiver names are read from the
        // shared manager, not from the result intent.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            String receivers = manager.getReceiverNames();
            binding.tvReceivers.setText(receivers);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_receiver) {
            hideInputMethod(this);
            TXMSelectReceiverActivity.start(this, this, 100);
        }
    }

    @Override
    public void onBackPressed() {
        exitEditor();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Every edit recounts the text, including the setText done by truncation.
        updateCounter();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
