/*
 * Shows a payment QR code for a purchase, styled for WeChat or Alipay by the channel in the
 * intent, and waits until the purchase is paid. A self-rescheduling refresh task asks EnrollApi
 * for a fresh code URL on start and then every 110 seconds; the reload link restarts that cycle.
 * The first successful code sets qrShown and starts status polling, which onPause stops and
 * onResume restarts once a code has been shown. A paid status, or closing the repeat-payment
 * dialog, returns RESULT_OK to the caller and finishes. The static accessors let the anonymous
 * callbacks reach the instance's fields and methods.
 */
package com.baijiahulian.tianxiao.erp.sdk.ui.enroll.activity;

import unnamed.RequestHandle;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEEnrollCScanBUrlModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEEnrollPurchaseSuccess;

import unnamed.RequestResult;
import unnamed.BaseTitleActivity;
import unnamed.CampusComponents;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.ConfirmDialog;
import unnamed.EnrollApi;
import unnamed.EnrollCountdown;
import unnamed.LoadingStateBinding;
import unnamed.QrCodeLoader;
import unnamed.ScreenBrightnessUtils;
import unnamed.ServiceDataRequester;
import android.databinding.DataBindingUtil;

/**
 * 二维码展示
 */
public class TXEEnrollQRCodeActivity extends BaseTitleActivity {
    /**
     * Extra key for the channel: startWechat stores 1001 and startAlipay stores 1002; a missing
     * value reads as 0 and takes the Alipay branches.
     */
    public static String chargeChannelKey = "intent.in.int.charge.channel";

    public static void refreshQrCode(TXEEnrollQRCodeActivity activity) {
        activity.requestQrCode();
    }

    public static Handler getHandler(TXEEnrollQRCodeActivity activity) {
        return activity.refreshHandler;
    }

    public static Runnable getRefreshTask(TXEEnrollQRCodeActivity activity) {
        return activity.refreshTask;
    }

    public static LoadingStateBinding getBinding(TXEEnrollQRCodeActivity activity) {
        return activity.binding;
    }

    public static boolean isQrShown(TXEEnrollQRCodeActivity activity) {
        return activity.qrShown;
    }

    /**
     * Returns the value it stored.
     */
    public static boolean setQrShown(TXEEnrollQRCodeActivity activity, boolean shown) {
        activity.qrShown = shown;
        return shown;
    }

    public static void checkPaymentStatus(TXEEnrollQRCodeActivity activity) {
        activity.queryPaymentStatus();
    }

    public static void showRepeatPayDialogFrom(TXEEnrollQRCodeActivity activity) {
        activity.showRepeatPayDialog();
    }

