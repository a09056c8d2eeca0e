/*
 * Shows the receipt list for one message. It reads the message id from "intent.id" and hosts a
 * WechatMessageTabFragment built from it in fl_content. Before adding the fragment it looks it up
 * by tag, so recreating the activity reuses the fragment instead of stacking a second one.
 */
package com.baijiahulian.tianxiao.marketing.sdk.ui.message.record.receiver;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.baijiahulian.tianxiao.marketing.sdk.R;

import unnamed.BaseTitleActivity;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.WechatMessageTabFragment;

/**
 * 发送回执列表 入口
 */
public class TXMWechatMessageRecordReceiverActivity extends BaseTitleActivity  {
    public static void start(CampusContext campus, long mid) {
        Intent intent = new Intent(campus.getAndroidContext(), TXMWechatMessageRecordReceiverActivity.class);
        intent.putExtra("intent.id", mid);
        CampusUtils.putCampusToIntent(intent, campus);
        campus.getAndroidContext().startActivity(intent);
    }

    @Override
    public boolean isParamsValid() {
        setContentView(R.layout.txm_activity_wechat_message_record_receiver);
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDefaultBackButton();
        setTitleText(getString(R.string.txm_wechat_message_receiver_list));

        // Falls back to 0 when the extra is missing; no check rejects that value.
        long mid = getIntent().getLongExtra("intent.id", 0);

        FragmentManager fragmentManager = getSupportFragmentManager();
        // After recreation the fragment manager restores the tagged fragment, so it is found here
        // and not added again.
        Fragment f = fragmentManager.findFragmentByTag("TXMWechatMessageRecordReceiverActivity");
        if (f == null) {
            f = WechatMessageTabFragment.newInstance(this, mid);
            fragmentManager.beginTransaction().add(R.id.fl_content, f, "TXMWechatMessageRecordReceiverActivity").commitAllowingStateLoss();
        }
    }
}
