/*
 * Lets staff choose how the money from a class transfer is refunded, to the student account or
 * offline, and submit it. start and startForResult pass the purchase id plus a quit-class or
 * not-finished flag, and onCreate reads them, creates the presenter, hands it the arguments and
 * loads data. The presenter drives the screen back through showEnrollTable, showRefundType, the
 * dialogs and openTransferSuccess. Every tap, check change and back press is forwarded to the
 * presenter, and showRefundType sets both check boxes from the type the presenter reports.
 */
package com.baijiahulian.tianxiao.erp.sdk.ui.transfer.refund;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.baijiahulian.common.event.EventUtils;
import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.constants.TXErpModelConst;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEOrgEnrollTableModel;
import com.baijiahulian.tianxiao.erp.sdk.ui.enroll.activity.TXEEnrollTransferSuccessActivity;
import com.baijiahulian.tianxiao.style.TXMoneyView;

import unnamed.RequestResult;
import unnamed.BaseTitleActivity;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.ConfirmDialog;
import unnamed.TransferRefundContract;
import unnamed.TransferRefundPresenter;
import unnamed.FinishEvent;
import unnamed.LoadingDialogs;
import unnamed.TransferCloseEvent;
import unnamed.TransferRefundView;

public class TXETransferRefundActivity extends BaseTitleActivity implements TransferRefundView, View.OnClickListener {

    /**
     * Assigned only through setPresenter; the check listeners, back handling and onDestroy all
     * call it directly.
     */
    public TransferRefundContract presenter;

    public long purchaseId;
    // 标识是否是退出班级
    public boolean quitClass;
    public boolean fromNotFinish; // 标识是否从未完成页面跳转
    // 控件
    public TextView clockTips;
    public TXMoneyView amountView;
    public CheckBox accountCheckBox;
    public CheckBox offlineCheckBox;
    public TextView submitButton;
    public View accountLayout;
    public View offlineLayout;

    public CompoundButton.OnCheckedChangeListener accountCheckedListener;
    public CompoundButton.OnCheckedChangeListener offlineCheckedListener;

    /**
     * The extra keys written here must match the literals read in onCreate.
     */
    public static void start(CampusContext context, long purchaseId, boolean quitClass) {
        Intent intent = new Intent(context.getAndroidContext(), TXETransferRefundActivity.class);
        intent.putExtra("purchase.id", purchaseId);
        intent.putExtra("out.class.quit", quitClass);
        CampusUtils.putCampusToIntent(intent, context);
        context.getAndroidContext().startActivity(intent);
    }

    /**
     * Used from the unfinished page; the caller gets RESULT_OK only when openTransferSuccess runs, and
     * quitClass is left at false.
     */
    public static void startForResult(Activity activity, long purchaseId, int requestCode, CampusContext context) {
        Intent intent = new Intent(activity, TXETransferRefundActivity.class);
        intent.putExtra("purchase.id", purchaseId);
        intent.putExtra("from.not.finish", true);
        CampusUtils.putCampusToIntent(intent, context);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void setPresenter(TransferRefundContract p) {
        presenter = p;
    }

    @Override
    public boolean isParamsValid() {
        // 设置contentView
        setContentView(R.layout.txe_activity_transfer_refund);
        // 初始化控件
        clockTips = (TextView) findViewById(R.id.tv_clock_tips);
        amountView = (TXMoneyView) findViewById(R.id.mv_amount);
        accountCheckBox = (CheckBox) findViewById(R.id.cb_select_account);
        offlineCheckBox = (CheckBox) findViewById(R.id.cb_select_offline);
        submitButton = (TextView) findViewById(R.id.tv_refund);
        accountLayout = findViewById(R.id.rl_account);
        offlineLayout = findViewById(R.id.rl_offline);

        // User check changes are forwarded as they are, unchecking included, so the presenter
        // decides which refund type results.
        accountCheckedListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                presenter.selectAccount(isChecked);
            }
        };

        offlineCheckedListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                presenter.selectOffline(isChecked);
            }
        };
        // 选中状态监听
        accountCheckBox.setOnCheckedChangeListener(accountCheckedListener);
        offlineCheckBox.setOnCheckedChangeListener(offlineCheckedListener);

        // 按钮点击事件
        submitButton.setOnClickListener(this);
        // Tapping a whole row always selects that option with true; it never toggles it off.
        accountLayout.setOnClickListener(this);
        offlineLayout.setOnClickListener(this);
        return true;
    }

    /**
     * Shows the deadline tip built from the order's purchaseEndTime and the refund amount from
     * transferRefundMoney; model is dereferenced, so it must not be null.
     */
    @Override
    public void showEnrollTable(TXEOrgEnrollTableModel model) {
        // 设置倒计时时间以及退款金额
        clockTips.setText(getString(R.string.txe_transfer_counter_down_time_refund, model.purchaseEndTime.r()));
        amountView.setMoney(model.transferRefundMoney);
    }

    @Override
    public void showCancelConfirm() {
        // Only the confirm button reaches the presenter; cancel just closes the dialog.
        ConfirmDialog.showTwoButtons(TXETransferRefundActivity.this, null,
                getString(R.string.txe_transfer_back_to_cancel),
                getString(R.string.tx_cancel),
                new ConfirmDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClick(ConfirmDialog dialog) {
                        dialog.dismiss();
                    }
                }, getString(R.string.tx_confirm),
                new ConfirmDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClick(ConfirmDialog dialog) {
                        dialog.dismiss();
                        presenter.confirmCancel();
                    }
                });
    }

    @Override
    public void showPaidHint() {
        ConfirmDialog.showOneButton(this, null, getString(R.string.txe_enroll_charge_cancel_signup_has_payed_hint),
                getString(R.string.tx_close), new ConfirmDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClick(ConfirmDialog dialog) {
                        dialog.dismiss();
                        // The presenter is notified only after the dialog has been dismissed.
                        presenter.onPaidHintClosed();
                    }
                });
    }


    @Override
    public void showRefundType(TXErpModelConst.EnrollRefundType type) {
        // 根据退款方式设置选中状态
        boolean wayAccount = false;
        boolean wayOffline = false;
        if (type == TXErpModelConst.EnrollRefundType.CASH) {
            wayOffline = true;
        } else if (type == TXErpModelConst.EnrollRefundType.STUDENT_ACCOUT) {
            wayAccount = true;
        }
        // Each listener is removed while its box is set and then restored, so these programmatic
        // changes are not sent back to selectOffline or selectAccount, which would call the
        // presenter again with the value it just reported.
        offlineCheckBox.setOnCheckedChangeListener(null);
        offlineCheckBox.setChecked(wayOffline);
        offlineCheckBox.setOnCheckedChangeListener(offlineCheckedListener);
        accountCheckBox.setOnCheckedChangeListener(null);
        accountCheckBox.setChecked(wayAccount);
        accountCheckBox.setOnCheckedChangeListener(accountCheckedListener);
    }

    @Override
    public void close() {
        // close and exitPage have the same effect here.
        finish();
    }

    @Override
    public void exitPage() {
        finish();
    }

    @Override
    public void hideLoading() {
        LoadingDialogs.dismiss();
    }

    @Override
    public void showLoading() {
        LoadingDialogs.show(this);
    }

    @Override
    public void showError(RequestResult result) {
        // The failure is shown through the result together with the transfer error text.
        result.showError(getString(R.string.txe_transfer_error_tips));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setTitleText(getString(R.string.txe_transfer_refund));
        // The title-bar back button and the system back key both go to onBackClicked, so whether
        // the page closes is left to the presenter.
        this.setBackButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onBackClicked();
            }
        });
        if (getIntent() != null) {
            purchaseId = getIntent().getLongExtra("purchase.id", 0);
            quitClass = getIntent().getBooleanExtra("out.class.quit", false);
            fromNotFinish = getIntent().getBooleanExtra("from.not.finish", false);
        }

        // 获取数据
        new TransferRefundPresenter(this);
        // setArguments must come before loadData so the load uses the ids and flags read above;
        // both use the field that only setPresenter assigns.
        presenter.setArguments(purchaseId, quitClass, fromNotFinish);
        presenter.loadData();
    }

    @Override
    public void onDestroy() {
        // The presenter is released before the base teardown.
        presenter.destroy();
        super.onDestroy();
    }

    // 跳转到成功页面
    @Override
    public void openTransferSuccess(long purchaseId) {
        // the transfer is done: its roll-in form, course chooser and roll-out screen close
        EventUtils.postEvent(new TransferCloseEvent());
        EventUtils.postEvent(new FinishEvent());
        TXEEnrollTransferSuccessActivity.start(this, purchaseId);
        // The result is set before finish so a startForResult caller receives RESULT_OK; callers
        // of start get no result.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onBackPressed() {
        presenter.onBackClicked();
    }

    @Override
    public void onClick(View v) {
        // Views are told apart by id: the refund button submits, and the two rows select their
        // option.
        if (v.getId() == R.id.tv_refund) {
            presenter.submitRefund();
        } else if (v.getId() == R.id.rl_account) {
            presenter.selectAccount(true);
        } else if (v.getId() == R.id.rl_offline) {
            presenter.selectOffline(true);
        }
    }
}
