/*
 * Shows a web preview of a composed WeChat message and sends it when the send button is tapped.
 * start puts the preview URL and the message into the intent. onCreate reads both back, closes the
 * screen if either is missing, and loads the URL into a web view fragment. send runs
 * validateMessage first, then sends through the message manager; on success it removes any stored
 * draft and returns RESULT_OK to the caller. The request handle is kept so that onDestroy can
 * cancel it.
 */
package com.baijiahulian.tianxiao.marketing.sdk.ui.message.edit.preview;

import unnamed.RequestHandle;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.baijiahulian.common.utils.StringUtils;
import com.baijiahulian.tianxiao.marketing.sdk.R;
import com.baijiahulian.tianxiao.marketing.sdk.model.TXMWechatMessageModel;
import com.baijiahulian.tianxiao.ui.webview.TXWebViewFragment;

import unnamed.RequestResult;
import unnamed.BaseTitleActivity;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.DataManager;
import unnamed.LoadingDialogs;
import unnamed.PreviewBinding;
import unnamed.ServiceDataRequester;
import unnamed.ToastUtil;
import android.databinding.DataBindingUtil;
import unnamed.WechatMessageManager;

public class TXMWechatMessageEditPreviewActivity extends BaseTitleActivity implements View.OnClickListener {

    public PreviewBinding binding;
    /**
     * Passed to sendMessage as the request's lock object and cleared in onDestroy.
     */
    public Object sendLock = new Object();
    /**
     * Handle of the latest send request; onDestroy cancels it.
     */
    public RequestHandle pendingRequest;

    public TXMWechatMessageModel message;
    /**
     * Taken from DataManager in onCreate; send uses it both to send the message and to remove the
     * draft.
     */
    public WechatMessageManager draftManager;

