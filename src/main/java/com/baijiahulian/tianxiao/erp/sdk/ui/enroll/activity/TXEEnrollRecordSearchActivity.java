/*
 * Search screen for enrollment records, built on a base search host that supplies the search box.
 * The host creates one list fragment fixed to the all-status filter. That fragment fetches pages
 * from the student service, either with an empty keyword or with the typed one, and keeps a
 * separate next-page counter for each case. Cell actions open other screens using the tapped
 * record's ids. Change events from those screens only set a flag, and the list reloads the next
 * time the fragment resumes.
 */
package com.baijiahulian.tianxiao.erp.sdk.ui.enroll.activity;

import unnamed.RequestHandle;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.baijiahulian.common.event.EventUtils;
import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.constants.TXErpModelConst;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEEnrollBakUpModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEEnrollSignupModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEOrgEnrollRecordModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEOrgEnrollTableModel;
import com.baijiahulian.tianxiao.erp.sdk.ui.enroll.activity.rechargedetail.TXEEnrollRechargeDetailActivity;
import com.baijiahulian.tianxiao.erp.sdk.ui.transfer.refund.TXETransferRefundActivity;

import java.util.List;

import unnamed.RequestResult;
import unnamed.BaseSearchListFragment;
import unnamed.BaseSearchFragment;
import unnamed.CampusComponents;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.CellHolder;
import unnamed.EnrollApi;
import unnamed.EnrollRecordCell;
import unnamed.EnrollSuccessEvent;
import unnamed.JsonUtils;
import unnamed.EnrollChargedEvent;
import unnamed.RefreshCancelEvent;
import unnamed.StudentClassChangedEvent;
import unnamed.RefreshOrderEvent;
import unnamed.RefreshRefundEvent;
import unnamed.RefreshSignupEvent;
import unnamed.RefreshStudentEvent;
import unnamed.RefreshTransferEvent;
import unnamed.RemarkUpdatedEvent;
import unnamed.ServiceDataRequester;

public class TXEEnrollRecordSearchActivity extends BaseSearchFragment {

    public static void start(CampusContext campus) {
        Intent intent = new Intent(campus.getAndroidContext(), TXEEnrollRecordSearchActivity.class);
        CampusUtils.putCampusToIntent(intent, campus);
        campus.getAndroidContext().startActivity(intent);
    }

