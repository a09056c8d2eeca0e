/*
 * Hosts the course schedule screen. The layout is set during the base class's parameter check, the
 * CourseScheduleFragment is added on first creation, and a search icon in the title bar opens the
 * course search.
 */
package com.baijiahulian.tianxiao.erp.sdk.ui.courseschdule;

import android.content.Intent;
import android.os.Bundle;

import com.baijiahulian.tianxiao.erp.sdk.R;

import unnamed.BaseTitleActivity;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.CourseScheduleFragment;

public class TXCourseScheduleMainActivity extends BaseTitleActivity {
    public static void launch(CampusContext txContext) {
        Intent intent = new Intent(txContext.getAndroidContext(), TXCourseScheduleMainActivity.class);
        CampusUtils.putCampusToIntent(intent, txContext);
        txContext.getAndroidContext().startActivity(intent);
    }

    @Override
    public boolean isParamsValid() {
        // The content view is set here and the check always passes, so any intent opens the
        // screen.
        setContentView(R.layout.tx_activity_course_schedule_main);
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back closes this screen directly with finish.
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBackTitle(getString(R.string.course_schedule_title));
        MenuItem menu = new MenuItem();
        menu.id = 0;
        menu.iconRes = R.drawable.tx_ic_search_blue_u2;
        menu.title = "";
        menu.type = 2;

        // This runs only on a fresh start; after recreation the fragment manager restores the
        // fragment, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            final CourseScheduleFragment userListFragment = CourseScheduleFragment.newInstance(this);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.tx_activity_course_schedule_main_fl, userListFragment).commitAllowingStateLoss();
        }

        setCustomMenuItems(new MenuItem[]{menu}, new OnMenuClickListener() {
            @Override
            public void onMenuClick(int itemId, Object data) {
                // Id 0 matches the only menu item built above.
                if (itemId == 0) {
                    TXSearchCourseActivity.startCourseSearch(TXCourseScheduleMainActivity.this);
                }
            }
        });
    }
}
