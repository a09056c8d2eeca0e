/*
 * Shows the transfer records of one sign-up order in a list and opens the detail page for a tapped
 * record. launch packs the purchase id and class id into the intent, and preInit reads them back
 * and builds the presenter, which is stored through setPresenter. Each refresh asks the presenter
 * to load records for that pair of ids. The presenter reports back through showRecords,
 * showLoadError and the loading callbacks.
 */
package com.baijiahulian.tianxiao.erp.sdk.ui.transfer.record;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.model.TXETransferRecordModel;
import com.baijiahulian.tianxiao.erp.sdk.ui.transfer.detail.TXETransferDetailActivity;

import java.util.List;

import unnamed.BaseListActivity;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.CellHolder;
import unnamed.LoadingDialogs;
import unnamed.TransferRecordCell;
import unnamed.TransferRecordPresenter;
import unnamed.TransferRecordPresenterImpl;
import unnamed.TransferRecordView;

/**
 * 转课记录
 */
public class TXETransferRecordActivity extends BaseListActivity<TXETransferRecordModel> implements TransferRecordView {
    /**
     * These keys are shared by launch and preInit; renaming one side alone makes the ids read as
     * 0.
     */
    public static String purchaseIdExtraKey = "intent.in.str.sign.up.purchase.id";
    public static String classIdExtraKey = "intent.in.str.sign.up.class.id";

    /**
     * 报名订单id
     */
    public long purchaseId;
    /**
     * 当前班级id
     */
    public long classId;

    /**
     * Assigned only in setPresenter; onRefresh and onDestroy use it without a null check.
     */
    public TransferRecordPresenter presenter;

    public static void launch(CampusContext context, long purchaseId, long classId) {
        Intent intent = new Intent(context.getAndroidContext(), TXETransferRecordActivity.class);
        intent.putExtra(purchaseIdExtraKey, purchaseId);
        intent.putExtra(classIdExtraKey, classId);
        CampusUtils.putCampusToIntent(intent, context);
        context.getAndroidContext().startActivity(intent);
    }

    @Override
    public boolean isParamsValid() {
        // Installs the layout that holds the list named by getListViewId; the extras are not
        // validated here, so missing ids reach the presenter as 0.
        setContentView(R.layout.txe_activity_transfer_record);
        return true;
    }

    @Override
    public void showRecords(List<TXETransferRecordModel> records) {
        listView.setAllData(records);
    }

    @Override
    public void showLoadError(long code, String message) {
        listView.showError(this, code, message);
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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDefaultBackButton();
        setTitleText(getString(R.string.txe_transfer_record_title));
    }

    @Override
    public CellHolder onCreateCell(int i) {
        return new TransferRecordCell(this);
    }

    @Override
    public int getListViewId() {
        return R.id.txe_activity_transfer_record_lv;
    }

    @Override
    public void preInit() {
        super.preInit();
        if (getIntent() != null) {
            // A missing extra yields 0 for either id.
            purchaseId = getIntent().getLongExtra(purchaseIdExtraKey, 0);
            classId = getIntent().getLongExtra(classIdExtraKey, 0);
        }
        // The instance is not kept here; the presenter field is filled only when setPresenter is
        // called with it.
        new TransferRecordPresenterImpl(this);
    }

    @Override
    public void onDestroy() {
        presenter.destroy();
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        // Every refresh reloads the whole record list for the same purchase and class ids.
        presenter.loadRecords(purchaseId, classId);
    }

    @Override
    public void onLoadMore(TXETransferRecordModel model) {
        // Records arrive as one complete list through setAllData, so no further page is requested.
        return;
    }

    @Override
    public void onItemClick(TXETransferRecordModel item, View v) {
        // Null rows are ignored; the detail page is keyed by the record's transfer class number
        // and its outgoing sign-up purchase id.
        if (item != null)
            TXETransferDetailActivity.startForTransfer(this, item.transferClassNumber, item.outSignupPurchaseId);
    }

    @Override
    public void setPresenter(TransferRecordPresenter p) {
        presenter = p;
    }
}
