/*
 * Shows visitor statistics for one party as a list, with the first row's access count shown in a
 * header view. The party id arrives in an Intent extra and is read in initContentView. A refresh
 * clears the adapter and requests the stats again. Load-more only stops the spinner, so all rows
 * come from a single request.
 */
package com.baijiahulian.tianxiao.marketing.sdk.ui.vote;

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
import unnamed.ServiceDataRequester;
import unnamed.ToastUtil;
import unnamed.VisitorCountCell;
import unnamed.VoteRepository;

/**
 * 投票访客统计详情
 */
public class TXMVoteVisitDetailActivity extends AdapterListActivity {

    private long partyId;
    private VoteRepository voteService;
    private TextView todayVisitorCountView;

    /**
     * The extra key must match the one read in initContentView.
     */
    public static void launch(CampusContext campusActivity, long partyId) {
        Intent intent = new Intent(campusActivity.getAndroidContext(), TXMVoteVisitDetailActivity.class);
        intent.putExtra("intent-in-party-id", partyId);
        CampusUtils.putCampusToIntent(intent, campusActivity);
        campusActivity.getAndroidContext().startActivity(intent);
    }

    @Override
    public boolean initContentView() {
        setContentView(R.layout.txm_activity_party_visitor_detail);
        // A missing extra gives party id 0, which is sent to the request as is.
        partyId = getIntent().getLongExtra("intent-in-party-id", 0L);
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDefaultBackButton();
        setTitleText(getString(R.string.txm_title_vote_visit));
        todayVisitorCountView = (TextView) findViewById(R.id.tv_today_visitor_count);
    }

    @Override
    public int getListViewId() {
        return R.id.lv_market_activity;
    }

    @Override
    public AbsListDataAdapter createAdapter(Context context) {
        return new BaseListDataAdapter<>(VisitorCountCell.class);
    }

    @Override
    public void initData() {
        super.initData();
        // loadVisitorCount calls methods on voteService, so it must be assigned before any refresh
        // runs.
        voteService = DataManager.getInstance(this).getVoteRepository();
    }

    @Override
    public void onLoadMore() {
        // The request takes no page argument, so there is nothing more to load.
        listView.stopLoadMore();
    }

    @Override
    public void onRefresh() {
        // Clearing first keeps a refresh from appending a second copy of the rows.
        adapter.clearData();
        loadVisitorCount();
    }

    public void loadVisitorCount() {
        voteService.requestVisitorStats(this, partyId, new ServiceDataRequester.ListCallback<TXMVisitorCountDataModel>() {
            @Override
            public void onListResult(RequestResult response, List<TXMVisitorCountDataModel> models, Object tag) {
                // On failure a null response carries no message, so no toast is shown for it.
                if (response == null || response.code != 0L) {
                    if (response != null) {
                        ToastUtil.showShortText(TXMVoteVisitDetailActivity.this, response.message);
                    }
                } else {
                    // A null or empty list leaves both the header and the list unchanged.
                    if (models != null && models.size() > 0) {
                        // The header count comes from the first row of each reply, so every load
                        // that returns rows overwrites it.
                        todayVisitorCountView.setText(String.valueOf(models.get(0).accessCount));
                        adapter.addAll(models.toArray());
                    }
                }
            }
        }, null);
    }
}
