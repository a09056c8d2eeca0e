/*
 * Comment-record search screen. start puts the campus into an Intent and launches the screen from
 * the campus's Android context. onCreate sets the search hint, and createListFragment supplies the
 * list that shows results. Searching is not instant, so it does not run on every keystroke.
 */
package com.baijiahulian.tianxiao.erp.sdk.ui.comment.record.search;

import android.content.Intent;
import android.os.Bundle;

import com.baijiahulian.tianxiao.erp.sdk.R;

import unnamed.BaseSearchListFragment;
import unnamed.BaseSearchFragment;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.CommentRecordSearchFragment;

public class TXECommentRecordSearchActivity extends BaseSearchFragment {


    public static void start(CampusContext campus) {
        Intent intent = new Intent(campus.getAndroidContext(), TXECommentRecordSearchActivity.class);
        CampusUtils.putCampusToIntent(intent, campus);
        campus.getAndroidContext().startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSearchHint(getString(R.string.txe_comment_record_search_hint));
    }

    @Override
    public BaseSearchListFragment createListFragment() {
        return CommentRecordSearchFragment.newInstance(this);
    }

    @Override
    public boolean isInstantSearch() {
        return false;
    }

    @Override
    public String getPageTitle() {
        // Returns a fixed dotted key string rather than a localized label.
        return "txe.cache.comment.record.search.list";
    }
}
