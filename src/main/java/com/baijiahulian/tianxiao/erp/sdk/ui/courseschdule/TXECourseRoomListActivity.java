/*
 * Hosts the classroom list of a course. The activity supplies only the title, the container layout
 * and an add button, while CourseRoomListFragment, built from the intent extras, shows the rooms.
 * Tapping the add button calls startRoomListActivity on that fragment.
 */
package com.baijiahulian.tianxiao.erp.sdk.ui.courseschdule;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.baijiahulian.tianxiao.erp.sdk.R;

import unnamed.BaseTitleActivity;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.CourseRoomListFragment;

public class TXECourseRoomListActivity extends BaseTitleActivity {

    public static final String PREFIX = TXECourseRoomListActivity.class.getSimpleName();
    /**
     * Each key is the class simple name plus a suffix, e.g. "TXECourseRoomListActivitycourse_id";
     * the fragment receives these extras through getIntent().getExtras().
     */
    public static final String EXTRA_COURSE_ID = PREFIX + "course_id";
    public static final String EXTRA_COURSE_NAME = PREFIX + "course_name";

    public static void start(CampusContext campusContext, long courseId, String courseName) {
        Intent intent = new Intent(campusContext.getAndroidContext(), TXECourseRoomListActivity.class);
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
        setBackTitle(getString(R.string.course_schedule_classroom_list_title));
        FragmentManager fragmentManager = getSupportFragmentManager();
        // After recreation the fragment manager already holds the earlier fragment, so it is
        // reused instead of adding a second one to the same container.
        Fragment restored = fragmentManager.findFragmentById(R.id.txe_activity_course_schedule_tab_container_fl);
        final Fragment fragment = restored != null ? restored : CourseRoomListFragment.newInstance(getIntent().getExtras(), this);
        if (restored == null) {
            // commitAllowingStateLoss lets the add go through even after state has been saved, at
            // the cost of that add being lost on restore.
            fragmentManager.beginTransaction().add(R.id.txe_activity_course_schedule_tab_container_fl, fragment).commitAllowingStateLoss();
        }

        MenuItem menuItem = new MenuItem();
        menuItem.id = 0;
        menuItem.type = 2;
        menuItem.iconRes = R.drawable.txe_ic_course_add_classroom_u2;
        setCustomMenuItems(new MenuItem[]{menuItem}, new OnMenuClickListener() {
            @Override
            public void onMenuClick(int which, Object tag) {
                if (0 == which) {
                    ((CourseRoomListFragment)fragment).startRoomListActivity();
                }
            }
        });
    }
}
