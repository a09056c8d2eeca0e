/*
 * Lists visitor count rows for one vote, whose id is read from "intent-in-party-id", using
 * VisitorCountCell items. Each refresh clears the adapter and fetches the whole list in one
 * repository request. Load-more only stops the footer, because there is no paging. The header
 * shows the accessCount of the first row returned.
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

public class TXMVotePartcipateListActivity extends AdapterListActivity {

    private VoteRepository presenter;
    private long voteId;

    private TextView todayVisitorView;

    @Override
    public boolean isParamsValid() {
        // Sets the layout and reads the vote id, which is 0 when missing; always reports valid
        // parameters.
        setContentView(R.layout.txm_activity_vote_participate_detail);
        voteId = getIntent().getLongExtra("intent-in-party-id", 0);
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDefaultBackButton();
        setTitleText(getString(R.string.txm_title_vote_participate));

        todayVisitorView = (TextView) findViewById(R.id.tv_today_visitor_count);
    }

    @Override
    public AbsListDataAdapter createAdapter(Context context) {
        // Each row is rendered by VisitorCountCell.
        return new BaseListDataAdapter<>(VisitorCountCell.class);
    }

    @Override
    public int getListViewId() {
        return R.id.lv_market_activity;
    }

    @Override
    public void initData() {
        super.initData();
        // The repository is fetched when the list is ready, before any refresh uses it.
        presenter = DataManager.getInstance(this).getVoteRepository();
    }

    @Override
    public void onRefresh() {
        // Clearing first makes a refresh replace the rows instead of appending to them.
        adapter.clearData();
        loadVisitors();
    }

    @Override
    public void onLoadMore() {
        // There is no next page to fetch, so the load-more indicator is stopped at once.
        listView.stopLoadMore();
    }

    public void loadVisitors() {
        presenter.requestVisitorCount(this, voteId, new ServiceDataRequester.ListCallback<TXMVisitorCountDataModel>() {
            @Override
            public void onListResult(RequestResult resModel, List<TXMVisitorCountDataModel> list, Object extra) {
                // An empty or null list leaves both the header and the list as they were; a
                // failure code only toasts the server message.
                if (resModel != null && resModel.code == 0) {
                    if (list != null && list.size() > 0) {
                        // The first row's accessCount is shown as today's visitor count.
                        todayVisitorView.setText(String.valueOf(list.get(0).accessCount));
                        adapter.addAll(list.toArray());
                    }
                } else if (resModel != null) {
                    ToastUtil.showShortText(TXMVotePartcipateListActivity.this, resModel.message);
                }
            }
        }, null);
    }

    /**
     * The id is stored under the key that isParamsValid reads.
     */
    public static void launch(CampusContext campus, long partyId) {
        Intent intent = new Intent(campus.getAndroidContext(), TXMVotePartcipateListActivity.class);
        intent.putExtra("intent-in-party-id", partyId);
        CampusUtils.putCampusToIntent(intent, campus);
        campus.getAndroidContext().startActivity(intent);
    }
}
