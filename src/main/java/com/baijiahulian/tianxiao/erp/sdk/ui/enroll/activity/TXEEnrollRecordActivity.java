/*
 * Shows the enrollment-record screen: a titled page with a search menu item and a five-tab pager
 * of record lists, one tab per record status. start puts the campus into an Intent and launches
 * the activity. onCreate then adds the tab fragment to the container unless one was restored from
 * saved state. The nested tab fragment builds each page lazily in createPageFragment, keeps one
 * list fragment per position, and reads its tab titles from a string array.
 */
package com.baijiahulian.tianxiao.erp.sdk.ui.enroll.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;

import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.constants.TXErpModelConst;

import unnamed.AppContextHolder;
import unnamed.BaseTitleActivity;
import unnamed.CampusUtils;
import unnamed.CampusContext;
import unnamed.EnrollRecordListFragment;
import unnamed.ViewPagerTabFragment;


public class TXEEnrollRecordActivity extends BaseTitleActivity {

    public static void start(CampusContext campus) {
        Intent intent = new Intent(campus.getAndroidContext(), TXEEnrollRecordActivity.class);
        CampusUtils.putCampusToIntent(intent, campus);
        campus.getAndroidContext().startActivity(intent);
    }

    @Override
    public boolean isParamsValid() {
        // The layout is set here as a side effect, and the launch parameters are always accepted.
        setContentView(R.layout.txe_activity_enroll_record);
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupFragments();
    }

    public final void setupFragments() {
        setupToolbar();

        // The tab fragment is added only when the container does not already hold one restored
        // from saved state.
        if (getSupportFragmentManager().findFragmentById(R.id.txe_fragment_container) == null) {
            EnrollRecordTabFragment tabFragment = EnrollRecordTabFragment.newInstance(this);
            getSupportFragmentManager().beginTransaction().add(R.id.txe_fragment_container, tabFragment).commit();
        }
    }

    public final void setupToolbar() {
        setBackTitle(getString(R.string.txe_enroll_record));
        // A single menu item with id 0, type 2 and the search icon; the listener ignores which
        // item was clicked because there is only one.
        MenuItem[] menuItems = {new MenuItem()};
        menuItems[0].id = 0;
        menuItems[0].iconRes = R.drawable.tx_ic_search_blue_u2;
        menuItems[0].type = 2;
        setCustomMenuItems(menuItems, new OnMenuClickListener() {
            @Override
            public void onMenuClick(int i, Object menuItem) {
                //小菜单启动搜索页面
                TXEEnrollRecordSearchActivity.start(TXEEnrollRecordActivity.this);
            }
        });
    }

    /**
     * Pager fragment with five pages; positions 0 to 4 map in order to the status constants all,
     * waiting enroll, waiting pay, completed and cancelled.
     */
    public static class EnrollRecordTabFragment extends ViewPagerTabFragment {
        /**
         * One slot per page, so repeated createPageFragment calls for a position return the same
         * list fragment; its size must match getPageCount.
         */
        public Fragment [] fragmentCache = new Fragment [5];
        /**
         * Read through the application context when the fragment object is constructed, before it
         * is attached; entry i is the title of page i, so the array needs at least five entries.
         */
        public String [] tabTitles = AppContextHolder.getInstance().getContext().getResources().getStringArray(R.array.txe_enroll_record_catogory);

        public static EnrollRecordTabFragment newInstance(CampusContext campus) {
            EnrollRecordTabFragment fragment = new EnrollRecordTabFragment();
            Bundle args = new Bundle();
            CampusUtils.putCampusToBundle(args, campus);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public int getPageCount() {
            return 5;
        }

        @Override
        public FragmentManager getChildManager() {
            return getChildFragmentManager();
        }

        @Override
        public Fragment createPageFragment(int position) {
            // Each case creates the list fragment for its status only on the first request and
            // stores it; a position outside 0 to 4 skips creation, and the array read below then
            // throws an index exception.
            switch (position) {
                case 0://全部
                    if (fragmentCache[position] == null) {
                        fragmentCache[position] = EnrollRecordListFragment.newInstance(TXErpModelConst.EnrollRecordStatus.STATUS_ALL.getValue(), EnrollRecordTabFragment.this);
                    }
                    break;
                case 1: //待报名
                    if (fragmentCache[position] == null) {
                        fragmentCache[position] = EnrollRecordListFragment.newInstance(TXErpModelConst.EnrollRecordStatus.STATUS_WAITING_ENROLL.getValue(), EnrollRecordTabFragment.this);
                    }
                    break;
                case 2: // 待缴费
                    if (fragmentCache[position] == null) {
                        fragmentCache[position] = EnrollRecordListFragment.newInstance(TXErpModelConst.EnrollRecordStatus.STATUS_WAITING_PAY.getValue(), EnrollRecordTabFragment.this);
                    }
                    break;
                case 3://已完成
                    if (fragmentCache[position] == null) {
                        fragmentCache[position] = EnrollRecordListFragment.newInstance(TXErpModelConst.EnrollRecordStatus.STATUS_HAVE_COMPLETE.getValue(), EnrollRecordTabFragment.this);
                    }
                    break;
                case 4://已取消
                    if (fragmentCache[position] == null) {
                        fragmentCache[position] = EnrollRecordListFragment.newInstance(TXErpModelConst.EnrollRecordStatus.STATUS_HAVE_CANCEL.getValue(), EnrollRecordTabFragment.this);
                    }
                    break;
                default:
            }
            return fragmentCache[position];
        }

        @Override
        public View getPageTabView(int position) {
            // Picks the tab shape by position: a standalone shape when there is one page, end
            // shapes for the first and last, and a middle shape otherwise; with five pages, 0 gets
            // left, 4 gets right and 1 to 3 get middle.
            if (getPageCount() == 1) {
                return LayoutInflater.from(getActivity()).inflate(R.layout.txe_layout_tab_item_with_blue, null);
            } else if (position == 0) {
                return LayoutInflater.from(getActivity()).inflate(R.layout.txe_layout_tab_item_left_with_blue, null);
            } else if (position == getPageCount() - 1) {
                return LayoutInflater.from(getActivity()).inflate(R.layout.txe_layout_tab_item_right_with_blue, null);
            } else {
                return LayoutInflater.from(getActivity()).inflate(R.layout.txe_layout_tab_item_middle_with_blue, null);
            }

        }

        @Override
        public CharSequence getPageTitle2(int position) {
            return tabTitles[position];
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            // A limit of five with five pages keeps every page alive off screen, so switching tabs
            // does not destroy list fragments or their loaded data.
            viewPager.setOffscreenPageLimit(5);
        }
    }
}
