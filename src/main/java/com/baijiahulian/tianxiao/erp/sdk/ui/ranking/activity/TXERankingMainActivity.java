/*
 * Reuses the month-ranking page from TXECampusRankingMainActivity with its own layout, title and a
 * larger tab set. The parent's initViews calls the addFragments override here, so this page gets
 * five tabs. Because the offscreen limit is the page count, all five pages stay alive, and a month
 * change reaches every one of them.
 */
package com.baijiahulian.tianxiao.erp.sdk.ui.ranking.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.widget.TextView;

import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.views.PagerSlidingTabStrip;
import com.baijiahulian.tianxiao.views.UnScrollViewPager;

import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.DateFormatter;
import unnamed.RankingCostFragment;
import unnamed.RankingIncomeFragment;
import unnamed.RankingProfitFragment;
import unnamed.RankingStudentCountFragment;
import unnamed.RankingStudentTimesFragment;

/**
 * 排行榜: the campus rankings by income, cost, profit, student count and student times for the
 * chosen month. Same page as the campus ranking, with more tabs.
 */
public class TXERankingMainActivity extends TXECampusRankingMainActivity {

    /**
     * Starts this page, not the parent one; the intent carries the campus the same way.
     */
    public static void launch(CampusContext context) {
        Intent intent = new Intent(context.getAndroidContext(), TXERankingMainActivity.class);
        CampusUtils.putCampusToIntent(intent, context);
        context.getAndroidContext().startActivity(intent);
    }

    @Override
    public boolean isParamsValid() {
        // TxeActivityRankingMainBinding maps no views, so they are looked up by id.
        DataBindingUtil.setContentView(this, R.layout.txe_activity_ranking_main);
        // The same five views as the parent's binding, passed to initViews in the same argument
        // order.
        initViews((PagerSlidingTabStrip) findViewById(R.id.pager_tab), (UnScrollViewPager) findViewById(R.id.vp_ranking),
                findViewById(R.id.ll_date), (TextView) findViewById(R.id.tv_date_type), (TextView) findViewById(R.id.tv_date));
        return true;
    }

    @Override
    public int getTitleRes() {
        // Read by the parent's onCreate for the title bar.
        return R.string.txe_ranking_title;
    }

    @Override
    public void addFragments(DateFormatter start, DateFormatter end) {
        addFragment(getString(R.string.txe_ranking_tab_income), RankingIncomeFragment.newInstance(start, end, SCOPE_ALL, this));
        addFragment(getString(R.string.txe_ranking_tab_cost), RankingCostFragment.newInstance(start, end, SCOPE_ALL, this));
        addFragment(getString(R.string.txe_ranking_tab_profit), RankingProfitFragment.newInstance(start, end, SCOPE_ALL, this));
        addFragment(getString(R.string.txe_ranking_tab_student_count), RankingStudentCountFragment.newInstance(start, end, SCOPE_ALL, this));
        addFragment(getString(R.string.txe_ranking_tab_student_times), RankingStudentTimesFragment.newInstance(start, end, SCOPE_ALL, this));
    }
}
