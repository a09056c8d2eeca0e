/*
 * Lists the daily visitor counts of one party. initContentView reads the party id from the
 * "intent-in-party-id" extra, which is 0 when absent, and initData takes the repository. Each
 * refresh clears the adapter and fetches the whole list again, while load-more only stops its
 * indicator. On success, the first entry's accessCount fills the today header and all entries go
 * into the list. A failed result shows its message, and a null result shows nothing.
 */
package com.baijiahulian.tianxiao.marketing.sdk.ui.party;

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
import unnamed.CampusUtils;
import unnamed.Callbacks;
import unnamed.CampusContext;
import unnamed.DataManager;
import unnamed.PartyMakingRepository;
import unnamed.ToastUtil;
import unnamed.VisitorCountCell;

/**
 * description: 活动内页访问详情
 */
public class TXMPartyVisitDetailActivity extends AdapterListActivity {

    public PartyMakingRepository partyManager;
    public long partyId;
    /**
     * Header showing the first entry's count as today's visitors.
     */
    public TextView todayVisitorCountView;

    @Override
    public int getListViewId() {
        return R.id.lv_market_activity;
    }

    @Override
    public AbsListDataAdapter createAdapter(Context context) {
        return new BaseListDataAdapter<>(VisitorCountCell.class);
    }

    @Override
    public boolean initContentView() {
        setContentView(R.layout.txm_activity_party_visitor_detail);
        // Must match the key launch writes.
        partyId = getIntent().getLongExtra("intent-in-party-id", 0);
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDefaultBackButton();
        setTitleText(getString(R.string.txm_title_detail));
        todayVisitorCountView = (TextView) findViewById(R.id.tv_today_visitor_count);
    }

    @Override
    public void initData() {
        super.initData();
        partyManager = DataManager.getInstance(this).getPartyMakingRepository();
    }

    @Override
    public void onLoadMore() {
        // No further pages are requested, so the load-more indicator is stopped at once.
        listView.stopLoadMore();
    }

    @Override
    public void onRefresh() {
        // Clearing first keeps a refresh from appending a second copy of the list.
        adapter.clearData();
        loadVisitorCounts();
    }

    public static void launch(CampusContext ctx, long partyId) {
        Intent intent = new Intent(ctx.getAndroidContext(), TXMPartyVisitDetailActivity.class);
        intent.putExtra("intent-in-party-id", partyId);
        CampusUtils.putCampusToIntent(intent, ctx);
        ctx.getAndroidContext().startActivity(intent);
    }

    public void loadVisitorCounts() {
        // Uses the partyManager assigned in initData, so it must not run before initData.
        partyManager.fetchVisitorCounts(this, partyId, new Callbacks.ListCallback<TXMVisitorCountDataModel>() {
            @Override
            public void onListResult(RequestResult rt, List<TXMVisitorCountDataModel> models, Object addition) {
                if (rt == null || rt.code != 0) {
                    if (rt != null) {
                        ToastUtil.showShortText(TXMPartyVisitDetailActivity.this, rt.message);
                    }
                    return;
                }
                // An empty or null list leaves both the header and the list unchanged.
                if (models != null && models.size() > 0) {
                    todayVisitorCountView.setText(String.valueOf(models.get(0).accessCount));
                    adapter.addAll(models.toArray());
                }
            }
        }, null);
    }
}
