/*
 * Collects an application for a trial account: organization name, a city picked on a separate city
 * screen, a mobile number and a verification code. The city screen returns its result through
 * onActivityResult, which fills the location fields. The get-code button checks the number, starts
 * a 60-second lock on the button and calls queryExperienceInfo. Submit runs checkForm, which also
 * stores the typed values in fields, and then submitApply sends all of them in one request. The
 * response decides between a limit dialog, a success exit or an error toast.
 */
package com.baijiahulian.tianxiao.account.sdk.ui.experience;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;

import com.baijiahulian.tianxiao.account.sdk.R;
import com.baijiahulian.tianxiao.account.sdk.model.TXAApplyExperienceNumberModel;
import com.baijiahulian.tianxiao.ui.map.TXSelectCityActivity;

import unnamed.BaseTitleActivity;
import unnamed.RequestResult;
import unnamed.CampusServiceManager;
import unnamed.ConfirmDialog;
import unnamed.ExperienceService;
import unnamed.ExperienceApplyBinding;
import unnamed.IntentUtils;
import unnamed.LoadingDialog;
import unnamed.ServiceDataRequester;
import unnamed.ToastUtil;
import android.databinding.DataBindingUtil;

/**
 * 申请赠送体验号
 */
public class TXAExperienceApplyActivity extends BaseTitleActivity implements View.OnClickListener {

    /**
     * Created in isParamsValid. Every click handler and both timer callbacks reach the views
     * through it.
     */
    public ExperienceApplyBinding binding;
    /**
     * Set in onCreate from CampusServiceManager and used for both server calls on this screen.
     */
    public ExperienceService api;

    // 机构名称
    public String organName;
    /**
     * Trimmed text of the mobile field, refreshed on each checkMobile call. submitApply sends
     * whatever value the last check stored here, as it does with organName and code.
     */
    public String mobile;
    public String code;
    /**
     * The location fields are filled only by onActivityResult. Until then city stays null, which
     * checkForm rejects, and the ids and coordinates stay 0.
     */
    public String province;
    public long provinceId;
    public String city;
    public long cityId;
    public double latitude;
    public double longitude;
    /**
     * Built on the first get-code click and reused afterwards. Calling start() again restarts the
     * full 60 seconds.
     */
    public CountDownTimer countDownTimer;

    public static void start(Context context) {
        context.startActivity(new Intent(context, TXAExperienceApplyActivity.class));
    }

