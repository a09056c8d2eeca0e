/*
 * Sets a pay password in two calls on the pay-password service: fetchSecondary requests a
 * verification code and fetchPrimary submits that code with the new password. onCreate fetches the
 * service and then performs a click on the get-code view, so a code is requested and the countdown
 * starts as soon as the screen opens. Clicks on both views go through one onClick that dispatches
 * by view id. A 60-second CountDownTimer disables the get-code view while showing the seconds
 * left; it is built once, restarted on each tap and cancelled in onDestroy. Submitting requires a
 * 4-digit code and a 6-digit password.
 */
package com.baijiahulian.tianxiao.account.sdk.ui.security;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;

import com.baijiahulian.tianxiao.account.sdk.R;

import unnamed.RequestResult;
import unnamed.BaseTitleActivity;
import unnamed.CampusContext;
import unnamed.CampusServiceManager;
import unnamed.CampusUtils;
import unnamed.InputLayoutBinding;
import unnamed.LoadingDialogs;
import unnamed.DualApiRequester;
import unnamed.ServiceDataRequester;
import unnamed.ToastUtil;
import android.databinding.DataBindingUtil;

public class TXAPayPasswordSettingActivity extends BaseTitleActivity implements View.OnClickListener {

    /**
     * Assigned in onCreate before the automatic get-code click, since onClick calls it straight
     * away.
     */
    public DualApiRequester presenter;
    public InputLayoutBinding binding;

    /**
     * verifyCode and newPassword are filled by validateInput and read by submitPasswordChange, so
     * validation must run first.
     */
    public String verifyCode;
    public String newPassword;

    /**
     * Created lazily on the first get-code tap and reused afterwards.
     */
    public CountDownTimer countDownTimer;

    public static void start(CampusContext context) {
        Intent intent = new Intent(context.getAndroidContext(), TXAPayPasswordSettingActivity.class);
        CampusUtils.putCampusToIntent(intent, context);
        context.getAndroidContext().startActivity(intent);
    }

    @Override
    public boolean isParamsValid() {
        binding = (InputLayoutBinding) DataBindingUtil.setContentView(this, R.layout.txa_activity_pay_password_setting);
        binding.tvGetCode.setOnClickListener(this);
        binding.submit.setOnClickListener(this);
        return true;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_get_code) {
            if (countDownTimer == null) {
                // 60000 ms total with a 60 ms tick interval, so the label updates many times per
                // second.
                countDownTimer = new CountDownTimer(60000, 60) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        binding.tvGetCode.setEnabled(false);
                        // Integer division rounds down to whole seconds: 59,940 ms left shows 59.
                        binding.tvGetCode.setText(String.format(getString(R.string.txa_reacquire_x), millisUntilFinished / 1000));
                    }

                    @Override
                    public void onFinish() {
                        binding.tvGetCode.setText(R.string.txa_get_verify_code);
                        binding.tvGetCode.setEnabled(true);
                    }
                };
            }
            // Calling start on the existing timer restarts it from the full 60 seconds.
            countDownTimer.start();
            // Only failures are reported; the countdown keeps running whether or not the request
            // succeeds.
            presenter.fetchSecondary(this, new ServiceDataRequester.DataCallback() {
                @Override
                public void onDataBack(RequestResult rt, Object data) {
                    if (rt.code != 0L) {
                        ToastUtil.showShortText(TXAPayPasswordSettingActivity.this, rt.message);
                    }
                }
            });
        } else if (id == R.id.submit) {
            if (!validateInput()) {
                return;
            }
            // The keyboard is hidden only after the input has passed validation.
            hideInputMethod(this);
            submitPasswordChange();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCenterTitle(getString(R.string.txa_set_pay_password));
        setDefaultBackButton();

        presenter = CampusServiceManager.getInstance(this).getPayPasswordService();
        // performClick runs onClick, starting the countdown and requesting a code as the screen
        // opens.
        binding.tvGetCode.performClick();
    }

    @Override
    public void onDestroy() {
        // Stops further ticks from writing to binding after the screen is destroyed; the null
        // check covers a timer never built.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Checks in order and stops at the first failure with its own toast: empty code, code not
     * exactly four digits, empty password, password not exactly six digits. Input is trimmed
     * first, so " 1234 " passes, while "12345" and "12a4" fail because matches needs the whole
     * string.
     */
    public final boolean validateInput() {
        verifyCode = binding.etCode.getText().toString().trim();
        if (TextUtils.isEmpty(verifyCode)) {
            ToastUtil.showShortResId(TXAPayPasswordSettingActivity.this, R.string.txa_please_input_verify_code);
            return false;
        } else if (!verifyCode.matches("\\d{4}")) {
            ToastUtil.showShortText(this, getString(R.string.txa_verify_code_error));
            return false;
        }
        newPassword = binding.etPassword.getText().toString().trim();
        if (TextUtils.isEmpty(newPassword)) {
            ToastUtil.showShortText(this, getString(R.string.txa_please_input_new_password));
            return false;
        } else if (!newPassword.matches("\\d{6}")) {
            ToastUtil.showShortText(this, getString(R.string.txa_password_verity_six_tip));
            return false;
        }
        return true;
    }

    public final void submitPasswordChange() {
        LoadingDialogs.show(this);
        // Sends the values validateInput just stored.
        presenter.fetchPrimary(this, verifyCode, newPassword, new ServiceDataRequester.DataCallback() {
            @Override
            public void onDataBack(RequestResult rt, Object data) {
                if (!isActive()) {
                    return;
                }
                LoadingDialogs.dismiss();
                if (rt.code == 0L) {
                    ToastUtil.showShortText(TXAPayPasswordSettingActivity.this, getString(R.string.txa_pay_password_modify_success));
                    // Closes one second after the success toast; on failure the toast shows
                    // rt.message and the user stays to retry.
                    binding.submit.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }, 1000);
                } else {
                    ToastUtil.showShortText(TXAPayPasswordSettingActivity.this, rt.message);
                }
            }
        });
    }

}
