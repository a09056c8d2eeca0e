/*
 * Opens a search page for classes waiting to be rated. launch starts this screen with the campus
 * packed into the intent, onCreate sets the search hint, and createListFragment supplies the
 * ClassWaitListFragment that shows the results, built with this screen as its campus context.
 */
package com.baijiahulian.tianxiao.erp.sdk.ui.comment.waitrate.search;

import android.content.Intent;
import android.os.Bundle;

import com.baijiahulian.tianxiao.erp.sdk.R;

import unnamed.BaseSearchListFragment;
import unnamed.BaseSearchFragment;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.ClassWaitListFragment;

public class TXECommentWaitRateClassSearchActivity extends BaseSearchFragment {

    public static void launch(CampusContext campusContext) {
        Intent intent = new Intent(campusContext.getAndroidContext(), TXECommentWaitRateClassSearchActivity.class);
        CampusUtils.putCampusToIntent(intent, campusContext);
        campusContext.getAndroidContext().startActivity(intent);
    }

    @Override
    public BaseSearchListFragment createListFragment() {
        // Each call builds a new list fragment bound to this screen.
        return ClassWaitListFragment.newInstance(this);
    }

    @Override
    public String getPageTitle() {
        return "txe.cache.comment.wait.rate.class.search.history.key.list";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSearchHint(getString(R.string.txe_comment_class_status_search_hint));
    }
}