    /**
     * Puts channel 1002, the purchase id and the campus into the intent; the result comes back
     * through requestCode.
     */
    public static void startAlipay(Activity activity, long purchaseId, int requestCode, CampusContext campusContext) {
        Intent intent = new Intent(activity, TXEEnrollQRCodeActivity.class);
        intent.putExtra(chargeChannelKey, 1002);
        intent.putExtra("intent.in.long.purchase.id", purchaseId);
        CampusUtils.putCampusToIntent(intent, campusContext);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startWechat(Activity activity, long purchaseId, int requestCode,
                                   CampusContext campusContext) {
        Intent intent = new Intent(activity, TXEEnrollQRCodeActivity.class);
        intent.putExtra(chargeChannelKey, 1001);
        intent.putExtra("intent.in.long.purchase.id", purchaseId);
        CampusUtils.putCampusToIntent(intent, campusContext);
        activity.startActivityForResult(intent, requestCode);
    }

    public EnrollApi scanner;
    public long purchaseId;
    public LoadingStateBinding binding;
    public int channel;
    public EnrollCountdown statusChecker;
    /**
     * The latest code-URL request; it is cancelled before a new one starts and in onDestroy.
     */
    public RequestHandle pendingRequest;
    /**
     * Passed as the first argument of every code-URL request and set to null in onDestroy.
     */
    public Object lock = new Object();
    /**
     * Stays false until the first successful code; it gates polling in onResume and the
     * repeat-payment dialog.
     */
    public boolean qrShown = false;

    public Handler refreshHandler = new Handler();
    /**
     * Each run requests a code, then posts itself again after 110 * 1000 = 110000 ms, so the code
     * is refreshed every 110 seconds until the callbacks are removed.
     */
    public Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            TXEEnrollQRCodeActivity.refreshQrCode(TXEEnrollQRCodeActivity.this);
            getHandler(TXEEnrollQRCodeActivity.this).postDelayed(this, 110 * 1000);
        }
    };

    /**
     * Closing this dialog sets RESULT_OK and finishes, the same outcome as a paid status.
     */
    public final void showRepeatPayDialog() {
        ConfirmDialog.showOneButton(this, null, getString(R.string.txe_enroll_charge_repeat_pay),
                getString(R.string.tx_close), new ConfirmDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClick(ConfirmDialog dialog) {
                        dialog.dismiss();
                        setResult(RESULT_OK);
                        finish();
                    }
                });
    }

    /**
     * Polls the purchase without a timeout; code 0 with status 1 sets RESULT_OK and finishes, and
     * other results are ignored.
     */
    public final void queryPaymentStatus() {
        statusChecker.startWithoutTimeout(purchaseId, new ServiceDataRequester.ModelCallback<TXEEnrollPurchaseSuccess>() {
            @Override
            public void onModelResult(RequestResult rt, TXEEnrollPurchaseSuccess model, Object obj) {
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
    public boolean isParamsValid() {
        // Channel and purchase id are read here, and onCreate and getTitleBarColor rely on them.
        binding = (LoadingStateBinding) DataBindingUtil.setContentView(this, R.layout.txe_activity_enroll_qrcode);

        channel = getIntent().getIntExtra(chargeChannelKey, 0);
        purchaseId = getIntent().getLongExtra("intent.in.long.purchase.id", 0);
        return false;
    }

    @Override
    public int getTitleBarColor() {
        // 1001 gives the WeChat green; any other value, including 0, gives the Alipay blue.
        if (channel == 1001) {
            return R.color.TX_CO_GREEN_WECHAT;
        }
        return R.color.TX_CO_BLUESEC_ALIPAY;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both helpers are created before refreshTask is posted, so the first run can request a
        // code and start polling.
        scanner = CampusComponents.getInstance(this).getStudentService();
        statusChecker = new EnrollCountdown(this);

        setDefaultBackButton();
        if (channel == 1001) {
            setCenterTitle(getString(R.string.txe_enroll_wechat_charge));
            binding.tvQrcode.setText(R.string.txe_enroll_wechat_charge_code);
            binding.tvQrcode.setTextColor(ContextCompat.getColor(this, R.color.TX_CO_GREEN_WECHAT_DARK));
            binding.tvQrcodeHint.setText(R.string.txe_enroll_wechat_charge_hint);
            binding.footerLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.TX_CO_GREEN_WECHAT));
        } else {
            setCenterTitle(getString(R.string.txe_enroll_alipay_charge));
            binding.tvQrcode.setText(R.string.txe_enroll_alipay_charge_code);
            binding.tvQrcode.setTextColor(ContextCompat.getColor(this, R.color.TX_CO_BLUESEC_ALIPAY_DARK));
            binding.tvQrcodeHint.setText(R.string.txe_enroll_alipay_charge_hint);
            binding.footerLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.TX_CO_BLUESEC_ALIPAY));
        }

        binding.tvReload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removing before posting cancels the pending delayed run, so reload restarts the
                // 110-second cycle rather than starting a second loop.
                getHandler(TXEEnrollQRCodeActivity.this).removeCallbacks(getRefreshTask(TXEEnrollQRCodeActivity.this));
                getHandler(TXEEnrollQRCodeActivity.this).post(getRefreshTask(TXEEnrollQRCodeActivity.this));
            }
        });

        // Posted rather than run directly, so the first request happens once the main thread's
        // queue reaches it.
        refreshHandler.post(refreshTask);

        //延迟调高屏幕亮度
        binding.getRoot().postDelayed(new Runnable() {
            @Override
            public void run() {
                // After a 400 ms delay the window brightness is set to 0.85.
                ScreenBrightnessUtils.setScreenBrightness(getWindow(), 0.85f);
            }
        }, 400);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The request is cancelled and the refresh callbacks removed before the handler is set to
        // null, so refreshTask cannot run again after destruction.
        lock = null;
        if (pendingRequest != null) {
            pendingRequest.cancel();
        }
        refreshHandler.removeCallbacks(refreshTask);
        refreshHandler = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        statusChecker.stop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Before the first code is shown, polling is started by the request callback instead;
        // after that each resume restarts it, because onPause stopped it.
        if (qrShown) {
            queryPaymentStatus();
        }
    }

    public final void requestQrCode() {
        // Any earlier code request still running is cancelled so only the latest result updates
        // the view.
        if (pendingRequest != null) {
            pendingRequest.cancel();
        }
        // Loading state: spinner shown and reload link gone, while the code and hint are INVISIBLE
        // and so keep their layout space.
        binding.llLoading.setVisibility(View.VISIBLE);
        binding.tvReload.setVisibility(View.GONE);
        binding.iconView.setVisibility(View.INVISIBLE);
        binding.tvQrcodeHint.setVisibility(View.INVISIBLE);
        pendingRequest = scanner.requestCScanUrl(lock, purchaseId, channel, new ServiceDataRequester.ModelCallback<TXEEnrollCScanBUrlModel>() {
            @Override
            public void onModelResult(RequestResult rt, TXEEnrollCScanBUrlModel model, Object obj) {
                if (!isActive()) {
                    return;
                }
                getBinding(TXEEnrollQRCodeActivity.this).llLoading.setVisibility(View.GONE);
                // On success the code is marked shown, polling starts, and the bitmap is drawn
                // from model.url at the image view's size.
                if (rt.code == 0) {
                    setQrShown(TXEEnrollQRCodeActivity.this, true);
                    checkPaymentStatus(TXEEnrollQRCodeActivity.this);
                    getBinding(TXEEnrollQRCodeActivity.this).iconView.setVisibility(View.VISIBLE);
                    getBinding(TXEEnrollQRCodeActivity.this).tvQrcodeHint.setVisibility(View.VISIBLE);
                    getBinding(TXEEnrollQRCodeActivity.this).tvReload.setVisibility(View.GONE);
                    getBinding(TXEEnrollQRCodeActivity.this).iconView.setImageBitmap(
                            QrCodeLoader.createBitmap(model.url, getBinding(TXEEnrollQRCodeActivity.this).iconView));
                } else if (!isQrShown(TXEEnrollQRCodeActivity.this) &&
                        rt.code == 2014006000L) {
                    showRepeatPayDialogFrom(TXEEnrollQRCodeActivity.this);
                } else {
                    //失败的时候展示刷新的文字
                    getBinding(TXEEnrollQRCodeActivity.this).tvReload.setVisibility(View.VISIBLE);
                    getBinding(TXEEnrollQRCodeActivity.this).iconView.setVisibility(View.INVISIBLE);
                    getBinding(TXEEnrollQRCodeActivity.this).tvQrcodeHint.setVisibility(View.INVISIBLE);
                    // Besides showing the reload link, the error goes to handleError with an empty
                    // string.
                    rt.handleError("");
                }
            }
        });
    }

    @Override
    public int getTitleBarType() {
        return 4;
    }

}
