/*
 * Lists per-day visitor counts for one party, with the first entry's count shown in the
 * today-count view. isParamsValid sets the layout and the party id, and initData gets the
 * marketing API. onRefresh clears the adapter and fetches the whole list in one request, while
 * onLoadMore only stops the load-more indicator.
 */
package com.baijiahulian.tianxiao.marketing.sdk.ui.luckdraw;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.baijiahulian.common.listview.AbsListDataAdapter;
import com.baijiahulian.common.listview.BaseListDataAdapter;
import com.baijiahulian.tianxiao.marketing.sdk.R;
import com.baijiahulian.tianxiao.marketing.sdk.model.TXMVisitorCountDataModel;

import java.util.List;

import unnamed.RequestResult;
import unnamed.AdapterListActivity;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.DataManager;
import unnamed.MarketingApi;
import unnamed.ServiceDataRequester;
import unnamed.ToastUtil;
import unnamed.VisitorCountCell;

public class TXMLuckDrawVisitDetailActivity extends AdapterListActivity {

    /**
     * Read from the intent in isParamsValid; it is 0 if the starter sent none.
     */
    private long partyId;
    MarketingApi presenter;
    private TextView todayCountView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBackTitle(getString(R.string.txm_title_detail));
        todayCountView = (TextView) findViewById(R.id.tv_today_visitor_count);
    }

    /**
     * Sets the layout, reads partyId and returns true.
     */
    @Override
    public boolean isParamsValid() {
        setContentView(R.layout.txm_activity_party_visitor_detail);
        partyId = getIntent().getLongExtra("intent-in-party-id", 0L);
        return true;
    }

    /**
     * Each row is a VisitorCountCell built by the generic list adapter.
     */
    @Override
    public AbsListDataAdapter createAdapter(Context context) {
        return new BaseListDataAdapter<>(VisitorCountCell.class);
    }

    @Override
    public int getListViewId() {
        return R.id.lv_market_activity;
    }

    @Override
    public void initData() {
        super.initData();
        presenter = DataManager.getInstance(this).getMarketingApi();
    }

    @Override
    public void onRefresh() {
        // Refresh empties the list before fetching. The request takes no page argument and its
        // reply holds every day, so there is never a further page to load.
        adapter.clearData();
        loadVisitors();
    }

    @Override
    public void onLoadMore() {
        // Ends any load-more attempt at once without sending a request.
        listView.stopLoadMore();
    }

    public void loadVisitors() {
        presenter.fetchVisitorStats(this, partyId, new ServiceDataRequester.ListCallback<TXMVisitorCountDataModel>() {
            @Override
            public void onListResult(RequestResult response, List<TXMVisitorCountDataModel> result, Object extra) {
                // A success with a non-empty list shows the first entry's accessCount as today's
                // count and adds all entries. A success with an empty list changes nothing, so
                // after a refresh the list stays empty and the today view keeps its old text. A
                // null response is ignored.
                if (response != null && response.code == 0) {
                    if (result != null && result.size() > 0) {
                        todayCountView.setText(String.valueOf(result.get(0).accessCount));
                        adapter.addAll(result.toArray());
                    }
                } else if (response != null) {
                    // A failed response with a message reaches this branch.
                    ToastUtil.showShortText(TXMLuckDrawVisitDetailActivity.this, response.message);
                }
            }
        }, null);
    }

    /**
     * Puts the party id under the key isParamsValid reads and starts the screen from the campus
     * context.
     */
    public static void startForParty(CampusContext context, long partyId) {
        Intent intent = new Intent(context.getAndroidContext(), TXMLuckDrawVisitDetailActivity.class);
        intent.putExtra("intent-in-party-id", partyId);
        CampusUtils.putCampusToIntent(intent, context);
        context.getAndroidContext().startActivity(intent);
    }
}
