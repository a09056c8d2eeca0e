/*
 * Shows the success result after a renewal and offers two next steps. start passes the recharge id
 * in the intent, and onCreate reads it back. The primary button only closes this screen so the
 * user can continue renewing. The secondary button opens the renewal detail screen for that id.
 */
package com.baijiahulian.tianxiao.erp.sdk.ui.enroll.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.ui.enroll.activity.rechargedetail.TXEEnrollRechargeDetailActivity;

import unnamed.BaseResultActivity;
import unnamed.CampusUtils;
import unnamed.CampusContext;

/**
 * @description 续费成功页面
 */
public class TXEEnrollRechargeSuccessActivity extends BaseResultActivity {

    public static void start(CampusContext campusContext, long rechargeId) {
        Intent intent = new Intent(campusContext.getAndroidContext(), TXEEnrollRechargeSuccessActivity.class);
        intent.putExtra("intent.in.long.id", rechargeId);
        CampusUtils.putCampusToIntent(intent, campusContext);
        campusContext.getAndroidContext().startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The id is final so the click listener can capture it. It is -1 when the extra is
        // missing, and it is passed to the detail screen unchanged.
        final long rechargeId = getIntent().getLongExtra("intent.in.long.id", -1);
        setDefaultBackButton();
        setTitle(R.string.txe_enroll_recharge_result);
        setResultMessage(getString(R.string.txe_enroll_recharge_success));
        setPrimaryButton(getString(R.string.txe_enroll_continue_recharge), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TXEEnrollRechargeSuccessActivity.this.finish();
            }
        });
        setSecondaryButton(getString(R.string.txe_enroll_certificate), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TXEEnrollRechargeDetailActivity.start(TXEEnrollRechargeSuccessActivity.this, rechargeId);
            }
        });
    }
}