    public static void start(Activity activity, CampusContext campus, String url, TXMWechatMessageModel item, int requestCode) {
        // An empty or null URL opens nothing, because the preview needs a page to show.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(activity, TXMWechatMessageEditPreviewActivity.class);
        intent.putExtra("intent.url", url);
        intent.putExtra("intent.item", item);
        CampusUtils.putCampusToIntent(intent, campus);
        // Started for a result, so the caller learns through RESULT_OK that the message was sent.
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public boolean isParamsValid() {
        binding = DataBindingUtil.setContentView(this, R.layout.txm_activity_wechat_message_edit_preview);
        // The button is wired here, but onClick reacts only to the id R.id.tv_send, so the
        // button's id must match it.
        binding.sendButton.setOnClickListener(this);
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDefaultBackButton();
        setTitle(R.string.tx_preview);
        String url = getIntent().getStringExtra("intent.url");
        message = (TXMWechatMessageModel) getIntent().getSerializableExtra("intent.item");
        // Both extras are required; without either one the screen closes at once and draftManager
        // stays null.
        if (TextUtils.isEmpty(url) || message == null) {
            finish();
            return;
        }
        draftManager = DataManager.getInstance(this).getWechatMessageManager();
        TXWebViewFragment fragment = TXWebViewFragment.newInstance(this, url);
        // commitAllowingStateLoss lets the transaction go through even if the activity state has
        // already been saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commitAllowingStateLoss();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_send) {
            send();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (pendingRequest != null) pendingRequest.cancel();
        sendLock = null;
    }

    /**
     * Returns true when a check fails, after showing the matching toast, and false when the
     * message may be sent. Checks run in order and stop at the first failure. For example, a
     * homework message with receivers and a title but an empty catalog fails on the catalog before
     * its content is looked at.
     */
    public final boolean validateMessage() {
        // 0 party, 1 holiday, 2 homework, any other type is checked as "other"
        switch (message.getType()) {
            default:
                if (message.isReceiversEmpty()) {
                    ToastUtil.showShortResId(this, R.string.txm_wechat_message_receiver_empty_tip);
                    return true;
                }
                if (StringUtils.isEmpty(message.title)) {
                    ToastUtil.showShortResId(this, R.string.txm_wechat_message_other_title_empty_tip);
                    return true;
                }
                // Content counts as present if any one of these holds: there is text, the audio id
                // is above zero, or there is at least one image. For example, empty text with
                // audio id 0 and one image passes.
                if (StringUtils.isEmpty(message.content) && message.audio.getId() <= 0 && message.imageList.isEmpty()) {
                    ToastUtil.showShortResId(this, R.string.txm_wechat_message_content_empty_tip);
                    return true;
                }
                break;
            // Holiday messages use the generic title tip rather than a type-specific one.
            case 1:
                if (message.isReceiversEmpty()) {
                    ToastUtil.showShortResId(this, R.string.txm_wechat_message_receiver_empty_tip);
                    return true;
                }
                if (StringUtils.isEmpty(message.title)) {
                    ToastUtil.showShortResId(this, R.string.txm_wechat_message_title_empty_tip);
                    return true;
                }
                if (StringUtils.isEmpty(message.content) && message.audio.getId() <= 0 && message.imageList.isEmpty()) {
                    ToastUtil.showShortResId(this, R.string.txm_wechat_message_content_empty_tip);
                    return true;
                }
                break;
            case 2:
                if (message.isReceiversEmpty()) {
                    ToastUtil.showShortResId(this, R.string.txm_wechat_message_receiver_empty_tip);
                    return true;
                }
                if (StringUtils.isEmpty(message.title)) {
                    ToastUtil.showShortResId(this, R.string.txm_wechat_message_homework_title_empty_tip);
                    return true;
                }
                // Of the four branches, only the homework one requires a catalog.
                if (StringUtils.isEmpty(message.catalog)) {
                    ToastUtil.showShortResId(this, R.string.txm_wechat_message_homework_type_empty_tip);
                    return true;
                }
                if (StringUtils.isEmpty(message.content) && message.audio.getId() <= 0 && message.imageList.isEmpty()) {
                    ToastUtil.showShortResId(this, R.string.txm_wechat_message_content_empty_tip);
                    return true;
                }
                break;
            case 0:
                if (message.isReceiversEmpty()) {
                    ToastUtil.showShortResId(this, R.string.txm_wechat_message_receiver_empty_tip);
                    return true;
                }
                if (StringUtils.isEmpty(message.title)) {
                    ToastUtil.showShortResId(this, R.string.txm_wechat_message_party_title_empty_tip);
                    return true;
                }
                if (StringUtils.isEmpty(message.content) && message.audio.getId() <= 0 && message.imageList.isEmpty()) {
                    ToastUtil.showShortResId(this, R.string.txm_wechat_message_content_empty_tip);
                    return true;
                }
                break;
        }
        return false;
    }

    public final void send() {
        // Guards against a click after onCreate closed the screen without a message.
        if (message == null) return;
        // A true result means a toast was already shown, so nothing is sent.
        if (validateMessage()) return;
        LoadingDialogs.show(this);
        pendingRequest = draftManager.sendMessage(sendLock, message, new ServiceDataRequester.ModelCallback<TXMWechatMessageModel>() {
            @Override
            public void onModelResult(RequestResult resp, TXMWechatMessageModel data, Object lock) {
                // Ignores the result once the screen is no longer active, leaving the loading
                // dialog as it is.
                if (!isActive()) return;
                LoadingDialogs.dismiss();
                // An error code of 0 means the send succeeded.
                if (0 == resp.errorCode) {
                    // Only a message that came from the drafts has a stored draft to remove.
                    if (message.isDraft) {
                        draftManager.removeDraft(message);
                    }
                    setResult(RESULT_OK);
                    finish();
                } else if (resp.isRetryable()) {
                    // A retryable error resends without showing a toast, and the loading dialog
                    // has already been dismissed by this point.
                    resp.retry();
                } else {
                    ToastUtil.showShortText(TXMWechatMessageEditPreviewActivity.this, getString(R.string.txm_wechat_message_send_fail_tip));
                }
            }
        });
    }
}
