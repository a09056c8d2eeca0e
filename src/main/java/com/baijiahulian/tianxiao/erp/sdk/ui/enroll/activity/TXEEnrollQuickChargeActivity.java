/*
 * Lets the user type a top-up amount and submits it as a charge request, then moves to the charge
 * screen on success. The binding is created in isParamsValid, and onCreate wires a text watcher to
 * it. The watcher trims the input to two decimals and keeps the amount field in step with the
 * text. On a tap of the charge button, submitCharge checks that amount against the limits,
 * converts it to cents and sends it through the service. onDestroy cancels whatever request is
 * still pending.
 */
package com.baijiahulian.tianxiao.erp.sdk.ui.enroll.activity;

import unnamed.RequestHandle;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEEnrollSignupModel;

import java.math.BigDecimal;

import unnamed.RequestResult;
import unnamed.BaseTitleActivity;
import unnamed.Callbacks;
import unnamed.CampusComponents;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.EnrollApi;
import unnamed.RechargeLayoutBinding;
import unnamed.LoadingDialog;
import unnamed.LogUtils;
import unnamed.ToastUtil;

import android.databinding.DataBindingUtil;

public class TXEEnrollQuickChargeActivity extends BaseTitleActivity implements View.OnClickListener {

    private static double MAX_AMOUNT = 100000; // 最大额度
    private static double MIN_AMOUNT = 0.01; // 最小额度

    /**
     * 额度
     */
    private double amount = 0;
    /**
     * The in-flight charge request; it is kept so a second submit or onDestroy can cancel it.
     */
    private RequestHandle pendingRequest;
    private Object requestTag = new Object();
    private EnrollApi service;
    private RechargeLayoutBinding binding;

    @Override
    public boolean isParamsValid() {
        // The binding is assigned here, and onCreate dereferences it right after super.onCreate,
        // so this must have run by then.
        binding = (RechargeLayoutBinding) DataBindingUtil.setContentView(this, R.layout.txe_activity_enroll_quick_charge);
        return true;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_charge) {
            submitCharge();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setDefaultBackButton();
        setCenterTitle(getString(R.string.txe_enroll_quick_charge));

        this.service = CampusComponents.getInstance(this).getStudentService();

        binding.etMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Calling setText on the field fires this watcher again, so each rewrite below is
                // followed by a second pass over the new text.
                String txt = s.toString().trim();

                if (TextUtils.isEmpty(txt)) {
                    binding.tvCharge.setEnabled(false);
                } else {
                    binding.tvCharge.setEnabled(true);
                }
                // A lone "." is cleared; the re-entry with empty text then disables the button and
                // resets amount to 0.
                if (isDotOnly(txt)) {
                    binding.etMoney.setText("");
                    return;
                }

                if (TextUtils.isEmpty(txt)) {
                    // Empty text becomes "0.00", which is already formatted, so amount is set to
                    // 0.0.
                    txt = "0.00";
                }
                // For example, "12.345" is rewritten to "12.34" with the cursor at the end. The
                // amount is parsed only on the next pass, once the text is already formatted.
                if (!txt.equals(formatAmount(txt))) {
                    binding.etMoney.setText(formatAmount(txt));
                    binding.etMoney.setSelection(binding.etMoney.length());
                } else {
                    try {
                        amount = Double.parseDouble(txt);
                    } catch (NumberFormatException e) {
                        LogUtils.logInfo(e.getMessage());
                        binding.etMoney.setText("");
                    }
                }
            }
        });
        binding.tvCharge.setOnClickListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.requestTag = null;
        if (pendingRequest != null) {
            pendingRequest.cancel();
            pendingRequest = null;
        }
    }

    private void submitCharge() {
        if (amount > MAX_AMOUNT) {
            ToastUtil.showShortResId(R.string.txe_enroll_quick_charge_max_tips);
            return;
        }
        if (amount < MIN_AMOUNT) {
            ToastUtil.showShortResId(R.string.txe_enroll_quick_charge_min_tips);
            return;
        }
        // Going through Double.toString keeps the decimal digits. For example, 0.29 * 100 in
        // double gives 28.999999999999996, but BigDecimal("0.29") * 100 gives 29.00, so 29 cents.
        BigDecimal bigDecimal = new BigDecimal(Double.toString(amount));
        bigDecimal = bigDecimal.multiply(new BigDecimal(100));
        // longValue drops any fraction; this local shadows the amount field from here on.
        long amount = bigDecimal.longValue();
        if (pendingRequest != null) {
            pendingRequest.cancel();
        }
        LoadingDialog.show(this);
        pendingRequest = service.requestAction(requestTag, amount, new Callbacks.ModelCallback<TXEEnrollSignupModel>() {
            @Override
            public void onModelResult(RequestResult response, TXEEnrollSignupModel model, Object userInfo) {
                // Results that arrive after the screen is no longer active are dropped without
                // touching the dialog or the UI.
                if (!TXEEnrollQuickChargeActivity.this.isActive()) return;
                LoadingDialog.dismissAll();
                if (response.code == 0) {
                    TXEEnrollChargeActivity.launchWithoutBalance(TXEEnrollQuickChargeActivity.this, model);
                    TXEEnrollQuickChargeActivity.this.finish();
                } else {
                    response.showError("");
                }
            }
        });
    }

    private String formatAmount(String s) {
        // 是否含有小数
        if (s.contains(".")) {
            // Cuts the text after two digits past the dot without rounding, so "1.239" becomes
            // "1.23"; "1.2" and "5" are returned unchanged.
            int index = s.indexOf(".");
            if (s.length() - 1 - index > 2) {
                // 只保留两位小数
                s = s.substring(0, index + 3);
            }
        }
        return s;
    }

    private boolean isDotOnly(String s) {
        // True only for the exact text "."; strings such as ".5" pass through.
        return !(TextUtils.isEmpty(s)) && ".".equals(s);
    }

    public static void launch(CampusContext context) {
        Intent intent = new Intent(context.getAndroidContext(), TXEEnrollQuickChargeActivity.class);
        CampusUtils.putCampusToIntent(intent, context);
        context.getAndroidContext().startActivity(intent);
    }

}
