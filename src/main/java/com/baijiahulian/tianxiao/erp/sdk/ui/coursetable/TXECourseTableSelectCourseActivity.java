/*
 * Lets the user pick a course by hosting CourseClassListFragment in txe_activity_course_select_fl,
 * with a search icon that opens TXECourseTableSearchClassActivity under request code 10001.
 * onCreate sets the title, then the menu, then adds the fragment. Only an OK reply with that
 * request code is copied into this screen's result before it finishes; any other reply leaves it
 * open.
 */
package com.baijiahulian.tianxiao.erp.sdk.ui.coursetable;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.baijiahulian.tianxiao.erp.sdk.R;

import unnamed.BaseTitleActivity;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.CourseClassListFragment;

/**
 * Course picker. It hosts CourseClassListFragment and can hand off to a class search screen. A result
 * from either path is passed back to the caller.
 */
public class TXECourseTableSelectCourseActivity extends BaseTitleActivity {

    /**
     * The class id and name are stored as the course_id and course_name extras, and the caller
     * receives the result under its requestCode.
     */
    public static void launch(Activity act, long classId, String className, int requestCode, CampusContext context) {
        Intent intent = new Intent(act, TXECourseTableSelectCourseActivity.class);
        intent.putExtra("course_id", classId);
        intent.putExtra("course_name", className);
        CampusUtils.putCampusToIntent(intent, context);
        act.startActivityForResult(intent, requestCode);
    }

    @Override
    public boolean isParamsValid() {
        setContentView(R.layout.txe_activity_select_course);
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Hands the search screen's data on unchanged to whoever launched this picker.
        if (resultCode == RESULT_OK && requestCode == 10001) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitle();
        initMenu();
        addCourseFragment();
    }

    public void initTitle() {
        setBackTitle(getString(R.string.txe_course_table_select_course_title));
    }

    public void addCourseFragment() {
        CourseClassListFragment fragment = CourseClassListFragment.newInstance(this);
        // commitAllowingStateLoss lets the add go through even after state has been saved, at the
        // cost of that change possibly being lost on restore.
        getSupportFragmentManager().beginTransaction().
                add(R.id.txe_activity_course_select_fl, fragment).commitAllowingStateLoss();
    }

    public void initMenu() {
        MenuItem searchItem = new MenuItem();
        // Menu id 0 is the value onMenuClick checks before starting the search.
        searchItem.id = 0;
        searchItem.iconRes = R.drawable.tx_ic_search_blue_u2;
        searchItem.type = 2;
        setCustomMenuItems(new MenuItem[]{searchItem}, new OnMenuClickListener() {
            @Override
            public void onMenuClick(int id, Object sender) {
                if (id == 0) { // 点击搜索
                    // The activity itself serves as the campus context passed on to the search
                    // screen.
                    TXECourseTableSearchClassActivity.launchForResult(TXECourseTableSelectCourseActivity.this, 10001, TXECourseTableSelectCourseActivity.this);
                }
            }
        });
    }

}
