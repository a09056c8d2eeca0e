/*
 * Shows the lead list as one swipeable page per tab the server offers. launchWithSelection packs
 * the wanted tab id and time range into the intent, and isParamsValid reads them back into fields.
 * onCreate builds the title bar, then calls loadTabs, which asks the presenter for the tab list.
 * showTabs turns each list it gets into a tab index and puts a LeadTabsFragment in the container.
 * That fragment keeps the tabs in its arguments and builds one LeadListFragment per page.
 */
package com.baijiahulian.tianxiao.crm.sdk.ui.lead.list;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.baijiahulian.tianxiao.crm.sdk.R;
import com.baijiahulian.tianxiao.crm.sdk.model.TXCLeadTabFilterModel;
import com.baijiahulian.tianxiao.crm.sdk.ui.lead.edit.TXCLeadAddEditActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.RequestResult;
import unnamed.BaseTitleActivity;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.LeadCacheRepository;
import unnamed.LeadListFragment;
import unnamed.PresenterFactory;
import unnamed.ServiceDataRequester;
import unnamed.ToastUtil;
import unnamed.ViewPagerTabFragment;

/**
 * 线索列表: one page of leads per tab the server offers (its filters with it), opened on the tab
 * asked for; its title bar adds a lead.
 */
public class TXCLeadListActivity extends BaseTitleActivity {

    /**
     * Used as the fragment tag in showTabs.
     */
    public static final String TAG = TXCLeadListActivity.class.getSimpleName();

    /**
     * Set to -1 when the intent has no tab. showTabs then finds no matching tabId and keeps index
     * 0.
     */
    public int tabType;
    public long beginTime;
    public long endTime;
    public LeadCacheRepository presenter;

    /**
     * Passes tab -1 and zero times, so the list opens on the first tab.
     */
    public static void launch(CampusContext context) {
        launchWithSelection(context, -1, 0L, 0L);
    }

    /** Opens on the tab whose id is tabType (the first tab when there is none). */
    public static void launchWithSelection(CampusContext context, int tabType, long beginTime, long endTime) {
        Intent intent = new Intent(context.getAndroidContext(), TXCLeadListActivity.class);
        intent.putExtra("intent.tab", tabType);
        intent.putExtra("intent.begin", beginTime);
        intent.putExtra("intent.end", endTime);
        // The campus of context goes into the intent, so the new screen works in the same campus.
        CampusUtils.putCampusToIntent(intent, context);
        context.getAndroidContext().startActivity(intent);
    }

    @Override
    public boolean isParamsValid() {
        // Inflates the container that showTabs later fills through R.id.txc_fragment_container.
        // Missing extras fall back to -1 and 0, so the result is always true.
        setContentView(R.layout.txc_activity_fragment_container);
        tabType = getIntent().getIntExtra("intent.tab", -1);
        beginTime = getIntent().getLongExtra("intent.begin", 0L);
        endTime = getIntent().getLongExtra("intent.end", 0L);
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCenterTitle(getString(R.string.txc_lead_list_title));
        setDefaultBackButton();
        setRightTextButton(getString(R.string.txc_lead_list_add), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TXCLeadAddEditActivity.startAdd(TXCLeadListActivity.this);
            }
        });
        // Must be assigned before loadTabs, which calls getSearchOption on it.
        presenter = PresenterFactory.getInstance(this).getReportManager();
        loadTabs();
    }

    public final void loadTabs() {
        // The callback can run more than once, so showTabs can run again and replace the earlier
        // fragment.
        presenter.getSearchOption(this, getCampusId(), new ServiceDataRequester.ListCallback<TXCLeadTabFilterModel>() {
            @Override
            public void onListResult(RequestResult response, List<TXCLeadTabFilterModel> tabs, Object data) {
                // Drops results that arrive while isActive is false, so no toast or fragment
                // transaction runs for this screen.
                if (!isActive()) {
                    return;
                }
                // 1012020018 marks the cached options, delivered before the server's answer.
                if ((response.code == 0 || response.code == 1012020018L) && tabs != null && !tabs.isEmpty()) {
                    showTabs(tabs);
                } else if (response.code != 0 && response.code != 1012020018L) {
                    ToastUtil.showShortText(TXCLeadListActivity.this, response.message);
                }
            }
        }, null);
    }

    public final void showTabs(List<TXCLeadTabFilterModel> tabs) {
        // The loop has no break, so with duplicate ids the last match wins. Ids [3,5,5] with
        // tabType 5 give index 2, and tabType -1 gives 0.
        int selected = 0;
        for (int i = 0; i < tabs.size(); i++) {
            if (tabs.get(i).tabId == tabType) {
                selected = i;
            }
        }
        // Copied into an ArrayList because the fragment stores the tabs with putSerializable.
        LeadTabsFragment fragment = LeadTabsFragment.newInstance(this, new ArrayList<>(tabs), selected);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.txc_fragment_container, fragment, TAG)
                .commitAllowingStateLoss();
    }

    /**
     * A pager of lead lists, one page per tab, whose first shown page is selected.
     */
    public static class LeadTabsFragment extends ViewPagerTabFragment {

        public ArrayList<TXCLeadTabFilterModel> tabs;
        public int selected;

        /**
         * Keeps everything in the arguments Bundle, so a fragment rebuilt by the system gets the
         * same tabs and selection back.
         */
        public static LeadTabsFragment newInstance(CampusContext context, ArrayList<TXCLeadTabFilterModel> tabs, int selected) {
            LeadTabsFragment fragment = new LeadTabsFragment();
            Bundle args = new Bundle();
            args.putSerializable("intent.tabs", tabs);
            args.putInt("intent.selected", selected);
            CampusUtils.putCampusToBundle(args, context);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // An unchecked cast that relies on newInstance having stored an ArrayList of tab
            // models under this key.
            tabs = (ArrayList<TXCLeadTabFilterModel>) getArguments().getSerializable("intent.tabs");
            selected = getArguments().getInt("intent.selected", 0);
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            // Runs after super.onActivityCreated, so the pager is set up before it jumps to the
            // chosen page.
            viewPager.setCurrentItem(selected);
        }

        @Override
        public int getPageCount() {
            return tabs.size();
        }

        @Override
        public Fragment createPageFragment(int position) {
            // Each page gets its own tab model, which carries that page's filter and sort options.
            return LeadListFragment.newInstance(this, tabs.get(position));
        }

        @Override
        public CharSequence getPageTitle2(int position) {
            return tabs.get(position).tabName;
        }
    }
}
