/*
 * Lists visitor counts for one event, identified by the party id passed to launch and read back in
 * isParamsValid. A refresh clears the adapter and asks the introduce repository for the counts; a
 * successful, non-empty reply fills the list and shows the first entry's count as today's total.
 * Loading more is stopped at once, so one fetch fills the whole list.
 */
package com.baijiahulian.tianxiao.marketing.sdk.ui.introduce;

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
import unnamed.IntroduceRepository;
import unnamed.ServiceDataRequester;
import unnamed.ToastUtil;
import unnamed.VisitorCountCell;

/**
 * 微招生-访客明细activity
 */
public class TXMIntroduceVisitDetailActivity extends AdapterListActivity {

    /**
     * Set in initData; loadVisitorCount needs it to be set already.
     */
    public IntroduceRepository manager;

    public TextView todayVisitorCountView;
    public long partyId;

    public static void launch(CampusContext component, long partyId) {
        Intent intent = new Intent(component.getAndroidContext(), TXMIntroduceVisitDetailActivity.class);
        intent.putExtra("intent-in-party-id", partyId);

        CampusUtils.putCampusToIntent(intent, component);

        component.getAndroidContext().startActivity(intent);
    }

    @Override
    public boolean isParamsValid() {
        setContentView(R.layout.txm_activity_party_visitor_detail);
        // A missing extra gives party id 0, which is still sent with the request.
        partyId = getIntent().getLongExtra("intent-in-party-id", 0L);
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setDefaultBackButton();
        setTitleText(getString(R.string.txm_title_vote_visit));

        todayVisitorCountView = (TextView)findViewById(R.id.tv_today_visitor_count);
    }

    @Override
    public AbsListDataAdapter createAdapter(Context context) {
        return new BaseListDataAdapter<TXMVisitorCountDataModel>(VisitorCountCell.class);
    }

    @Override
    public int getListViewId() {
        return R.id.lv_market_activity;
    }

    @Override
    public void initData() {
        super.initData();
        manager = DataManager.getInstance(this).getIntroduceRepository();
    }

    @Override
    public void onLoadMore() {
        // There is no paging; the whole list comes from a single refresh.
        listView.stopLoadMore();
    }

    @Override
    public void onRefresh() {
        // Clearing before the fetch means a failed or empty reply leaves the list empty.
        adapter.clearData();
        loadVisitorCount();
    }

    public void loadVisitorCount() {
        manager.fetchVisitorCount(this, partyId,
                new ServiceDataRequester.ListCallback<TXMVisitorCountDataModel>() {
                    @Override
                    public void onListResult(RequestResult response, List<TXMVisitorCountDataModel> results, Object ctx) {
                        // A null response shows nothing; a non-zero code shows the server message.
                        if (response == null || response.code != 0) {
                            if (response != null) {
                                ToastUtil.showShortText(TXMIntroduceVisitDetailActivity.this, response.message);
                            }
                        } else {
                            // An empty result leaves the today's count view showing whatever it
                            // showed before.
                            if (results != null && results.size() > 0) {
                                // Only the first entry's accessCount is shown as today's count;
                                // e.g. entries with 12 and 30 show 12, while both rows still go
                                // into the list.
                                todayVisitorCountView.setText(String.valueOf(results.get(0).accessCount));
                                adapter.addAll(results.toArray());
                            }
                        }
                    }
                }, null);
    }
}
