/*
 * Edit screen for party notifications, built on the shared WeChat message activity. startNew opens
 * it blank, and startEdit opens it with a message in the intent under "intent.data"; startEdit
 * ignores a null item. createPresenter wraps the inherited wechatMessage in a WechatMessageItem,
 * which serves as the edit presenter here. There are no extra fields, so loading does nothing and
 * fillMessage returns the message as given.
 */
package com.baijiahulian.tianxiao.marketing.sdk.ui.message.edit.party;

import android.content.Intent;

import com.baijiahulian.tianxiao.marketing.sdk.R;
import com.baijiahulian.tianxiao.marketing.sdk.model.TXMWechatMessageModel;

import unnamed.AbstractWechatMessageActivity;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.TxmActivityWechatMessageEditPartyBinding;
import unnamed.ToastUtil;
import android.databinding.DataBindingUtil;
import unnamed.WechatMessageItem;
import unnamed.WechatMessageEditPresenter;

public class TXMWechatMessageEditPartyActivity extends AbstractWechatMessageActivity {

    public static void startNew(CampusContext campus) {
        Intent intent = new Intent(campus.getAndroidContext(), TXMWechatMessageEditPartyActivity.class);
        CampusUtils.putCampusToIntent(intent, campus);
        campus.getAndroidContext().startActivity(intent);
    }

    public static void startEdit(CampusContext campus, TXMWechatMessageModel item) {
        // A null item starts nothing.
        if (item == null) return;
        Intent intent = new Intent(campus.getAndroidContext(), TXMWechatMessageEditPartyActivity.class);
        intent.putExtra("intent.data", item);
        CampusUtils.putCampusToIntent(intent, campus);
        campus.getAndroidContext().startActivity(intent);
    }

    @Override
    public String getActivityTitle() {
        return getString(R.string.txm_party_notification);
    }

    @Override
    public WechatMessageEditPresenter createPresenter() {
        return new WechatMessageItem(this, wechatMessage);
    }

    @Override
    public boolean isParamsValid() {
        // Inflates the layout through data binding and always returns true.
        TxmActivityWechatMessageEditPartyBinding binding = DataBindingUtil.setContentView(this, R.layout.txm_activity_wechat_message_edit_party);
        return true;
    }

    @Override
    public void onMessageLoaded(TXMWechatMessageModel message) {
    }

    @Override
    public TXMWechatMessageModel fillMessage(TXMWechatMessageModel message) {
        return message;
    }

    @Override
    public void showTitleEmpty() {
        // Shown for an empty title, using the party wording.
        ToastUtil.showShortResId(this, R.string.txm_wechat_message_party_title_empty_tip);
    }
}
