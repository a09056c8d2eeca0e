/*
 * Shows a confirmation screen after a QR code scan and, when the user taps the button, asks the
 * scan-login service to confirm the login for the scanned code id. The id travels as the
 * "intent.qrid" extra set by start, is read in onCreate and is sent by performLogin. onCreate uses
 * binding right after super.onCreate, so isParamsValid, the only place that assigns it, has to
 * have run by then. On success the screen toasts, waits two seconds and finishes with RESULT_OK;
 * on failure a dialog offers to cancel or to rescan.
 */
package com.baijiahulian.tianxiao.account.sdk.ui.scancode;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.baijiahulian.common.image.ImageLoader;
import com.baijiahulian.tianxiao.account.sdk.R;

import unnamed.ActionButtonsBinding;
import unnamed.TXAccountManager;
import unnamed.RequestResult;
import unnamed.BaseTitleActivity;
import unnamed.CampusContext;
import unnamed.CampusServiceManager;
import unnamed.CampusUtils;
import unnamed.ImageHelper;
import unnamed.LoadingDialogs;
import unnamed.ServiceDataRequester;
import unnamed.ToastUtil;
import android.databinding.DataBindingUtil;

public class TXAScanCodeLoginActivity extends BaseTitleActivity {

    /**
     * Scanned code id, null until onCreate reads the extra, then passed unchanged to
     * confirmScanLogin.
     */
    public String qrId;
    public ActionButtonsBinding binding;

    /**
     * Puts the campus and the code id into the intent; "intent.qrid" must match the key onCreate
     * reads back.
     */
    public static void start(CampusContext context, String qrId) {
        Intent intent = new Intent(context.getAndroidContext(), TXAScanCodeLoginActivity.class);
        CampusUtils.putCampusToIntent(intent, context);
        intent.putExtra("intent.qrid", qrId);
        context.getAndroidContext().startActivity(intent);
    }

    @Override
    public boolean isParamsValid() {
        // Inflates the layout through data binding and keeps the binding for onCreate and the
        // callbacks; always returns true.
        binding = (ActionButtonsBinding) DataBindingUtil.setContentView(this, R.layout.txa_activity_scan_code_login);
        binding.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                performLogin();
            }
        });
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCenterTitle(getString(R.string.txa_scan_it_success));
        setDefaultBackButton();

        // If the extra is missing this stays null and is sent as null by performLogin.
        qrId = getIntent().getStringExtra("intent.qrid");

        ImageLoader.displayImage(TXAccountManager.getInstance().getCampusLogo(), binding.avatar, ImageHelper.createAvatarOptions());
        binding.title.setText(TXAccountManager.getInstance().getCampusName2());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 请求登陆接口
     */
    public final void performLogin() {
        // The loading dialog is dismissed only inside the callback, after the activity is found
        // still active.
        LoadingDialogs.show(this);
        CampusServiceManager.getInstance(this).getScanLoginService()
                .confirmScanLogin(this, qrId, new ServiceDataRequester.DataCallback() {
                    @Override
                    public void onDataBack(RequestResult rt, Object data) {
                        // Returns before touching any view once the activity is no longer active.
                        if (!isActive()) {
                            return;
                        }
                        LoadingDialogs.dismiss();
                        // A code of 0 counts as success; any other code shows rt.message in the
                        // error dialog.
                        if (rt.code == 0L) {
                            ToastUtil.showShortText(TXAScanCodeLoginActivity.this, getString(R.string.txa_login_success));
                            // The 2000 ms delay lets the success toast be seen before the screen
                            // closes and reports RESULT_OK to its caller.
                            binding.title.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    setResult(RESULT_OK);
                                    finish();
                                }
                            }, 2000);
                        } else {
                            showErrorDialog(rt.message);
                        }
                    }
                });
    }

    /**
     * Cancel only closes the dialog, leaving the user here to tap the button again; the rescan
     * button also finishes this activity. Being cancelable, back or an outside tap dismisses it
     * like cancel.
     */
    public final void showErrorDialog(String error) {
        new AlertDialog.Builder(this)
                .setMessage(error)
                .setNegativeButton(R.string.tx_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(R.string.txa_restart_scan, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                }).setCancelable(true).show();
    }

}
