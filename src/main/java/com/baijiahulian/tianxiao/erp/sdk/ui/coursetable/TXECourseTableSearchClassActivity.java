/*
 * Search screen for classes in the course table: it sets the search hint, supplies a
 * ClassSearchListFragment created with this screen, and is started for a result with the campus
 * copied into its intent.
 */
package com.baijiahulian.tianxiao.erp.sdk.ui.coursetable;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.baijiahulian.tianxiao.erp.sdk.R;

import unnamed.BaseSearchListFragment;
import unnamed.BaseSearchFragment;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.ClassSearchListFragment;

/**
 * 课表查课时班级
 */
public class TXECourseTableSearchClassActivity extends BaseSearchFragment {

    /**
     * The caller gets the chosen class back in onActivityResult under the requestCode it passes
     * here.
     */
    public static void launchForResult(Activity act, int requestCode, CampusContext context) {
        Intent intent = new Intent(act, TXECourseTableSearchClassActivity.class);
        CampusUtils.putCampusToIntent(intent, context);
        act.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSearchHint(getString(R.string.course_schedule_course_search_hint));
    }

    @Override
    public String getPageTitle() {
        return "txe.cache.course.table.seach.history.key.list.v2";
    }

    @Override
    public BaseSearchListFragment createListFragment() {
        return ClassSearchListFragment.newInstance(this);
    }
}
