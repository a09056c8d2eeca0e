/*
 * Shows one status tab of enroll orders, pages them in from EnrollApi, and opens the payment,
 * refund, transfer and detail screens for each row. The tab's status comes from the arguments
 * written by newInstance and defaults to STATUS_ALL. Event-bus events only set needsRefresh for
 * the tabs they affect, and the list reloads on the next onResume. Screens started with request
 * codes 10001 to 10003 that return RESULT_OK reload it right away. Paging state lives in
 * pageIndex, which loadRecords advances only after a page arrives.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.baijiahulian.common.event.EventUtils;
import com.baijiahulian.tianxiao.erp.sdk.constants.TXErpModelConst;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEEnrollBakUpModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEEnrollSignupModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEOrgEnrollRecordModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEOrgEnrollTableModel;
import com.baijiahulian.tianxiao.erp.sdk.ui.enroll.activity.TXEEnrollCertificateActivity;
import com.baijiahulian.tianxiao.erp.sdk.ui.enroll.activity.TXEEnrollChargeActivity;
import com.baijiahulian.tianxiao.erp.sdk.ui.enroll.activity.TXEEnrollChooseStudentActivity;
import com.baijiahulian.tianxiao.erp.sdk.ui.enroll.activity.rechargedetail.TXEEnrollRechargeDetailActivity;
import com.baijiahulian.tianxiao.erp.sdk.ui.transfer.refund.TXETransferRefundActivity;

import java.util.List;

public class EnrollRecordListFragment extends BaseTxListFragment<TXEOrgEnrollTableModel> implements EnrollRecordCell.EnrollRecordListener {
    /**
     * One of the EnrollRecordStatus values; it decides which events mark this tab stale.
     */
    public int recordStatus;
    /**
     * Set by the event handlers, then cleared and acted on in onResume, so many events while
     * hidden cause a single reload.
     */
    public boolean needsRefresh = false;

    /**
     * Set in initViews; loadRecords needs it.
     */
    public EnrollApi presenter;
    /**
     * Next page to request, reset to 1 by resetPageIndex. Before any refresh it holds the int
     * default 0.
     */
    public int pageIndex;

    public static EnrollRecordListFragment newInstance(int status, CampusContext campusContext) {
        EnrollRecordListFragment fragment = new EnrollRecordListFragment();
        Bundle args = new Bundle();
        // The bundle key is the status string of EnrollRecordStatus.valueOf(-1). onCreate reads
        // the same key, so both must change together.
        args.putInt(TXErpModelConst.EnrollRecordStatus.valueOf(-1).getStatus(), status);
        CampusUtils.putCampusToBundle(args, campusContext);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void initViews() {
        super.initViews();
        presenter = CampusComponents.getInstance(this).getStudentService();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so events arrive only between onCreate and
        // onDestroy.
        EventUtils.registerEvent(this);
        Bundle data = getArguments();
        // A missing key falls back to STATUS_ALL. getArguments must be non-null, which newInstance
        // ensures.
        recordStatus = data.getInt(TXErpModelConst.EnrollRecordStatus.valueOf(-1).getStatus(), TXErpModelConst.EnrollRecordStatus.STATUS_ALL.getValue());
    }

    @Override
    public void onDestroy() {
        EventUtils.unRegisterEvent(this);
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        // Resetting first makes loadRecords ask for page 1, whose reply replaces the list instead
        // of appending to it.
        resetPageIndex();
        loadRecords(null);
    }

    @Override
    public void onResume() {
        super.onResume();


        if (needsRefresh) {
            needsRefresh = false;
            refreshList();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // -1 is RESULT_OK. A result without a data intent is ignored even when it succeeds, and
        // all three codes lead to the same refresh.
        if (-1 == resultCode && data != null) {
            if (10001 == requestCode) {
                refreshList();
            } else if (10002 == requestCode) {
                refreshList();
            } else if (10003 == requestCode) {
                refreshList();
            }
        }
    }

    @Override
    public void onLoadMore(TXEOrgEnrollTableModel item) {
        // The item is not used; the next page comes from pageIndex.
        loadRecords(null);
    }

    @Override
    public void onRefundAction(TXEOrgEnrollTableModel item) {
        TXETransferRefundActivity.startForResult(getActivity(), item.signupPurchaseId, 10001, this);
    }

    @Override
    public CellHolder<TXEOrgEnrollTableModel> onCreateCell(int viewType) {
        return new EnrollRecordCell(getContext(), this);
    }

    @Override
    public void onPay(TXEOrgEnrollTableModel item) {
        // Copies the row's payment fields, including the account balance, into a signup model for
        // the charge screen. Its result returns under request code 10001.
        TXEEnrollSignupModel model = new TXEEnrollSignupModel();
        model.studentPayPrice = item.studentPayPrice;
        model.signupPurchaseId = item.signupPurchaseId;
        model.tradeNo = item.tradeNo;
        model.studentId = item.studentId;
        model.studentMobile = item.studentMobile;
        model.studentName = item.studentName;
        model.totalPrice = item.totalPrice;
        model.studentAccountBalance = item.studentAccountBalance;
        model.studentPayPrice = item.studentPayPrice;
        model.payType = item.payType;
        model.purchaseEndTime = item.purchaseEndTime;
        model.orderType = item.orderType;

        TXEEnrollChargeActivity.launchFromNotFinishForResult(getActivity(), model, 10001, this);
    }

    @Override
    public void onRechargePay(TXEOrgEnrollTableModel item) {
        // Same copy as onPay but without studentAccountBalance, for the charge screen that skips
        // balance payment.
        TXEEnrollSignupModel model = new TXEEnrollSignupModel();
        model.studentPayPrice = item.studentPayPrice;
        model.signupPurchaseId = item.signupPurchaseId;
        model.tradeNo = item.tradeNo;
        model.studentId = item.studentId;
        model.studentMobile = item.studentMobile;
        model.studentName = item.studentName;
        model.totalPrice = item.totalPrice;
        model.payType = item.payType;
        model.purchaseEndTime = item.purchaseEndTime;
        model.orderType = item.orderType;

        TXEEnrollChargeActivity.launchFromNotFinishWithoutBalance(this, model);
    }

    @Override
    public void onTransferPay(TXEOrgEnrollTableModel item) {
        TXEEnrollChargeActivity.launchTransferForResult(getActivity(), item.signupPurchaseId, 10001, this);
    }

    @Override
    public void onDetailClick(TXEOrgEnrollTableModel item) {
        TXEEnrollChooseStudentActivity.startForOrderRecharge(this, item);
    }

    @Override
    public void onContactClick(TXEOrgEnrollTableModel item) {
        TXEEnrollChooseStudentActivity.startForOrder(this, item);
    }

    @Override
    public void onItemClick(TXEOrgEnrollTableModel item, View view) {
        // Recharge orders open their recharge detail screen; every other order type opens the
        // certificate screen under request code 10003.
        if (item.orderType == TXErpModelConst.OrderType.RECHARGE) {
            TXEEnrollRechargeDetailActivity.start(this, item.signupPurchaseId);
        } else {
            TXEEnrollCertificateActivity.launchForResult(this, item.status, item.signupPurchaseId, true, 10003, this);
        }
    }

    public void loadRecords(String studentName) {
        // pageIndex is passed twice: as the page to fetch and as the extra handed back to the
        // callback. This way each reply knows which page it answers, even if pageIndex changed in
        // between.
        presenter.fetchEnrollRecords(getContext(), recordStatus, studentName, pageIndex, new ServiceDataRequester.ModelCallback<TXEOrgEnrollRecordModel>() {
            @Override
            public void onModelResult(RequestResult response, TXEOrgEnrollRecordModel model, Object extra) {
                if (0L == response.code) {
                    // A null model, or a fragment no longer attached, drops the reply and leaves
                    // pageIndex as it was.
                    if (model == null || !isAdded()) {
                        return;
                    }

                    // Example: a refresh sets pageIndex to 1, and its reply sets all data and
                    // moves pageIndex to 2. The next load-more then fetches page 2, appends it,
                    // and moves pageIndex to 3.
                    int page = (int) extra;
                    if (page == 1) {
                        mListView.setAllData(model.list);
                    } else {
                        mListView.appendData(model.list);
                    }

                    pageIndex = page + 1;
                } else if ((int) extra == 1) {
                    mListView.showRefreshError(getContext(), response.code, response.message);
                } else {
                    mListView.showLoadMoreError(getContext(), response.code, response.message);
                }
            }
        }, pageIndex);
    }

    public void resetPageIndex() {
        pageIndex = 1;
    }

    public void onEventMainThread(RemarkUpdatedEvent event) {
        // Finds the first row whose signupPurchaseId equals the event's id and replaces only its
        // remark from the event's JSON. If the JSON parses to null or no row matches, the list is
        // unchanged.
        List<TXEOrgEnrollTableModel> allData = mListView.getAllData();

        if (null == allData || allData.isEmpty()) {
            return;
        }

        for (int i = 0; i < allData.size(); i++) {
            TXEOrgEnrollTableModel model = allData.get(i);

            if (model.signupPurchaseId == event.purchaseId) {
                TXEEnrollBakUpModel erpEnrollBakUpModel = JsonUtils.fromJson(event.json, TXEEnrollBakUpModel.class);

                if (erpEnrollBakUpModel == null) {
                    return;
                }

                model.remark = erpEnrollBakUpModel.remark;
                mListView.updateItem(model);
                return;
            }
        }
    }

    public void onEventMainThread(EnrollSuccessEvent event) {
        // Every handler from here on includes STATUS_ALL; the other statuses listed are the tabs
        // whose contents that event can change, here waiting-enroll and complete.
        if (recordStatus == TXErpModelConst.EnrollRecordStatus.STATUS_ALL.getValue() ||
                recordStatus == TXErpModelConst.EnrollRecordStatus.STATUS_WAITING_ENROLL.getValue() ||
                recordStatus == TXErpModelConst.EnrollRecordStatus.STATUS_HAVE_COMPLETE.getValue()) {
            needsRefresh = true;
        }
    }

    public void onEventMainThread(EnrollChargedEvent event) {
        if (recordStatus == TXErpModelConst.EnrollRecordStatus.STATUS_ALL.getValue() ||
                recordStatus == TXErpModelConst.EnrollRecordStatus.STATUS_HAVE_COMPLETE.getValue() ||
                recordStatus == TXErpModelConst.EnrollRecordStatus.STATUS_WAITING_PAY.getValue() ||
                recordStatus == TXErpModelConst.EnrollRecordStatus.STATUS_WAITING_ENROLL.getValue()) {
            needsRefresh = true;
        }
    }

    public void onEventMainThread(StudentClassChangedEvent event) {
        if (recordStatus == TXErpModelConst.EnrollRecordStatus.STATUS_ALL.getValue() ||
                recordStatus == TXErpModelConst.EnrollRecordStatus.STATUS_HAVE_COMPLETE.getValue() ||
                recordStatus == TXErpModelConst.EnrollRecordStatus.STATUS_WAITING_PAY.getValue()) {
            needsRefresh = true;
        }
    }

    public void onEventMainThread(RefreshOrderEvent event) {
        if (recordStatus == TXErpModelConst.EnrollRecordStatus.STATUS_ALL.getValue() ||
                recordStatus == TXErpModelConst.EnrollRecordStatus.STATUS_HAVE_COMPLETE.getValue()) {
            needsRefresh = true;
        }
    }

    public void onEventMainThread(RefreshSignupEvent event) {
        if (recordStatus == TXErpModelConst.EnrollRecordStatus.STATUS_ALL.getValue() ||
                recordStatus == TXErpModelConst.EnrollRecordStatus.STATUS_WAITING_PAY.getValue() ||
                recordStatus == TXErpModelConst.EnrollRecordStatus.STATUS_HAVE_CANCEL.getValue()) {
            needsRefresh = true;
        }
    }

    public void onEventMainThread(RefreshTransferEvent event) {
        if (recordStatus == TXErpModelConst.EnrollRecordStatus.STATUS_ALL.getValue() ||
                recordStatus == TXErpModelConst.EnrollRecordStatus.STATUS_HAVE_CANCEL.getValue()) {
            needsRefresh = true;
        }
    }

    public void onEventMainThread(RefreshRefundEvent event) {
        if (recordStatus == TXErpModelConst.EnrollRecordStatus.STATUS_ALL.getValue() ||
                recordStatus == TXErpModelConst.EnrollRecordStatus.STATUS_HAVE_CANCEL.getValue()) {
            needsRefresh = true;
        }
    }

    public void onEventMainThread(RefreshStudentEvent event) {
        if (recordStatus == TXErpModelConst.EnrollRecordStatus.STATUS_ALL.getValue() ||
                recordStatus == TXErpModelConst.EnrollRecordStatus.STATUS_WAITING_PAY.getValue() ||
                recordStatus == TXErpModelConst.EnrollRecordStatus.STATUS_HAVE_CANCEL.getValue()) {
            needsRefresh = true;
        }
    }

    public void onEventMainThread(RefreshCancelEvent event) {
        if (recordStatus == TXErpModelConst.EnrollRecordStatus.STATUS_ALL.getValue() ||
                recordStatus == TXErpModelConst.EnrollRecordStatus.STATUS_WAITING_PAY.getValue() ||
                recordStatus == TXErpModelConst.EnrollRecordStatus.STATUS_HAVE_COMPLETE.getValue()) {
            needsRefresh = true;
        }
    }
}
