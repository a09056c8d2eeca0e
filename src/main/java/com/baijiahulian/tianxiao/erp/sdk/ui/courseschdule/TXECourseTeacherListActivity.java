/*
 * Hosts the course teacher list fragment and puts one add icon in the title bar; tapping the icon
 * calls the fragment's jumpToAddTeacher. start() passes the course id and name as extras, and the
 * fragment receives them unchanged.
 */
package com.baijiahulian.tianxiao.erp.sdk.ui.courseschdule;

import android.content.Intent;
import android.os.Bundle;

import com.baijiahulian.tianxiao.erp.sdk.R;

import unnamed.BaseTitleActivity;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.CourseTeacherListFragment;

/**
 * Holds the course teacher list fragment and an add button that calls into that fragment.
 */
public class TXECourseTeacherListActivity extends BaseTitleActivity {

    /**
     * Each key is the class name joined to its suffix with no separator, for example
     * TXECourseTeacherListActivitycourse_id.
     */
    public static final String PREFIX = TXECourseTeacherListActivity.class.getSimpleName();
    public static final String EXTRA_COURSE_ID = PREFIX + "course_id";
    public static final String EXTRA_COURSE_NAME = PREFIX + "course_name";

    public static void start(CampusContext campusContext, long courseId, String courseName) {
        Intent intent = new Intent(campusContext.getAndroidContext(), TXECourseTeacherListActivity.class);
        intent.putExtra(EXTRA_COURSE_ID, courseId);
        intent.putExtra(EXTRA_COURSE_NAME, courseName);
        CampusUtils.putCampusToIntent(intent, campusContext);
        campusContext.getAndroidContext().startActivity(intent);
    }

    @Override
    public boolean isParamsValid() {
        setContentView(R.layout.txe_activity_course_schedule_tab_container);
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBackTitle(getString(R.string.txe_course_teacher_list_title));
        // The extras go on unchanged, so the fragment reads the course id and name under the keys
        // set in start().
        CourseTeacherListFragment restored = (CourseTeacherListFragment) getSupportFragmentManager().findFragmentById(R.id.txe_activity_course_schedule_tab_container_fl);
        // After the activity is recreated, the fragment has already been restored into the
        // container, so it is reused rather than added a second time.
        final CourseTeacherListFragment fragment = restored != null ? restored : CourseTeacherListFragment.newInstance(getIntent().getExtras(), this);
        if (restored == null) {
            // commitAllowingStateLoss lets the add go through even when the state has already been
            // saved.
            getSupportFragmentManager().beginTransaction().add(R.id.txe_activity_course_schedule_tab_container_fl, fragment).commitAllowingStateLoss();
        }

        MenuItem menuItem = new MenuItem();
        // The listener below compares against this id of 0.
        menuItem.id = 0;
        menuItem.type = 2;
        menuItem.iconRes = R.drawable.txe_ic_course_add_student_u2;
        setCustomMenuItems(new MenuItem[]{menuItem}, new OnMenuClickListener() {
            @Override
            public void onMenuClick(int which, Object tag) {
                if (0 == which) {
                    // The call goes to the fragment chosen above, whether it was restored or newly
                    // created.
                    fragment.jumpToAddTeacher();
                }
            }
        });
    }
}
