/*
 * Charge screen for one sign-up purchase. onCreate reads the purchase id and the showBalance and
 * transfer flags, shows the order from the model passed in, then calls loadOrder; the server's
 * answer replaces what is shown and sets orderType. A tap on a payment way either pays by balance
 * here or opens that way's screen with REQUEST_PAY. A RESULT_OK from such a screen, or a balance
 * payment that covers the whole amount, leads to onPaid. onPaid posts update events, opens the
 * success screen chosen by transfer and orderType, and finishes with RESULT_OK.
 */
package com.baijiahulian.tianxiao.erp.sdk.ui.enroll.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.baijiahulian.common.event.EventUtils;
import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.constants.TXErpModelConst;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEEnrollSignupModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEOrgEnrollTableModel;

import java.math.BigDecimal;

import unnamed.RequestResult;
import unnamed.ApiResult;
import unnamed.BaseTitleActivity;
import unnamed.CampusComponents;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.CommentRequestHelper;
import unnamed.EnrollApi;
import unnamed.EnrollUpdateEvent;
import unnamed.FinishEvent;
import unnamed.LoadingDialogs;
import unnamed.EnrollChargedEvent;
import unnamed.MoneyFormatter;
import unnamed.ResponseInfo;
import unnamed.ApiResultListener;
import unnamed.ServiceDataRequester;
import unnamed.SignupPayApi;
import unnamed.TransferCloseEvent;

/**
 * 收费: shows what a sign-up order still owes and lets the user pick how it is paid (student
 * balance, cash, POS, WeChat or Alipay code, or a link sent to the parent). Each way is its own
 * screen; when one reports RESULT_OK the order is paid and the success screen opens.
 */
public class TXEEnrollChargeActivity extends BaseTitleActivity implements View.OnClickListener {

    private static final String KEY_PURCHASE_ID = "intent.in.long.purchase.id";
    private static final String KEY_MODEL = "intent.in.signup.model";
    private static final String KEY_SHOW_BALANCE = "intent.in.boolean.show.balance";
    private static final String KEY_TRANSFER = "intent.in.boolean.transfer";

    /**
     * Request code shared by every payment screen; onActivityResult treats any RESULT_OK under it
     * as paid.
     */
    private static final int REQUEST_PAY = 1001;

    public long purchaseId;
    public boolean showBalance;
    public boolean transfer;
    public String studentName;
    /**
     * Amount still owed, as last shown by showOrder; for a transfer it is the transfer class
     * money.
     */
    public double payPrice;
    /**
     * Student account balance as last shown by showOrder; payByBalance draws on it.
     */
    public double balance;
    /**
     * Stays NORMAL until loadOrder succeeds, so onPaid opens the general success screen if the
     * order was never read.
     */
    public TXErpModelConst.OrderType orderType = TXErpModelConst.OrderType.NORMAL;

    public EnrollApi enrollService;
    public SignupPayApi payApi;
    /**
     * Passed with every request of this screen to identify them.
     */
    public Object requestTag = new Object();

    public TextView nameText;
    public TextView amountText;
    public TextView deadlineText;
    public View balanceView;

    public static void launchForResult(Activity activity, TXEEnrollSignupModel model, int requestCode, CampusContext context) {
        // The launchers differ only in showBalance and transfer. Those that take a purchase id
        // build a model holding nothing else, so the first view is blank until loadOrder answers.
        activity.startActivityForResult(createIntent(context, model, true, false), requestCode);
    }

    public static void launchFromNotFinishForResult(Activity activity, TXEEnrollSignupModel model, int requestCode, CampusContext context) {
        activity.startActivityForResult(createIntent(context, model, true, false), requestCode);
    }

    public static void launchFromNotFinishWithoutBalance(CampusContext context, TXEEnrollSignupModel model) {
        context.getAndroidContext().startActivity(createIntent(context, model, false, false));
    }

    public static void launchWithoutBalance(CampusContext context, TXEEnrollSignupModel model) {
        context.getAndroidContext().startActivity(createIntent(context, model, false, false));
    }

    public static void launchWithoutBalanceAlt(CampusContext context, TXEEnrollSignupModel model) {
        context.getAndroidContext().startActivity(createIntent(context, model, false, false));
    }

    public static void launchWithPurchaseId(Activity activity, CampusContext context, long purchaseId) {
        TXEEnrollSignupModel model = new TXEEnrollSignupModel();
        model.signupPurchaseId = purchaseId;
        activity.startActivity(createIntent(context, model, true, false));
    }

