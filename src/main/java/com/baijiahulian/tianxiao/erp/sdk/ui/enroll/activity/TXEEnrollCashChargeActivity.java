/*
 * Shows the cash accounts that can pay a purchase and, once the user picks one and confirms,
 * submits a cash payment for that purchase. The caller starts it through launch, which puts the
 * purchase id into the intent, and preInit reads the id back and gets the service. Each refresh
 * loads the accounts and preselects the first one flagged as default. The current choice is kept
 * in selectedModel, which the cells read through isSelected and which the submit step sends. A
 * successful payment returns RESULT_OK. So does closing the notice that the purchase was already
 * paid.
 */
package com.baijiahulian.tianxiao.erp.sdk.ui.enroll.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.baijiahulian.tianxiao.constants.TXModelConst;
import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEEnrollCashAccountModel;

import java.util.List;

import unnamed.RequestResult;
import unnamed.BaseListActivity;
import unnamed.CampusComponents;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.EnrollCashAccountCell;
import unnamed.CellHolder;
import unnamed.ConfirmDialog;
import unnamed.EnrollApi;
import unnamed.ListEmptyBinding;
import unnamed.LoadingDialogs;
import unnamed.RequestHandle;
import unnamed.ServiceDataRequester;
import android.databinding.DataBindingUtil;

public class TXEEnrollCashChargeActivity extends BaseListActivity<TXEEnrollCashAccountModel> implements EnrollCashAccountCell.Selector {

    /**
     * Extra key that launch writes and preInit reads back.
     */
    private static final String KEY_IN_LONG_PURCHASE_KEY = "intent.in.long.purchase.id";

    /**
     * Tag sent with both requests. onDestroy sets it to null.
     */
    public Object requestTag = new Object();
    public EnrollApi dataService;
    /**
     * The handles are kept so that a new request can cancel the one still in flight, and so that
     * onDestroy can cancel whatever is pending.
     */
    public RequestHandle loadRequest;
    public RequestHandle chargeRequest;

    /**
     * Null until a default account arrives or the user taps a row. Both confirm and submit do
     * nothing while it is null.
     */
    public TXEEnrollCashAccountModel selectedModel;
    /**
     * Falls back to 0 when the extra is missing.
     */
    public long purchaseId;

    public ListEmptyBinding binding;

