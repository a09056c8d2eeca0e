/*
 * Hosts a two-state search page: the scope list from createHistoryFragment is shown before a
 * search, and the result pager added in onCreate is shown after one. search hides the scope list
 * and keyboard and passes the trimmed keyword to the result fragment. resetSearch clears the
 * results and brings the scope list back. Both fragments read the chosen scope back through
 * getSelectedItem, so scopeFragment must already exist before results are loaded.
 */
package com.baijiahulian.tianxiao.erp.sdk.ui.makeup.search;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.model.TXAttrModel;

import unnamed.BaseSearchListFragment;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.MakeupSearchFragment;
import unnamed.MakeupSearchResultFragment;
import unnamed.SearchContainer;
import unnamed.SearchScopeHost;

/**
 * 补课搜索: before a search the page lists the scopes (mobile or class name) to search in; a search
 * shows the makeup records that match, one tab per makeup status.
 */
public class TXEMakeupSearchActivity extends SearchContainer implements SearchScopeHost {

    /**
     * Static entry point: start(context) opens this page with the campus copied into the intent.
     */
    public static final Companion companion = new Companion();

    /**
     * Set only in createHistoryFragment; getSelectedItem dereferences it, so it must be created
     * before any result list asks for the scope.
     */
    public MakeupSearchFragment scopeFragment;
    public MakeupSearchResultFragment resultFragment;

    public static final class Companion {
        public final void start(CampusContext txContext) {
            Intent intent = new Intent(txContext.getAndroidContext(), TXEMakeupSearchActivity.class);
            CampusUtils.putCampusToIntent(intent, txContext);
            txContext.getAndroidContext().startActivity(intent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the base onCreate already finished the activity, no result fragment is added and the
        // other methods must not be reached.
        if (isFinishing()) {
            return;
        }
        resultFragment = MakeupSearchResultFragment.Companion.newInstance(this);
        // commitNow attaches the result fragment at once, so search and resetSearch can call it as
        // soon as onCreate returns.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_result, resultFragment).commitNow();
    }

    @Override
    public Fragment createHistoryFragment() {
        scopeFragment = MakeupSearchFragment.FACTORY.newInstance(this);
        return scopeFragment;
    }

    /** The results are a pager of status lists, added in onCreate, not a single list. */
    @Override
    public BaseSearchListFragment createListFragment() {
        return null;
    }

    /** The scope chosen on the start page; the result lists search in it. */
    public TXAttrModel getSelectedItem() {
        return scopeFragment.getCurrentItem();
    }

    @Override
    public void setScopeText(String text) {
        setSearchHint(text);
    }

    @Override
    public void search(String keyword) {
        // Hides the scope list before the results are updated, so the pager is what shows the new
        // keyword.
        showHistory(false);
        hideInputMethod(this);
        // Surrounding spaces are dropped, so a keyword such as " 138 " searches as "138".
        resultFragment.applyKeyword(keyword.trim());
    }

    @Override
    public void resetSearch() {
        resultFragment.resetSearch();
        // Results are cleared first, then the scope list is shown again in their place.
        showHistory(true);
    }

    /**
     * These keyword callbacks do nothing here; the results change only through search and
     * resetSearch.
     */
    @Override
    public void onKeywordChanged(String key) {
    }

    @Override
    public void onSearchClick(String key) {
    }

    @Override
    public void onKeyboardSearch(String key) {
    }

    @Override
    public void onHistoryFilter(String key) {
    }
}
