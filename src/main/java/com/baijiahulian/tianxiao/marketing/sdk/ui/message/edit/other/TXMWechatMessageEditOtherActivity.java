/*
 * Edit screen for the "other" message type, built on the shared WeChat message activity. startNew
 * opens it blank, and startEdit opens it with a message in the intent under "intent.data";
 * startEdit ignores a null item. createPresenter wraps the inherited wechatMessage in a
 * WechatReadPageModel, which serves as this screen's WechatMessageEditPresenter. There are no
 * extra fields, so loading does nothing and fillMessage returns the message as given.
 */
package com.baijiahulian.tianxiao.marketing.sdk.ui.message.edit.other;

import android.content.Intent;

import com.baijiahulian.tianxiao.marketing.sdk.R;
import com.baijiahulian.tianxiao.marketing.sdk.model.TXMWechatMessageModel;

import unnamed.AbstractWechatMessageActivity;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.TxmActivityWechatMessageEditOtherBinding;
import unnamed.ToastUtil;
import android.databinding.DataBindingUtil;
import unnamed.WechatMessageEditPresenter;
import unnamed.WechatReadPageModel;

public class TXMWechatMessageEditOtherActivity extends AbstractWechatMessageActivity {

    public static void startNew(CampusContext campus) {
        Intent intent = new Intent(campus.getAndroidContext(), TXMWechatMessageEditOtherActivity.class);
        CampusUtils.putCampusToIntent(intent, campus);
        campus.getAndroidContext().startActivity(intent);
    }

    public static void startEdit(CampusContext campus, TXMWechatMessageModel item) {
        // A null item starts nothing.
        if (item == null) return;
        Intent intent = new Intent(campus.getAndroidContext(), TXMWechatMessageEditOtherActivity.class);
        intent.putExtra("intent.data", item);
        CampusUtils.putCampusToIntent(intent, campus);
        campus.getAndroidContext().startActivity(intent);
    }

    @Override
    public String getActivityTitle() {
        return getString(R.string.txm_other_notification);
    }

    @Override
    public WechatMessageEditPresenter createPresenter() {
        return new WechatReadPageModel(this, wechatMessage);
    }

    @Override
    public boolean isParamsValid() {
        // Inflates the layout through data binding and always returns true.
        TxmActivityWechatMessageEditOtherBinding binding = DataBindingUtil.setContentView(this, R.layout.txm_activity_wechat_message_edit_other);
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
        // Shown for an empty title, using the wording for the other type.
        ToastUtil.showShortResId(this, R.string.txm_wechat_message_other_title_empty_tip);
    }

}