    public static void launchTransferForResult(Activity activity, long purchaseId, int requestCode, CampusContext context) {
        TXEEnrollSignupModel model = new TXEEnrollSignupModel();
        model.signupPurchaseId = purchaseId;
        activity.startActivityForResult(createIntent(context, model, true, true), requestCode);
    }

    public static void launchTransferByPurchaseId(CampusContext context, long purchaseId, boolean quitClass) {
        TXEEnrollSignupModel model = new TXEEnrollSignupModel();
        model.signupPurchaseId = purchaseId;
        // quitClass (whether the old class is quit) is settled with the order; paying does not need it.
        context.getAndroidContext().startActivity(createIntent(context, model, true, true));
    }

    public static Intent createIntent(CampusContext context, TXEEnrollSignupModel model, boolean showBalance, boolean transfer) {
        Intent intent = new Intent(context.getAndroidContext(), TXEEnrollChargeActivity.class);
        // The id is put both on its own and inside the model; onCreate reads it from the separate
        // extra.
        intent.putExtra(KEY_PURCHASE_ID, model.signupPurchaseId);
        intent.putExtra(KEY_MODEL, model);
        intent.putExtra(KEY_SHOW_BALANCE, showBalance);
        intent.putExtra(KEY_TRANSFER, transfer);
        CampusUtils.putCampusToIntent(intent, context);
        return intent;
    }

    @Override
    public boolean isParamsValid() {
        setContentView(R.layout.txe_activity_enroll_charge);
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDefaultBackButton();
        setTitleText(getString(R.string.txe_enroll_charge_title));
        purchaseId = getIntent().getLongExtra(KEY_PURCHASE_ID, 0);
        showBalance = getIntent().getBooleanExtra(KEY_SHOW_BALANCE, false);
        transfer = getIntent().getBooleanExtra(KEY_TRANSFER, false);
        enrollService = CampusComponents.getInstance(this).getStudentService();
        payApi = new SignupPayApi(this);

        nameText = (TextView) findViewById(R.id.tv_student_name);
        amountText = (TextView) findViewById(R.id.tv_amount);
        deadlineText = (TextView) findViewById(R.id.tv_deadline);
        balanceView = findViewById(R.id.tv_balance_pay);
        balanceView.setOnClickListener(this);
        findViewById(R.id.tv_cash_pay).setOnClickListener(this);
        findViewById(R.id.tv_pos_pay).setOnClickListener(this);
        findViewById(R.id.tv_wechat_pay).setOnClickListener(this);
        findViewById(R.id.tv_alipay_pay).setOnClickListener(this);
        findViewById(R.id.tv_remote_pay).setOnClickListener(this);

        TXEEnrollSignupModel model = (TXEEnrollSignupModel) getIntent().getSerializableExtra(KEY_MODEL);
        // A model without a student name, as the purchase-id launchers pass, shows a blank order
        // until loadOrder answers.
        if (model != null && model.studentName != null) {
            showOrder(model.studentName, model.studentPayPrice, model.studentAccountBalance,
                    model.purchaseEndTime == null ? null : model.purchaseEndTime.formatDate());
        } else {
            showOrder("", 0, 0, null);
        }
        loadOrder();
    }

    /** Reads the order again, so the amount shown is what the server still expects. */
    public void loadOrder() {
        enrollService.requestEnrollTable(requestTag, String.valueOf(purchaseId), new ServiceDataRequester.ModelCallback<TXEOrgEnrollTableModel>() {
            @Override
            public void onModelResult(RequestResult response, TXEOrgEnrollTableModel model, Object extra) {
                if (!isActive()) {
                    return;
                }
                if (response.code == 0 && model != null) {
                    orderType = model.orderType;
                    // A transfer charges transferClassMoney instead of studentPayPrice.
                    double price = transfer ? model.transferClassMoney : model.studentPayPrice;
                    showOrder(model.studentName, price, model.studentAccountBalance,
                            model.purchaseEndTime == null ? null : model.purchaseEndTime.formatDate());
                } else {
                    // On failure the values from the intent stay on screen.
                    response.showError("");
                }
            }
        }, null);
    }

