/*
 * Screen shown while a purchase is paid on a POS terminal; it offers a usage guide and waits for
 * the purchase to be paid. While visible it polls the purchase status through EnrollCountdown,
 * starting in onResume and stopping in onPause. The refresh button restarts the check with a
 * loading dialog. A result with code 0 and status 1 sets RESULT_OK and finishes, which reaches the
 * caller through the request code given to start.
 */
package com.baijiahulian.tianxiao.erp.sdk.ui.enroll.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEEnrollPurchaseSuccess;
import com.baijiahulian.tianxiao.ui.webview.TXWebViewFragment;

import unnamed.RequestResult;
import unnamed.BaseTitleActivity;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.EnrollCountdown;
import unnamed.HostConfig;
import unnamed.LoadingDialogs;
import unnamed.ServiceDataRequester;
import unnamed.TwoTextBinding;
import android.databinding.DataBindingUtil;

/**
 * pos机使用指南、状态刷新
 */
public class TXEEnrollPosChargeActivity extends BaseTitleActivity implements View.OnClickListener {

    public static void start(Activity activity, long purchaseId, int requestCode,
                             CampusContext campusContext) {
        Intent intent = new Intent(activity, TXEEnrollPosChargeActivity.class);
        // The purchase id travels under this key and is read back in onCreate.
        intent.putExtra("intent.in.long.purchase.id", purchaseId);
        CampusUtils.putCampusToIntent(intent, campusContext);
        activity.startActivityForResult(intent, requestCode);
    }

    public TwoTextBinding binding;
    public long purchaseId;
    public EnrollCountdown statusChecker;

    @Override
    public boolean isParamsValid() {
        binding = (TwoTextBinding) DataBindingUtil.setContentView(this, R.layout.txe_activity_enroll_pos_charge);
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The checker is created in onCreate so it exists when onResume first starts it.
        statusChecker = new EnrollCountdown(this);
        setDefaultBackButton();
        setCenterTitle(getString(R.string.txe_enroll_charge_pos_fee));

        // A missing extra gives purchase id 0.
        purchaseId = getIntent().getLongExtra("intent.in.long.purchase.id", 0);

        binding.tvPosGuide.setOnClickListener(this);
        binding.tvRefreshStatus.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Polling restarts on every resume and stops in onPause, so it runs only while the screen
        // is in front; results other than code 0 with status 1 are ignored.
        statusChecker.startWithoutTimeout(purchaseId, new ServiceDataRequester.ModelCallback<TXEEnrollPurchaseSuccess>() {
            @Override
            public void onModelResult(RequestResult rt, TXEEnrollPurchaseSuccess model, Object obj) {
                // Results arriving once the activity is no longer active are dropped.
                if (!isActive()) {
                    return;
                }

                if (rt.code == 0 && model.status == 1) {
                    setResult(Activity.RESULT_OK);
                    finish();
                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        statusChecker.stop();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The guide opens a help-center page on the configured host in a web view.
        if (id == R.id.tv_pos_guide) {
            //跳转到 H5 问答
            TXWebViewFragment.launch(this,
                    HostConfig.getHost() + "/helpcenter/detail/150");
        } else if (id == R.id.tv_refresh_status) {
            // The loading dialog is dismissed in the callback, and only when the activity is still
            // active.
            LoadingDialogs.show(this);
            statusChecker.startWithoutTimeout(purchaseId, new ServiceDataRequester.ModelCallback<TXEEnrollPurchaseSuccess>() {
                @Override
                public void onModelResult(RequestResult rt, TXEEnrollPurchaseSuccess model, Object obj) {
                    if (!isActive()) {
                        return;
                    }
                    LoadingDialogs.dismiss();
                    if (rt.code == 0 && model.status == 1) {
                        setResult(Activity.RESULT_OK);
                        finish();
                    }
                }
            });
        }
    }
}
