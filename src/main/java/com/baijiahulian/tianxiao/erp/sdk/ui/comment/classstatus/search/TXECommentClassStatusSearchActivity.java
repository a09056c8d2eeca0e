/*
 * Opens a search screen for class status within a date range. `launch` stores the start and end
 * dates and the campus in the intent. The whole extras bundle is then passed to
 * `ClassStatusSearchFragment`, which builds the result list.
 */
package com.baijiahulian.tianxiao.erp.sdk.ui.comment.classstatus.search;

import android.content.Intent;
import android.os.Bundle;

import com.baijiahulian.tianxiao.erp.sdk.R;

import unnamed.BaseSearchListFragment;
import unnamed.BaseSearchFragment;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.ClassStatusSearchFragment;
import unnamed.DateFormatter;

public class TXECommentClassStatusSearchActivity extends BaseSearchFragment {
    public static void launch(CampusContext campus, DateFormatter start, DateFormatter end) {
        Intent intent = new Intent(campus.getAndroidContext(), TXECommentClassStatusSearchActivity.class);
        // These two keys are what the list fragment receives through the extras bundle, so
        // renaming them here alone would break it.
        intent.putExtra("intent.in.date.start.time", start);
        intent.putExtra("intent.in.date.end.time", end);
        CampusUtils.putCampusToIntent(intent, campus);
        campus.getAndroidContext().startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSearchHint(getString(R.string.txe_comment_class_status_search_hint));
    }

    @Override
    public BaseSearchListFragment createListFragment() {
        // The full extras bundle is forwarded, not just the dates, so the campus data put in by
        // `launch` reaches the fragment as well.
        return ClassStatusSearchFragment.newInstance(getIntent().getExtras(), TXECommentClassStatusSearchActivity.this);
    }

    @Override
    public String getPageTitle() {
        // Returns a constant string literal here, not a localized resource.
        return "txe.cache.comment.class.status.search.history.key.list";
    }
}