    @Override
    public BaseSearchListFragment createListFragment() {
        // The search list always shows every status; the value goes in as a bundle argument and is
        // read back in onActivityCreated.
        return EnrollRecordSearchFragment.newInstance(TXErpModelConst.EnrollRecordStatus.STATUS_ALL.getValue(), this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSearchHint(getString(R.string.txe_enroll_record_search_tips));
    }

    @Override
    public String getPageTitle() {
        // A fixed literal rather than a string resource, so it does not change with the device
        // language.
        return "txe.cache.enroll.record.search.history.key.list.v2";
    }

    public static class EnrollRecordSearchFragment extends BaseSearchListFragment<TXEOrgEnrollTableModel> implements EnrollRecordCell.EnrollRecordListener {

        /**
         * Next page to request while the keyword is empty; after each successful load it is set to
         * the returned page number plus one.
         */
        public int normalPageIndex;
        /**
         * The same kind of counter for non-empty keywords, kept separate so browsing and searching
         * page independently.
         */
        public int searchPageIndex;
        public EnrollApi presenter;
        public int status;

        /**
         * Set by any of the change events below and cleared in onResume, so the list reloads once
         * no matter how many events arrived while another screen was in front.
         */
        public boolean needsReload = false;

        public static EnrollRecordSearchFragment newInstance(int status, CampusContext campus) {
            EnrollRecordSearchFragment fragment = new EnrollRecordSearchFragment();
            Bundle bundle = new Bundle();
            // The key is EnrollRecordStatus.valueOf(-1).getStatus(), the same expression
            // onActivityCreated uses to read the value back; both places must change together.
            bundle.putInt(TXErpModelConst.EnrollRecordStatus.valueOf(-1).getStatus(), status);
            CampusUtils.putCampusToBundle(bundle, campus);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public CellHolder<TXEOrgEnrollTableModel> onCreateCell(int i) {
            EnrollRecordCell cell = new EnrollRecordCell(getContext(), this);
            return cell;
        }

        @Override
        public RequestHandle onSearch(String s) {
            // A new search always asks for page 1, which the callback treats as a replace rather
            // than an append.
            return queryRecords(s, 1);
        }

        @Override
        public RequestHandle loadMore(TXEOrgEnrollTableModel lastTXEOrgEnrollTableModel) {
            // Picks the counter that matches the current keyword; for example, after pages 1 and 2
            // of the unfiltered list, normalPageIndex is 3 and page 3 is requested next.
            if (TextUtils.isEmpty(getSearchKey())) {
                return queryRecords("", normalPageIndex);
            } else {
                return queryRecords(getSearchKey(), searchPageIndex);
            }
        }

        @Override
        public void onActivityCreated(@Nullable Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            // Registered here and unregistered only in onDestroy, so events still arrive while the
            // fragment is paused behind another screen and can set needsReload.
            EventUtils.registerEvent(this);
            // Falls back to the all-status value when the argument is absent.
            status = getArguments().getInt(TXErpModelConst.EnrollRecordStatus.valueOf(-1).getStatus(), TXErpModelConst.EnrollRecordStatus.STATUS_ALL.getValue());
        }

        @Override
        public void initData() {
            super.initData();
            // presenter must be set before any search or load-more call, because queryRecords uses
            // it directly.
            presenter = CampusComponents.getInstance(this).getStudentService();
        }

        @Override
        public void onItemClick(TXEOrgEnrollTableModel record, View view) {
            super.onItemClick(record, view);

            // Recharge orders open the recharge detail screen; every other order type opens the
            // certificate screen in scan mode with the record's status.
            if (record.orderType == TXErpModelConst.OrderType.RECHARGE) {
                TXEEnrollRechargeDetailActivity.start(this, record.signupPurchaseId);
            } else {
                TXEEnrollCertificateActivity.launchForScan(this, record.status, record.signupPurchaseId, true);
            }
        }

        @Override
        public void onDestroy() {
            EventUtils.unRegisterEvent(this);
            super.onDestroy();
        }

        // 修改备注
        public void onEventMainThread(RemarkUpdatedEvent event) {
            // Finds the first loaded record with the event's purchase id, decodes the event JSON
            // to get the new remark, and updates only that row; an empty list, no match or JSON
            // that fails to decode leaves the list unchanged.
            List<TXEOrgEnrollTableModel> models = mListView.getAllData();
            if (models == null || models.isEmpty()) return;
            for (int i = 0; i < models.size(); i++) {
                TXEOrgEnrollTableModel model = models.get(i);
                if (model.signupPurchaseId == event.purchaseId) {
                    TXEEnrollBakUpModel back = JsonUtils.fromJson(event.json, TXEEnrollBakUpModel.class);
                    if (back == null) return;
                    model.remark = back.remark;
                    mListView.updateItem(model);
                    return;
                }
            }
        }

        public void onEventMainThread(RefreshOrderEvent event) {
            needsReload = true;
        }

        public void onEventMainThread(StudentClassChangedEvent event) {
            needsReload = true;
        }

        public void onEventMainThread(RefreshRefundEvent event) {
            needsReload = true;
        }

        public void onEventMainThread(RefreshSignupEvent event) {
            needsReload = true;
        }

        public void onEventMainThread(EnrollSuccessEvent event) {
            needsReload = true;
        }

        public void onEventMainThread(RefreshCancelEvent event) {
            needsReload = true;
        }

        public void onEventMainThread(RefreshStudentEvent event) {
            needsReload = true;
        }

        public void onEventMainThread(RefreshTransferEvent event) {
            needsReload = true;
        }

        public void onEventMainThread(EnrollChargedEvent event) {
            needsReload = true; //需要刷新
        }

        @Override
        public void onResume() {
            super.onResume();
            // Clearing the flag before reloading means a later resume does not reload again unless
            // a new event arrives.
            if (needsReload) {
                needsReload = false;
                mListView.reloadData();
            }
        }

        /**
         * The body is empty, so results from screens started with request code 10001 trigger
         * nothing here; refreshing comes from the change events instead.
         */
        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
        }

        public RequestHandle queryRecords(final String keyword, final int pageIndex) {
            // pageIndex is passed both as the page to fetch and as the request tag, and the
            // callback reads it back from tag to learn which page arrived.
            return presenter.fetchEnrollRecords(getContext(), status, keyword, pageIndex, new ServiceDataRequester.ModelCallback<TXEOrgEnrollRecordModel>() {
                @Override
                public void onModelResult(RequestResult response, TXEOrgEnrollRecordModel TXEOrgEnrollRecordModel, Object tag) {
                    if (0 == response.code) {
                        // A successful reply that arrives after the fragment is detached is
                        // dropped before it touches the list.
                        if (!isAdded()) return;
                        // Page 1 replaces the whole list; any later page is appended.
                        if ((int) tag == 1) {
                            mListView.setAllData(TXEOrgEnrollRecordModel.list);
                        } else {
                            mListView.appendData(TXEOrgEnrollRecordModel.list);
                        }

                        // The keyword captured when the request was made picks the counter; for
                        // example, a reply for page 2 of a non-empty keyword sets searchPageIndex
                        // to 3.
                        if (TextUtils.isEmpty(keyword)) {
                            normalPageIndex = (int) tag;
                            normalPageIndex++;
                        } else {
                            searchPageIndex = (int) tag;
                            searchPageIndex++;
                        }
                    } else {
                        // A failure on page 1 shows the refresh error and a failure on a later
                        // page shows the load-more error; the counters stay unchanged, so the same
                        // page is requested again.
                        if ((int) tag == 1) {
                            mListView.showRefreshError(getContext(), response.code, response.message);
                        } else {
                            mListView.showLoadMoreError(getContext(), response.code, response.message);
                        }
                    }
                }
            }, pageIndex);
        }

        @Override
        public void onPay(TXEOrgEnrollTableModel model) {
            // Copies the record's payment fields, including orderType, into a signup model and
            // starts the charge screen for a result with request code 10001.
            TXEEnrollSignupModel signupModel = new TXEEnrollSignupModel();
            signupModel.studentPayPrice = model.studentPayPrice;
            signupModel.signupPurchaseId = model.signupPurchaseId;
            signupModel.tradeNo = model.tradeNo;
            signupModel.studentId = model.studentId;
            signupModel.studentMobile = model.studentMobile;
            signupModel.studentName = model.studentName;
            signupModel.totalPrice = model.totalPrice;
            signupModel.payType = model.payType;
            signupModel.purchaseEndTime = model.purchaseEndTime;
            signupModel.orderType = model.orderType;
            TXEEnrollChargeActivity.launchFromNotFinishForResult(this.getActivity(), signupModel, 10001, this);

        }

        @Override
        public void onContactClick(TXEOrgEnrollTableModel model) {

            // Hands the whole record to the student chooser's order entry point.
            TXEEnrollChooseStudentActivity.startForOrder(this, model);
        }

        @Override
        public void onDetailClick(TXEOrgEnrollTableModel model) {

            // Uses the chooser's recharge entry point, also given the whole record.
            TXEEnrollChooseStudentActivity.startForOrderRecharge(this, model);

        }

        @Override
        public void onTransferPay(TXEOrgEnrollTableModel model) {
            // Transfer payment needs only the purchase id; the charge screen is again started for
            // a result with request code 10001.
            TXEEnrollChargeActivity.launchTransferForResult(this.getActivity(), model.signupPurchaseId, 10001, this);

        }

        @Override
        public void onRechargePay(TXEOrgEnrollTableModel model) {
            // Same field copy as onPay but without orderType, and the charge screen is opened
            // through launchFromNotFinishWithoutBalance, which takes no request code.
            TXEEnrollSignupModel signupModel = new TXEEnrollSignupModel();
            signupModel.studentPayPrice = model.studentPayPrice;
            signupModel.signupPurchaseId = model.signupPurchaseId;
            signupModel.tradeNo = model.tradeNo;
            signupModel.studentId = model.studentId;
            signupModel.studentMobile = model.studentMobile;
            signupModel.studentName = model.studentName;
            signupModel.totalPrice = model.totalPrice;
            signupModel.payType = model.payType;
            signupModel.purchaseEndTime = model.purchaseEndTime;
            TXEEnrollChargeActivity.launchFromNotFinishWithoutBalance(this, signupModel);
        }

        @Override
        public void onRefundAction(TXEOrgEnrollTableModel model) {
            // Refund opens with the purchase id and request code 10001, like the pay actions.
            TXETransferRefundActivity.startForResult(this.getActivity(), model.signupPurchaseId, 10001, this);
        }
    }

}
