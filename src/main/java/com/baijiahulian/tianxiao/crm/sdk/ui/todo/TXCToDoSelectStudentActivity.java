/*
 * Lets the user pick a student for a to-do, and scopeType decides which list is shown: 1 and 2
 * each show a single list fragment, and any other value shows SelectStudentPagerFragment with two
 * tabs. The start helpers put the scope, data-scope flag, force-select flag and campus into the
 * intent. onCreate reads them, adds the chosen fragment once under TAG, and points the search bar
 * at TXCToDoSearchStudentActivity with the same values. Receiving any of three selection model
 * types finishes the screen, and onDestroy unregisters it from EventUtils.
 */
package com.baijiahulian.tianxiao.crm.sdk.ui.todo;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.baijiahulian.common.event.EventUtils;
import com.baijiahulian.common.utils.DisplayUtils;
import com.baijiahulian.tianxiao.constants.TXModelConst;
import com.baijiahulian.tianxiao.crm.sdk.R;
import com.baijiahulian.tianxiao.crm.sdk.model.TXCStudentItemModel;
import com.baijiahulian.tianxiao.crm.sdk.model.TXCToDoStudentModel;
import com.baijiahulian.tianxiao.crm.sdk.model.TXConsultListNewModel;

import unnamed.BaseTitleActivity;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.ToastUtil;
import unnamed.TxBaseFragment;
import unnamed.ViewPagerTabFragment;
import unnamed.ToDoSelectStudentFragment;
import unnamed.SelectStudentFragment;

/**
 * 是tab页的activity
 */

public class TXCToDoSelectStudentActivity extends BaseTitleActivity {

    /**
     * Callback that SelectStudentPagerFragment forwards tab changes to through its psListener
     * field.
     */
    public interface PageSelectedListener {
        void onPageSelected(int position);
    }

    /**
     * onCreate checks this tag before adding. A recreated activity whose fragment manager has
     * already restored the fragment therefore does not get a second copy.
     */
    public static final String TAG = TXCToDoSelectStudentActivity.class.getSimpleName();

    public int scopeType;
    public TXModelConst.BoolType disableDataScope;
    public boolean forceSelect;