    /**
     * Uses startActivityForResult so the caller gets RESULT_OK after payment. The campus context
     * travels in the same intent.
     */
    public static void launch(Activity context, long purchaseId, int requestCode, CampusContext campusContext) {
        Intent intent = new Intent(context, TXEEnrollCashChargeActivity.class);
        intent.putExtra(KEY_IN_LONG_PURCHASE_KEY, purchaseId);
        CampusUtils.putCampusToIntent(intent, campusContext);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    public boolean isParamsValid() {
        // Creates the data binding here. onCreate later reads binding.tvDoCharge from it. Always
        // returns true.
        binding = (ListEmptyBinding) DataBindingUtil.setContentView(this, R.layout.txe_activity_enroll_cash_charge);
        return true;
    }

    @Override
    public void preInit() {
        super.preInit();

        dataService = CampusComponents.getInstance(this).getStudentService();
        // Reads 0 when the intent carries no purchase id.
        purchaseId = getIntent().getLongExtra(KEY_IN_LONG_PURCHASE_KEY, 0);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDefaultBackButton();
        setCenterTitle(getString(R.string.txe_enroll_charge_cash_fee));
        binding.tvDoCharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showChargeConfirm();
            }
        });
    }

    @Override
    public CellHolder<TXEEnrollCashAccountModel> onCreateCell(int type) {
        return new EnrollCashAccountCell(this);
    }


    @Override
    public void onRefresh() {
        loadData();
    }

    /**
     * Left empty because a single request returns the whole account list, so there is nothing more
     * to load.
     */
    @Override
    public void onLoadMore(TXEEnrollCashAccountModel lastData) {

    }

    @Override
    public boolean isSelected(TXEEnrollCashAccountModel data) {
        if (data == null) {
            return false;
        }
        // Matching uses the model's equals. A null row, or a null selection, gives false.
        return data.equals(selectedModel);
    }

    @Override
    public void onItemClick(TXEEnrollCashAccountModel data, View view) {
        super.onItemClick(data, view);
        // Tapping the row that is already selected does nothing, so the user cannot clear the
        // choice.
        if (data != null && !data.equals(selectedModel)) {
            if (selectedModel == null) {
                selectedModel = data;
                listView.notifyItemChanged(data);
            } else if (!selectedModel.equals(data)) {
                TXEEnrollCashAccountModel temp = selectedModel;
                selectedModel = data;
                listView.notifyItemChanged(temp);
                listView.notifyItemChanged(data);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        requestTag = null;
        // Cancelling the pending requests stops their callbacks from reaching this closed screen.
        // The callbacks also check isActive.
        if (loadRequest != null) {
            loadRequest.cancel();
            loadRequest = null;
        }
        if (chargeRequest != null) {
            chargeRequest.cancel();
            chargeRequest = null;
        }
    }

    public final void loadData() {
        // A repeated refresh cancels the load still in flight, so only the newest reply fills the
        // list.
        if (loadRequest != null) {
            loadRequest.cancel();
        }
        loadRequest = dataService.requestCashAccounts(requestTag, new ServiceDataRequester.ListCallback<TXEEnrollCashAccountModel>() {
            @Override
            public void onListResult(RequestResult response, List<TXEEnrollCashAccountModel> list, Object tag) {
                if (!isActive()) {
                    return;
                }
                if (response.code == 0) {
                    // Only the first default account is picked. If none is flagged, any earlier
                    // selection is kept. The pick happens before setAllData, so the cells already
                    // show the mark when they bind.
                    for (TXEEnrollCashAccountModel model : list) {
                        if (model.isDefault == TXModelConst.BoolType.TRUE) {
                            selectedModel = model;
                            break;
                        }
                    }
                    listView.setAllData(list);
                } else {
                    // On a nonzero code, the list shows the error code and message in place of the
                    // rows.
                    listView.showError(TXEEnrollCashChargeActivity.this, response.code, response.message);
                }
            }
        });
    }

    public final void showChargeConfirm() {
        // The charge button does nothing until an account is selected.
        if (selectedModel == null) {
            return;
        }
        ConfirmDialog.showWithHint(this, getString(R.string.txe_enroll_charge_cash_fee),
                getString(R.string.txe_enroll_charge_cash_fee_hint),
                getString(R.string.tx_cancel), new ConfirmDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClick(ConfirmDialog dialog) {
                        dialog.dismiss();
                    }
                },
                getString(R.string.tx_confirm), new ConfirmDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClick(ConfirmDialog dialog) {
                        dialog.dismiss();
                        submitCharge();
                    }
                });
    }

    public final void showRepeatPayDialog() {
        ConfirmDialog.show(this, null, getString(R.string.txe_enroll_charge_repeat_pay),
                getString(R.string.tx_close), new ConfirmDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClick(ConfirmDialog dialog) {
                        dialog.dismiss();
                        // Closing still reports RESULT_OK, because the purchase is already paid.
                        setResult(RESULT_OK);
                        finish();
                    }
                });
    }

    public final void submitCharge() {
        if (selectedModel == null) {
            return;
        }
        // Cancels any earlier charge request before a new one is sent.
        if (chargeRequest != null) {
            chargeRequest.cancel();
        }
        LoadingDialogs.show(this);
        // Sends the selected account's id and name with the purchase id.
        chargeRequest = dataService.requestCashPay(requestTag, purchaseId, selectedModel.id, selectedModel.name, new ServiceDataRequester.DataCallback() {
            @Override
            public void onDataBack(RequestResult response, Object tag) {
                if (!isActive()) {
                    return;
                }
                LoadingDialogs.dismiss();
                if (response.code == 0) {
                    setResult(RESULT_OK);
                    finish();
                } else if (response.code == 2014006000) {
                    // the purchase has already been paid
                    showRepeatPayDialog();
                } else {
                    // Any other code goes to the response's own error handling, with an empty
                    // string.
                    response.handleError("");
                }
            }
        });
    }

}