    public void showOrder(String name, double price, double accountBalance, String endTime) {
        studentName = name;
        payPrice = price;
        balance = accountBalance;
        nameText.setText(name);
        amountText.setText(getString(R.string.txe_enroll_charge_amount, MoneyFormatter.format(price, 2)));
        deadlineText.setText(endTime == null ? "" : getString(R.string.txe_enroll_charge_endtime_hints, endTime));
        // The balance way appears only when the launcher allowed it and the balance is positive,
        // so only then can it be tapped.
        balanceView.setVisibility(showBalance && accountBalance > 0 ? View.VISIBLE : View.GONE);
        if (balanceView instanceof TextView) {
            ((TextView) balanceView).setText(getString(R.string.txe_enroll_charge_way_balance_with_amount, MoneyFormatter.format(accountBalance, 2)));
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_balance_pay) {
            payByBalance();
        } else if (id == R.id.tv_cash_pay) {
            // The cash, POS, code and remote ways all report back through onActivityResult under
            // REQUEST_PAY.
            TXEEnrollCashChargeActivity.launch(this, purchaseId, REQUEST_PAY, this);
        } else if (id == R.id.tv_pos_pay) {
            TXEEnrollPosChargeActivity.start(this, purchaseId, REQUEST_PAY, this);
        } else if (id == R.id.tv_wechat_pay) {
            TXEEnrollQRCodeActivity.startWechat(this, purchaseId, REQUEST_PAY, this);
        } else if (id == R.id.tv_alipay_pay) {
            TXEEnrollQRCodeActivity.startAlipay(this, purchaseId, REQUEST_PAY, this);
        } else if (id == R.id.tv_remote_pay) {
            TXEEnrollRemoteActivity.start(this, purchaseId, studentName, REQUEST_PAY, this);
        }
    }

    /**
     * Takes what the balance covers (all of the order at most). If something is left the order is
     * read again and another way pays the rest.
     */
    public void payByBalance() {
        // A balance of 30 against 100 owed charges 30 and, as 30 is less than 100, reloads the
        // order for the remaining 70. A balance of 150 charges 100 and counts as paid.
        final double charge = Math.min(balance, payPrice);
        LoadingDialogs.show(this);
        // Both the whole balance and the charge go in cents, as worked out by toCents.
        payApi.combinePay(requestTag, purchaseId, toCents(balance), toCents(charge), new ApiResultListener() {
            @Override
            public void onResult(ApiResult result, ResponseInfo info) {
                if (!isActive()) {
                    return;
                }
                LoadingDialogs.dismiss();
                if (result.code != 0) {
                    RequestResult.fromCodeAndMessage(result.code, result.msg).showError("");
                } else if (charge >= payPrice) {
                    onPaid();
                } else {
                    loadOrder();
                }
            }
        });
    }

    public static long toCents(double amount) {
        // Going through Double.toString keeps the decimal as printed: 0.29 gives 29 cents, whereas
        // 0.29 * 100 in double arithmetic is just below 29 and would truncate to 28. longValue
        // still drops anything past cents, so 1.005 gives 100.
        return new BigDecimal(Double.toString(amount)).multiply(new BigDecimal(100)).longValue();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and cancelled results are left to the base class.
        if (requestCode == REQUEST_PAY && resultCode == RESULT_OK) {
            onPaid();
        }
    }

    public void onPaid() {
        // The update event is posted for every order type, before the type-specific screen opens.
        EventUtils.postEvent(new EnrollUpdateEvent());
        // the enrolment screens (records, their search, the certificate) reload on the charged purchase id
        EnrollChargedEvent charged = new EnrollChargedEvent();
        charged.value = purchaseId;
        EventUtils.postEvent(charged);
        if (transfer) {
            // the transfer is done: its roll-in form, course chooser and roll-out screen close
            EventUtils.postEvent(new TransferCloseEvent());
            EventUtils.postEvent(new FinishEvent());
            TXEEnrollTransferSuccessActivity.start(this, purchaseId);
        } else if (orderType == TXErpModelConst.OrderType.QUICK) {
            // as the web charge page reports a finished charge: the enrolment home shows the result
            CommentRequestHelper.updateCommentTitle(this, purchaseId, String.valueOf(payPrice));
        } else if (orderType == TXErpModelConst.OrderType.RECHARGE) {
            TXEEnrollRechargeSuccessActivity.start(this, purchaseId);
        } else {
            TXEEnrollSuccessActivity.start(this, purchaseId);
        }
        // Lets a caller that started this screen for a result learn that the order was paid; the
        // finish follows every branch, including the transfer one after its success screen opens.
        setResult(RESULT_OK);
        finish();
    }
}
