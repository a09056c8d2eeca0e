/*
 * Shows one student's classes on two tabs. start packs the student id and the campus into an
 * Intent. isParamsValid sets the layout and reads the id back, and onCreate adds a single
 * ClassTabsFragment, which copies the id and the campus into its own arguments. Each tab then
 * builds a RosterClassListFragment for that student and passes the tab position as the list type.
 */
package com.baijiahulian.tianxiao.crm.sdk.ui.roster;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.baijiahulian.tianxiao.crm.sdk.R;

import unnamed.BaseTitleActivity;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.RosterClassListFragment;
import unnamed.ViewPagerTabFragment;

/**
 * 学员的班级列表: one student's enrolled and trial classes, on two tabs.
 */
public class TXClassListActivity extends BaseTitleActivity {

    /**
     * Also serves as the fragment tag, so onCreate can tell whether the tab fragment already
     * exists.
     */
    public static final String TAG = TXClassListActivity.class.getSimpleName();

    /**
     * Set only in isParamsValid from the "student_id" extra. It is 0 when the extra is missing,
     * and onCreate passes that 0 on unchanged.
     */
    public long studentId;

    public static void start(CampusContext context, long studentId) {
        Intent intent = new Intent(context.getAndroidContext(), TXClassListActivity.class);
        intent.putExtra("student_id", studentId);
        CampusUtils.putCampusToIntent(intent, context);
        context.getAndroidContext().startActivity(intent);
    }

    @Override
    public boolean isParamsValid() {
        setContentView(R.layout.txc_activity_fragment_container);
        studentId = getIntent().getLongExtra("student_id", 0L);
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCenterTitle(getString(R.string.txc_class_list_title));
        setDefaultBackButton();
        // When the activity is recreated, the fragment manager restores the tagged fragment
        // itself. Adding it again here would stack a second copy over the first.
        if (getSupportFragmentManager().findFragmentByTag(TAG) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.txc_fragment_container, ClassTabsFragment.newInstance(this, studentId), TAG)
                    .commitAllowingStateLoss();
        }
    }

    public static class ClassTabsFragment extends ViewPagerTabFragment {

        /**
         * The id and the campus go into the arguments Bundle, so createPageFragment can read them
         * back after a recreation.
         */
        public static ClassTabsFragment newInstance(CampusContext context, long studentId) {
            ClassTabsFragment fragment = new ClassTabsFragment();
            Bundle args = new Bundle();
            args.putLong("student_id", studentId);
            CampusUtils.putCampusToBundle(args, context);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public int getPageCount() {
            // Must stay 2, because getPageTitle2 gives the trial title to every position other
            // than 0.
            return 2;
        }

        @Override
        public Fragment createPageFragment(int position) {
            // Page 0 lists the enrolled classes (type 0), page 1 the trial ones (type 1).
            return RosterClassListFragment.newInstance(this, getArguments().getLong("student_id", 0L), position);
        }

        @Override
        public CharSequence getPageTitle2(int position) {
            return position == 0 ? getString(R.string.txc_class_list_tab_signup) : getString(R.string.txc_class_list_tab_trial);
        }
    }
}
