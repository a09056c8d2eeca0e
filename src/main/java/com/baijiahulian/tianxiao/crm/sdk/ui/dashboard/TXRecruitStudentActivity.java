/*
 * Shows four tabbed lists of recruited students for the campus carried in the launch intent.
 * launch writes the campus into the intent; onCreate sets the title and back button, then either
 * reuses the pager fragment the fragment manager restored under TAG4 or adds a new
 * RecruitPagerFragment whose arguments carry the same campus. The pager fragment builds each page
 * from StudentRecruitFragment with its tab index, caches it in an array, and keeps every page in
 * memory once loaded.
 */
package com.baijiahulian.tianxiao.crm.sdk.ui.dashboard;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baijiahulian.tianxiao.crm.sdk.R;

import unnamed.BaseTitleActivity;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.StudentRecruitFragment;
import unnamed.ViewPagerTabFragment;

public class TXRecruitStudentActivity extends BaseTitleActivity {

    /**
     * Tag under which the pager fragment is added and later looked up, so both places must use the
     * same value.
     */
    public static final String TAG4 = TXRecruitStudentActivity.class.getSimpleName();

    /**
     * The caller's campus is copied into the intent so this screen and its fragments read the same
     * campus.
     */
    public static void launch(CampusContext context) {
        Intent intent = new Intent(context.getAndroidContext(), TXRecruitStudentActivity.class);
        CampusUtils.putCampusToIntent(intent, context);
        context.getAndroidContext().startActivity(intent);
    }

    public RecruitPagerFragment pagerFragment;

    @Override
    public boolean isParamsValid() {
        // Always returns true; it also inflates the layout holding
        // tx_recruit_student_fragment_layout, the container the fragment add in onCreate targets.
        setContentView(R.layout.tx_activity_recruit_student);
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setCenterTitleWithIcon(getString(R.string.enrollment_this_month), 0);
        this.setDefaultBackButton();
        // After recreation the fragment manager restores the earlier fragment under this tag, so
        // reusing it avoids stacking a second pager on top.
        Fragment existing = this.getSupportFragmentManager().findFragmentByTag(TAG4);
        if (existing instanceof RecruitPagerFragment) {
            this.pagerFragment = (RecruitPagerFragment) existing;
            return;
        }
        // The activity itself is passed as the CampusContext whose campus goes into the fragment's
        // arguments.
        this.pagerFragment = RecruitPagerFragment.newInstance(this);
        // commitAllowingStateLoss does not throw if state was already saved; the add can then be
        // lost.
        this.getSupportFragmentManager().beginTransaction().add(R.id.tx_recruit_student_fragment_layout, pagerFragment, TAG4).commitAllowingStateLoss();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public static class RecruitPagerFragment extends ViewPagerTabFragment {

        /**
         * Sized to match getPageCount; positions outside 0 to 3 would overflow this array.
         */
        public Fragment[] fragments = new Fragment[4];

        public static RecruitPagerFragment newInstance(CampusContext context) {
            RecruitPagerFragment fragment = new RecruitPagerFragment();
            Bundle b = new Bundle();
            CampusUtils.putCampusToBundle(b, context);
            fragment.setArguments(b);
            return fragment;
        }

        @Override
        public FragmentManager getChildManager() {
            return this.getChildFragmentManager();
        }

        @Override
        public boolean canScroll() {
            return false;
        }

        @Override
        public int getPageCount() {
            return 4;
        }

        @Override
        public Fragment createPageFragment(int position) {
            // pages are created lazily and cached
            if (fragments[position] == null) {
                // The pager passes itself and the tab index, so position 2 yields the list for the
                // desire tab.
                fragments[position] = StudentRecruitFragment.newInstance(this, position);
            }
            return fragments[position];

        }

        @Override
        public CharSequence getPageTitle2(int position) {
            // Positions 0 to 3 map to the watched, consult, desire and enroll tabs; any other
            // position gets an empty title.
            switch (position) {
            case 0:
                return getString(R.string.watched_trainee);
            case 1:
                return getString(R.string.consult_trainee);
            case 2:
                return getString(R.string.desire_trainee);
            case 3:
                return getString(R.string.enroll_trainee);
            }
            return "";
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View v = super.onCreateView(inflater, container, savedInstanceState);
            // With four pages, a limit of 3 on each side keeps all of them alive, so switching
            // tabs does not rebuild a page's view.
            this.viewPager.setOffscreenPageLimit(3);
            return v;
        }

        @Override
        public void onPageSelected(int position) {
        }
    }
}