    @Override
    public boolean isParamsValid() {
        // Inflates the layout and wires the three click targets. It always returns true, so no
        // launch input is ever rejected here.
        binding = (ExperienceApplyBinding) DataBindingUtil.setContentView(this, R.layout.txa_activity_experience_apply);
        binding.rlCity.setOnClickListener(this);
        binding.tvGetCode.setOnClickListener(this);
        binding.submit.setOnClickListener(this);
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = CampusServiceManager.getInstance(this).getExperienceService();
        setTitle(R.string.txa_experience_apply);
        setDefaultBackButton();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // 1001 is the request code passed to TXSelectCityActivity.start2 in onClick. A cancelled
        // pick leaves the previous city in place. Missing extras fall back to null names and to 0
        // for the ids and coordinates.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            province = intent.getStringExtra("province");
            city = intent.getStringExtra("city");
            provinceId = intent.getLongExtra("province_id", 0);
            cityId = intent.getLongExtra("city_id", 0);
            latitude = intent.getDoubleExtra("latitude", 0.0);
            longitude = intent.getDoubleExtra("longitude", 0.0);
            binding.tvCity.setText(String.format(getString(R.string.txa_experience_apply_address), province, city));
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_city) {
            hideInputMethod(this);
            TXSelectCityActivity.start2(this, this, 1001);
        } else if (id == R.id.tv_get_code) {
            // An empty or malformed number stops here, before the timer starts, so the button
            // stays enabled.
            if (!checkMobile()) {
                return;
            }
            if (countDownTimer == null) {
                // Runs 60000 ms with 1000 ms ticks. Each tick disables the button and shows the
                // whole seconds left: for example, 45300 ms left shows 45.
                countDownTimer = new CountDownTimer(60 * 1000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        binding.tvGetCode.setEnabled(false);
                        binding.tvGetCode.setText(String.format(getString(R.string.txa_reacquire_x), millisUntilFinished / 1000));
                    }

                    @Override
                    public void onFinish() {
                        binding.tvGetCode.setText(R.string.txa_reacquire);
                        binding.tvGetCode.setEnabled(true);
                    }
                };
            }
            // The countdown starts before the request and does not depend on its result, so a
            // server error still locks the button for the full minute.
            countDownTimer.start();
            api.queryExperienceInfo(this, mobile, new ServiceDataRequester.DataCallback() {
                @Override
                public void onDataBack(RequestResult response, Object extra) {
                    // Only a non-zero code gives feedback, using the server's message. A success
                    // shows nothing.
                    if (response.code != 0) {
                        ToastUtil.showShortText(TXAExperienceApplyActivity.this, response.message);
                    }
                }
            });
        } else if (id == R.id.submit) {
            // checkForm also stores organName, mobile and code, which submitApply reads, so
            // validation has to run before the submit.
            if (!checkForm()) {
                return;
            }
            hideInputMethod(this);
            submitApply();
        }
    }

    /**
     * Reads, trims and stores the mobile text, then requires exactly 11 digits starting with 1,
     * because matches tests the whole string. For example, 13812345678 passes, while 1381234567
     * (10 digits) and 23812345678 fail. Each failure shows its own toast.
     */
    public final boolean checkMobile() {
        mobile = binding.etMobile.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            ToastUtil.showShortText(this, getString(R.string.txa_please_input_mobile));
            return false;
        }
        if (!mobile.matches("[1][0-9]{10}")) {
            ToastUtil.showShortText(this, getString(R.string.txa_please_input_right_mobile));
            return false;
        }
        return true;
    }

    /**
     * Checks the organization name, then the city, then the mobile number, then the code. It stops
     * at the first failure with a single toast, so the user sees one problem at a time.
     */
    public final boolean checkForm() {
        // check organ name
        organName = binding.etOrganName.getText().toString().trim();
        if (TextUtils.isEmpty(organName)) {
            ToastUtil.showShortText(this, getString(R.string.txa_experience_input_organ_name));
            return false;
        }
        if (TextUtils.isEmpty(city)) {
            ToastUtil.showShortText(this, getString(R.string.txa_experience_city));
            return false;
        }
        if (!checkMobile()) {
            return false;
        }
        code = binding.etCode.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            ToastUtil.showShortText(this, getString(R.string.txa_experience_input_code));
            return false;
        }
        return true;
    }

    /**
     * Sends every collected field in one request. If the response code is 0, model.isBeLimit
     * decides the outcome: true shows the server message with an option to dial model.phone, and
     * false shows success and closes the screen. Any other code shows the server message and keeps
     * the form open.
     */
    public final void submitApply() {
        LoadingDialog.show(this);
        api.applyExperienceNumber(this,
                organName, mobile, code, province, provinceId, city, cityId, latitude, longitude,
                new ServiceDataRequester.ModelCallback<TXAApplyExperienceNumberModel>() {
                    @Override
                    public void onModelResult(RequestResult response, final TXAApplyExperienceNumberModel model, Object extra) {
                        // The reply can arrive after the screen has gone inactive. Returning here
                        // skips all UI work, including dismissing the loading dialog.
                        if (!isActive()) {
                            return;
                        }
                        LoadingDialog.dismissAll();
                        if (response.code == 0) {
                            if (model.isBeLimit) { // 是否能申请
                                ConfirmDialog.showConfirm(TXAExperienceApplyActivity.this,
                                        null,
                                        model.message,
                                        getString(R.string.txa_give_up_call),
                                        new ConfirmDialog.ButtonClickListener() {
                                            @Override
                                            public void onButtonClick(ConfirmDialog dialog) {
                                                dialog.dismiss();
                                            }
                                        },
                                        getString(R.string.txa_connect_us),
                                        new ConfirmDialog.ButtonClickListener() {
                                            @Override
                                            public void onButtonClick(ConfirmDialog dialog) {
                                                dialog.dismiss();
                                                IntentUtils.callPhone(TXAExperienceApplyActivity.this, model.phone);
                                            }
                                        });
                            } else {
                                ToastUtil.showShortText(TXAExperienceApplyActivity.this, getString(R.string.txa_experience_apply_submit_success));
                                // Closing is delayed 1000 ms so the success toast can be read
                                // first. Posting on the submit view runs the finish on the UI
                                // thread.
                                binding.submit.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        finish();
                                    }
                                }, 1000);
                            }
                        } else {
                            ToastUtil.showShortText(TXAExperienceApplyActivity.this, response.message);
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        // Cancelling keeps pending ticks from writing into the views of a destroyed screen.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }
}
