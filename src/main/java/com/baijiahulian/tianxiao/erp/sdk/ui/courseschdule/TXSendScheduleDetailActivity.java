/*
 * Shows a course's schedule-sending screen. The static starter packs the course id, course name
 * and campus into an Intent. onCreate reads them back into a detail model, sets the title and a
 * single batch-send menu item, then adds a two-page tab fragment. The batch-send item opens a
 * person-selection screen with request code 1001, and when a result with that code returns, each
 * tab page that has a view refreshes its list. The nested tab fragment reads the course from its
 * arguments and creates each page lazily, caching it so later requests get the same instance.
 */
package com.baijiahulian.tianxiao.erp.sdk.ui.courseschdule;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import com.baijiahulian.common.utils.DisplayUtils;
import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEClassDetailModel;

import unnamed.BaseTxListFragment;
import unnamed.BaseTitleActivity;
import unnamed.CampusUtils;
import unnamed.CampusContext;
import unnamed.ViewPagerTabFragment;
import unnamed.CourseSendScheduleFragment;
import unnamed.ScheduleSendFragment;

public class TXSendScheduleDetailActivity extends BaseTitleActivity {

    /**
     * Assigned in onCreate after the menu listener is registered; the listener reads orgCourseId
     * only on a tap, which can arrive only after onCreate has filled it in.
     */
    public TXEClassDetailModel detailModel;

    /**
     * The extras use the same keys that onCreate reads; "tab_id" is not set here, so onCreate
     * reads the default 0 and the tab fragment opens on its first page.
     */
    public static void start(CampusContext context, long selectedId, String name) {
        Intent intent = new Intent(context.getAndroidContext(), TXSendScheduleDetailActivity.class);
        intent.putExtra("course_id", selectedId);
        intent.putExtra("course_name", name);
        CampusUtils.putCampusToIntent(intent, context);
        context.getAndroidContext().startActivity(intent);
    }

    @Override
    public boolean isParamsValid() {
        setContentView(R.layout.tx_activity_send_schedule_detail);
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String pTxt = getIntent().getStringExtra("course_name");
        // A missing or empty name falls back to a default title; detailModel.courseName still
        // keeps the raw extra, which may be null.
        if (TextUtils.isEmpty(pTxt)) pTxt = getString(R.string.send_schedule_detail_title_default);
        setBackTitle(pTxt);

        MenuItem mi = new MenuItem();
        mi.id = 0;
        mi.title = getString(R.string.send_schedule_detail_send_batch);
        mi.type = 2;
        setCustomMenuItems(new MenuItem[]{mi}, new OnMenuClickListener() {
            @Override
            public void onMenuClick(int id, Object tag) {
                // Id 0 matches the single item built above; request code 1001 is the value
                // onActivityResult checks before refreshing.
                if (id == 0) {
                    //批量发送
                    TXSendScheduleBatchSelectPersonActivity.start(TXSendScheduleDetailActivity.this, detailModel.orgCourseId, getString(R.string.send_schedule_detail_send_batch), 1001, TXSendScheduleDetailActivity.this);

                }
            }
        });

        detailModel = new TXEClassDetailModel();
        // A missing extra yields course id 0.
        detailModel.orgCourseId = getIntent().getLongExtra("course_id", 0);
        detailModel.courseName = getIntent().getStringExtra("course_name");

        // Passed through unchanged; ScheduleTabsFragment applies it only when it is below 2.
        int digTab = getIntent().getIntExtra("tab_id", 0);
        ScheduleTabsFragment fragment = ScheduleTabsFragment.newInstance(digTab, detailModel.orgCourseId, detailModel.courseName, TXSendScheduleDetailActivity.this);
        // commitAllowingStateLoss lets the add go through even if state was already saved; the
        // fragment is added only on a fresh start, and after recreation the restored one is kept.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.tx_activity_send_schedule_detail_fl, fragment).commitAllowingStateLoss();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // back from batch sending: both tabs show who has been sent the schedule now
        Fragment tabs = getSupportFragmentManager().findFragmentById(R.id.tx_activity_send_schedule_detail_fl);
        // The instanceof test also covers an empty container, where findFragmentById returns null.
        if (requestCode == 1001 && tabs instanceof ScheduleTabsFragment) {
            for (Fragment page : ((ScheduleTabsFragment) tabs).fragments) {
                // Slots never created are still null and fail instanceof; pages whose view is gone
                // are skipped, so only live lists reload.
                if (page instanceof BaseTxListFragment && page.getView() != null) ((BaseTxListFragment) page).refreshList();
            }
        }
    }

    /**
     * Two fixed, non-swipeable tabs for one course, with pages built on demand by the base pager
     * class.
     */
    public static class ScheduleTabsFragment extends ViewPagerTabFragment {
        public long courseId;
        public String courseName;
        /**
         * Slot 0 is the teacher page and slot 1 the student page, matching the positions in
         * getPageTitle2; only createPageFragment fills them.
         */
        public Fragment fragments[] = new Fragment[2];

        public static ScheduleTabsFragment newInstance(int tabId, long courseId, String courseName, CampusContext context) {
            Bundle bundle = new Bundle();
            bundle.putInt("tab_id", tabId);
            bundle.putLong("course_id", courseId);
            bundle.putString("course_name", courseName);
            ScheduleTabsFragment f = new ScheduleTabsFragment();
            //添加校园参数
            CampusUtils.putCampusToBundle(bundle, context);
            f.setArguments(bundle);
            return f;
        }

        @Override
        public FragmentManager getChildManager() {
            return getChildFragmentManager();
        }

        /**
         * Each position builds its page once and reuses it afterwards; any position other than 0
         * or 1 gets null, and getPageCount reports 2.
         */
        @Override
        public Fragment createPageFragment(int position) {
            switch (position) {
                case 0:
                    if (fragments[0] == null)
                        fragments[0] = ScheduleSendFragment.newInstance(courseId, courseName, this);
                    return fragments[0];
                case 1:
                    if (fragments[1] == null)
                        fragments[1] = CourseSendScheduleFragment.newInstanceForCourse(courseId, courseName, this);
                    return fragments[1];
            }
            return null;
        }

        @Override
        public CharSequence getPageTitle2(int position) {
            switch (position) {
                case 0:
                    return getString(R.string.send_schedule_detail_tab_teacher);
                case 1:
                    return getString(R.string.send_schedule_detail_tab_student);
            }
            // Positions outside 0 and 1 get an empty title.
            return "";
        }

        @Override
        public boolean canScroll() {
            return false;
        }

        @Override
        public int getIndicatorWidth() {
            // Makes the tab indicator as wide as the screen in pixels.
            return DisplayUtils.getScreenWidthPixels(getActivity());
        }

        @Override
        public int getPageCount() {
            return 2;
        }

        @Override
        public void onActivityCreated(Bundle onstanceState) {
            super.onActivityCreated(onstanceState);
            Bundle bundle = getArguments();
            // Only tab ids below 2 move the pager; for example, tab id 1 selects the student page,
            // while 5 leaves the pager where it is.
            if (bundle != null && bundle.getInt("tab_id", 0) < 2) {
                viewPager.setCurrentItem(bundle.getInt("tab_id", 0));
            }
        }

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Read from the arguments written by newInstance; a missing id becomes 0.
            courseId = getArguments().getLong("course_id", 0);
            courseName = getArguments().getString("course_name");
        }
    }
}