    @Override
    public boolean isParamsValid() {
        // Sets the layout holding the frame that onCreate adds the fragment into, then always
        // reports the parameters as valid.
        setContentView(R.layout.tx_activity_select_to_do_related_student);
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        scopeType = getIntent().getIntExtra("intent.in.int.scope.type", 0);
        // Defaults to FALSE when the extra is missing; start always writes it.
        disableDataScope = TXModelConst.BoolType.valueOf(getIntent().getIntExtra("intent.in.int.disable.data.scope", TXModelConst.BoolType.FALSE.getValue()));
        // This class uses its own literal key; the search screen gets the flag through its own
        // start method, not from this intent.
        forceSelect = getIntent().getBooleanExtra("intent.in.bool.force.select", false);
        // Tells the user up front that a student must be picked.
        if (forceSelect) {
            ToastUtil.showShortText(getString(R.string.txc_draft_need_student));
        }

        setDefaultBackButton();
        setSearchText(getString(R.string.txc_search_student_hints));
        setSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search screen receives the same scope, data-scope flag and force-select flag
                // as this list, so its request and its posted model follow the same settings.
                TXCToDoSearchStudentActivity.start(TXCToDoSelectStudentActivity.this, scopeType, disableDataScope, forceSelect);
            }
        });
        FragmentManager fm = getSupportFragmentManager();
        if (fm.findFragmentByTag(TAG) == null) {
            // 1: 学生列表，2: 线索列表，其他: 线索/学生 tab 页
            TxBaseFragment fragment;
            switch (scopeType) {
                case 1:
                    fragment = ToDoSelectStudentFragment.newInstance(this, disableDataScope, forceSelect);
                    break;
                case 2:
                    fragment = SelectStudentFragment.newInstance(this, disableDataScope, forceSelect);
                    break;
                default:
                    fragment = SelectStudentPagerFragment.newInstance(this, disableDataScope, forceSelect);
                    break;
            }
            // commitAllowingStateLoss lets the add go through even after state has been saved, at
            // the cost of the transaction possibly not being kept in that saved state.
            fm.beginTransaction().add(R.id.tx_activity_select_to_do_related_student_frame, fragment, TAG).commitAllowingStateLoss();
        }
    }

    /**
     * Scope 0 falls to the default branch in onCreate and opens the two-tab pager; this variant
     * never forces a selection.
     */
    public static void startDefault(CampusContext context, TXModelConst.BoolType disableDataScope) {
        start(context, 0, disableDataScope, false);
    }

    public static void startForced(CampusContext context, TXModelConst.BoolType disableDataScope, boolean forceSelect) {
        start(context, 0, disableDataScope, forceSelect);
    }

    public static void startWithScopeOne(CampusContext context, TXModelConst.BoolType disableDataScope, boolean forceSelect) {
        start(context, 1, disableDataScope, forceSelect);
    }

    public static void startWithScopeTwo(CampusContext context, TXModelConst.BoolType disableDataScope, boolean forceSelect) {
        start(context, 2, disableDataScope, forceSelect);
    }

    public static void start(CampusContext context, int scopeType, TXModelConst.BoolType disableDataScope, boolean forceSelect) {
        Intent intent = new Intent(context.getAndroidContext(), TXCToDoSelectStudentActivity.class);
        intent.putExtra("intent.in.int.scope.type", scopeType);
        intent.putExtra("intent.in.int.disable.data.scope", disableDataScope.getValue());
        intent.putExtra("intent.in.bool.force.select", forceSelect);
        CampusUtils.putCampusToIntent(intent, context);
        context.getAndroidContext().startActivity(intent);
    }

    @Override
    public void onDestroy() {
        // Unregisters before the base teardown so the finish handlers below stop receiving events
        // once the activity is going away.
        EventUtils.unRegisterEvent(this);
        super.onDestroy();
    }

    /**
     * Any of these three selection models ends the picker. TXCToDoStudentModel is also handled by
     * the search screen, so one pick there can close both screens.
     */
    public void onEventMainThread(TXConsultListNewModel.ConsultNewModel draft) {
        finish();
    }

    public void onEventMainThread(TXCStudentItemModel draft) {
        finish();
    }

    public void onEventMainThread(TXCToDoStudentModel draft) {
        finish();
    }

    public static class SelectStudentPagerFragment extends ViewPagerTabFragment {
        /**
         * Page cache indexed by position; createPageFragment builds each entry once and then
         * returns the same instance.
         */
        public Fragment[] fragments = new Fragment[2];

        public PageSelectedListener psListener;
        public boolean forceSelect;
        public TXModelConst.BoolType disableDataScope = TXModelConst.BoolType.TRUE;

        public static SelectStudentPagerFragment newInstance(CampusContext context, TXModelConst.BoolType disableDataScope, boolean forceSelect) {
            SelectStudentPagerFragment fragment = new SelectStudentPagerFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("intent.in.int.disable.data.scope", disableDataScope.getValue());
            bundle.putBoolean("intent.in.bool.force.select", forceSelect);
            CampusUtils.putCampusToBundle(bundle, context);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public FragmentManager getChildManager() {
            return getChildFragmentManager();
        }

        @Override
        public Fragment createPageFragment(int position) {
            switch (position) {
                case 0:
                    if (fragments[0] == null) {
                        // Captures disableDataScope and forceSelect as they stand when the page is
                        // first built; before onActivityCreated they still hold TRUE and false.
                        fragments[0] = SelectStudentFragment.newInstance(this, disableDataScope, forceSelect);
                    }
                    return fragments[0];
                case 1:
                    if (fragments[1] == null) {
                        fragments[1] = ToDoSelectStudentFragment.newInstance(this, disableDataScope, forceSelect);
                    }
                    return fragments[1];
            }

            // Positions other than 0 and 1 yield null, which lines up with getPageCount returning
            // 2.
            return null;
        }

        @Override
        public int getPageCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle2(int position) {
            switch (position) {
                case 0:
                    return getString(R.string.txc_to_do_clue);
                case 1:
                    return getString(R.string.txc_to_do_student);
            }
            return "";

        }

        @Override
        public int getIndicatorWidth() {
            // The tab indicator spans the full screen width in pixels.
            return DisplayUtils.getScreenWidthPixels(getActivity());
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            if (getArguments() != null) {
                // A missing value falls back to TRUE, unlike the activity's FALSE default;
                // newInstance always writes it.
                disableDataScope = TXModelConst.BoolType.valueOf(getArguments().getInt("intent.in.int.disable.data.scope", TXModelConst.BoolType.TRUE.getValue()));
                forceSelect = getArguments().getBoolean("intent.in.bool.force.select", false);
            }
        }

        @Override
        public boolean canScroll() {
            return false;
        }

        @Override
        public void onPageSelected(int index) {
            // The base class handles the change first, then the optional listener gets the same
            // index.
            super.onPageSelected(index);
            if (psListener != null) {
                psListener.onPageSelected(index);
            }
        }
    }
}
