/*
 * Search screen for live lessons built on BaseSearchFragment. launch stores a live-status filter
 * and the campus in an intent and starts it from the campus's Android context. createListFragment
 * reads that status back, using -1 when it is absent, to build the LiveLessonListFragment that
 * shows results. The search hint is applied after the base onCreate has run.
 */
package com.baijiahulian.tianxiao.welive.sdk.ui.lesson.search;

import android.content.Intent;
import android.os.Bundle;

import com.baijiahulian.tianxiao.welive.sdk.R;

import unnamed.BaseSearchListFragment;
import unnamed.BaseSearchFragment;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.LiveLessonListFragment;

/**
 * desc: 课程搜索
 */
public class TXWLLessonListSearchActivity extends BaseSearchFragment {

    public static void launch(CampusContext CampusContext, int liveStatus) {
        Intent intent = new Intent(CampusContext.getAndroidContext(), TXWLLessonListSearchActivity.class);
        intent.putExtra("welive.creator.status", liveStatus);
        CampusUtils.putCampusToIntent(intent, CampusContext);
        CampusContext.getAndroidContext().startActivity(intent);
    }

    @Override
    public BaseSearchListFragment createListFragment() {
        int status = getIntent().getIntExtra("welive.creator.status", -1);
        return LiveLessonListFragment.newInstance(status, this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSearchHint(getString(R.string.txwl_lesson_search_hint));
    }

    @Override
    public String getPageTitle() {
        // The page title is a fixed key string, not a string resource lookup.
        return "txwl.cache.key.lesson.search.key";
    }
}
