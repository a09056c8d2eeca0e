/*
 * Edit screen for holiday notifications, built on the shared WeChat message activity. startNew
 * opens it blank, and startEdit opens it with an existing message stored in the intent under
 * "intent.data". createPresenter hands the inherited wechatMessage to a HolidayMessagePresenter.
 * The screen adds no fields of its own, so onMessageLoaded ignores the message and fillMessage
 * returns it unchanged.
 */
package com.baijiahulian.tianxiao.marketing.sdk.ui.message.edit.holiday;

import android.content.Intent;

import com.baijiahulian.tianxiao.marketing.sdk.R;
import com.baijiahulian.tianxiao.marketing.sdk.model.TXMWechatMessageModel;

import unnamed.AbstractWechatMessageActivity;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.TxmActivityWechatMessageEditHolidayBinding;
import unnamed.HolidayMessagePresenter;
import android.databinding.DataBindingUtil;
import unnamed.WechatMessageEditPresenter;

public class TXMWechatMessageEditHolidayActivity extends AbstractWechatMessageActivity {

    public static void startNew(CampusContext campus) {
        Intent intent = new Intent(campus.getAndroidContext(), TXMWechatMessageEditHolidayActivity.class);
        CampusUtils.putCampusToIntent(intent, campus);
        campus.getAndroidContext().startActivity(intent);
    }

    public static void startEdit(CampusContext campus, TXMWechatMessageModel item) {
        // A null item starts nothing, so edit mode always carries a message.
        if (item == null) return;
        Intent intent = new Intent(campus.getAndroidContext(), TXMWechatMessageEditHolidayActivity.class);
        intent.putExtra("intent.data", item);
        CampusUtils.putCampusToIntent(intent, campus);
        campus.getAndroidContext().startActivity(intent);
    }

    @Override
    public String getActivityTitle() {
        return getString(R.string.txm_holiday_notification);
    }

    @Override
    public WechatMessageEditPresenter createPresenter() {
        return new HolidayMessagePresenter(this, wechatMessage);
    }

    @Override
    public boolean isParamsValid() {
        // Inflates the layout through data binding and always returns true.
        TxmActivityWechatMessageEditHolidayBinding binding = DataBindingUtil.setContentView(this, R.layout.txm_activity_wechat_message_edit_holiday);
        return true;
    }

    @Override
    public void onMessageLoaded(TXMWechatMessageModel message) {
    }

    @Override
    public TXMWechatMessageModel fillMessage(TXMWechatMessageModel message) {
        return message;
    }


}
