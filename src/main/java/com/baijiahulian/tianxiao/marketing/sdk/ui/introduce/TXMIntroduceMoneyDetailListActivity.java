/*
 * Shows one broker's commission detail list. The launching screen packs a money model and a status
 * into the intent; isParamsValid inflates the layout and reads them back, and onCreate fills the
 * header from the model. loadData pages through fetchCommissionDetail using lastId as a cursor.
 * The load-more listener, the refresh paths and the result callback share the paging state in
 * lastId and hasMore, and resetPaging must run before a reload so that the callback clears the old
 * rows. Without a model the screen closes at once.
 */
package com.baijiahulian.tianxiao.marketing.sdk.ui.introduce;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.baijiahulian.common.listview.AbsListDataAdapter;
import com.baijiahulian.common.listview.AbsListView;
import com.baijiahulian.common.listview.BaseListCell;
import com.baijiahulian.common.listview.BaseListDataAdapter;
import com.baijiahulian.tianxiao.marketing.sdk.R;
import com.baijiahulian.tianxiao.marketing.sdk.model.TXMIntroduceMoneyDetailItemModel;
import com.baijiahulian.tianxiao.marketing.sdk.model.TXMIntroduceMoneyModel;

import java.util.List;

import unnamed.AdapterListActivity;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.DataManager;
import unnamed.IntroduceMoneyDetailCell;
import unnamed.IntroduceRepository;
import unnamed.ServiceDataRequester;
import unnamed.ToastUtil;
import unnamed.RequestResult;

/**
 * 佣金明细
 */

public class TXMIntroduceMoneyDetailListActivity extends AdapterListActivity {

    /**
     * Repository that serves the detail pages; it is set in initData and used without a null check
     * by loadData.
     */
    public IntroduceRepository dataManager;
    /**
     * Cleared once a page comes back empty; the load-more listener then stops calling loadData
     * until resetPaging sets it again.
     */
    public boolean hasMore = true;
    /**
     * Id of the last item received, sent as the paging cursor; while it is 0 the next successful
     * result replaces the list instead of appending to it.
     */
    public long lastId;
    public TXMIntroduceMoneyModel partyModel;
    /**
     * Forwarded to the detail request; 0 when the intent carries no status.
     */
    public int status;

    /**
     * Puts the model and the status under the same keys isParamsValid reads, and copies campus
     * info into the intent; the model is read back with getSerializableExtra.
     */
    public static void start(CampusContext activity, TXMIntroduceMoneyModel model, int status) {
        Intent intent = new Intent(activity.getAndroidContext(), TXMIntroduceMoneyDetailListActivity.class);
        intent.putExtra("intent-in-party-model", model);
        intent.putExtra("intent-in-status", status);
        CampusUtils.putCampusToIntent(intent, activity);
        activity.getAndroidContext().startActivity(intent);
    }

    @Override
    public boolean isParamsValid() {
        // Always returns true, so a missing model is not rejected here but handled in onCreate.
        setContentView(R.layout.txm_activity_introduce_money_detail_list);
        partyModel = (TXMIntroduceMoneyModel) getIntent().getSerializableExtra("intent-in-party-model");
        status = getIntent().getIntExtra("intent-in-status", 0);
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("佣金明细");
        setDefaultBackButton();
        ((TextView) emptyView.findViewById(R.id.layout_listview_empty_note_tv)).setText(R.string.txm_introduce_money_detail_empty);
        // Only fetches while hasMore is true, so after an empty page scrolling to the bottom makes
        // no more requests.
        listView.setOnLoadMoreListener(new AbsListView.IOnLoadMore() {
            @Override
            public void onLoadMore() {
                if (hasMore) {
                    loadData();
                }
            }
        });
        // loadData reads partyModel's fields, so without a model there is nothing to request and
        // the screen finishes.
        if (partyModel == null) {
            finish();
            return;
        } else {

            TextView nameTv = (TextView) findViewById(R.id.tv_customer_name);
            TextView phoneTv = (TextView) findViewById(R.id.tv_customer_phone);
            TextView accountTypeTv = (TextView) findViewById(R.id.tv_customer_account_type);
            TextView amountTv = (TextView) findViewById(R.id.tv_amount);

            nameTv.setText(partyModel.brokerName);
            phoneTv.setText(partyModel.brokerPhone);
            accountTypeTv.setText(partyModel.accountType);
            amountTv.setText(partyModel.amount);
        }
    }

    // lastId == 0 makes the next load start from the first page
    public final void resetPaging() {
        lastId = 0;
        hasMore = true;
    }

    @Override
    public void onRefresh() {
        // Skips the reload when no model arrived, since loadData would dereference partyModel;
        // refresh below has no such guard.
        if (partyModel != null) {
            resetPaging();
            loadData();
        }
    }

    @Override
    public void refresh() {
        resetPaging();
        loadData();
    }

    @Override
    public AbsListDataAdapter createAdapter(Context context) {
        return new DetailAdapter(context);
    }

    @Override
    public int getListViewId() {
        return R.id.txm_activity_introduce_money_detail_list;
    }

    @Override
    public void initData() {
        super.initData();
        dataManager = DataManager.from(this).getIntroduceRepository();
    }

    public void loadData() {
        // Requests the page after lastId for this party, month, broker phone and status. Example:
        // a first call with lastId 0 returning items that end with id 50 clears the adapter, adds
        // them and sets lastId to 50; the next call passes 50 and appends; an empty page then sets
        // hasMore to false.
        dataManager.fetchCommissionDetail(this, partyModel.partyId, partyModel.month, partyModel.brokerPhone, lastId, status, new ServiceDataRequester.ListCallback<TXMIntroduceMoneyDetailItemModel>() {
            @Override
            public void onListResult(RequestResult response, List<TXMIntroduceMoneyDetailItemModel> items, Object extraData) {
                if (null != response && 0 == response.code) {
                    // Tested before lastId is updated below, so only a load that started from the
                    // first page clears the existing rows.
                    if (0 == lastId) {

                        adapter.clearData();
                    }
                    // A null or empty page ends paging and leaves lastId at its previous value.
                    if (items == null || items.size() == 0) {
                        hasMore = false;
                    } else {
                        lastId = items.get(items.size() - 1).id;
                    }
                    if (items != null) {
                        adapter.addAll(items.toArray());
                    }
                } else if (response != null) {
                    ToastUtil.showShortText(TXMIntroduceMoneyDetailListActivity.this
                            , response.message);
                }
            }
        }, null);
    }

    /**
     * Builds one IntroduceMoneyDetailCell per row whatever the type argument is.
     */
    public static class DetailAdapter extends BaseListDataAdapter<TXMIntroduceMoneyDetailItemModel> {

        public Activity activity;

        public DetailAdapter(Context activity) {
            // The cast throws ClassCastException unless the context passed to createAdapter is an
            // Activity.
            this.activity = (Activity) activity;
        }

        @Override
        public BaseListCell<TXMIntroduceMoneyDetailItemModel> createCell(int type) {
            return new IntroduceMoneyDetailCell(activity);
        }
    }

}
