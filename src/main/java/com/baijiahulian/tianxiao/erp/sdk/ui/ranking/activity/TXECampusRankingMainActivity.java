/*
 * Shows one ranking per tab in a pager, all filtered to the same calendar month, with a month
 * label that opens a picker. isParamsValid inflates the layout and passes its views to initViews.
 * initViews sets month to now, builds the pages from addFragments, wires the pager and tabs, and
 * shows the month. Picking a month rewrites month, then sends the new first-to-last-millisecond
 * range to every page. Subclasses change the layout, title and tab set by overriding
 * isParamsValid, getTitleRes and addFragments. month is saved and restored across recreation as
 * epoch millis.
 */
package com.baijiahulian.tianxiao.erp.sdk.ui.ranking.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;

import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.views.PagerSlidingTabStrip;
import com.baijiahulian.tianxiao.views.UnScrollViewPager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import unnamed.BaseTitleActivity;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.DateFormatter;
import unnamed.RankingFragment;
import unnamed.TxeActivityCampusRankingMainBindingImpl;
import unnamed.CampusRankingIncomeFragment;
import unnamed.RankingStudentCountFragment;
import unnamed.RankingStudentTimesFragment;

/**
 * 校区排行: one tab per ranking (student count, student times, income), all for the chosen month.
 */
public class TXECampusRankingMainActivity extends BaseTitleActivity {

    /** Scope sent with the rankings that take one; -1 is the fragments' own "all" default. */
    public static final int SCOPE_ALL = -1;

    /**
     * Kept from initViews; dateText is rewritten by showMonth each time month changes.
     */
    public UnScrollViewPager viewPager;
    public TextView dateText;
    /**
     * Parallel to titles: index i is page i and its tab title. The adapter swaps entries for the
     * instances the FragmentManager actually holds.
     */
    public final List<RankingFragment<?>> fragments = new ArrayList<>();
    public final List<String> titles = new ArrayList<>();
    /**
     * Holds any instant in the chosen month; monthStart and monthEnd derive the range from it. It
     * is created in initViews, so it is null until initViews runs.
     */
    public Calendar month;

    public static void launch(CampusContext context) {
        Intent intent = new Intent(context.getAndroidContext(), TXECampusRankingMainActivity.class);
        CampusUtils.putCampusToIntent(intent, context);
        context.getAndroidContext().startActivity(intent);
    }

    @Override
    public boolean isParamsValid() {
        // initViews creates month and fills fragments, so it has to run before onCreate's restore
        // step reads month.
        TxeActivityCampusRankingMainBindingImpl binding = DataBindingUtil.setContentView(this, R.layout.txe_activity_campus_ranking_main);
        // The binding's field names do not follow the ids: container is ll_date, tabStrip pager_tab,
        // titleText tv_date, subtitleText tv_date_type and viewPager vp_ranking.
        initViews(binding.tabStrip, binding.viewPager, binding.container, binding.tvDateType, binding.tvDate);
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDefaultBackButton();
        // getTitleRes is the subclass hook that gives each ranking page its own title.
        setTitleText(getString(getTitleRes()));
        // month already holds now (from initViews), so a saved month overwrites it and the label
        // is redrawn. The pages keep the range they were built with.
        if (savedInstanceState != null && savedInstanceState.containsKey("month")) {
            month.setTimeInMillis(savedInstanceState.getLong("month"));
            showMonth();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved as epoch millis and read back by onCreate under the same key.
        outState.putLong("month", month.getTimeInMillis());
    }

    public int getTitleRes() {
        return R.string.txe_campus_ranking_title;
    }

    /**
     * Default tab set: student count, student times, income, each starting on the given range with
     * SCOPE_ALL. Tabs appear in the order they are added.
     */
    public void addFragments(DateFormatter start, DateFormatter end) {
        addFragment(getString(R.string.txe_ranking_tab_student_count), RankingStudentCountFragment.newInstance(start, end, SCOPE_ALL, this));
        addFragment(getString(R.string.txe_ranking_tab_student_times), RankingStudentTimesFragment.newInstance(start, end, SCOPE_ALL, this));
        addFragment(getString(R.string.txe_ranking_tab_income), CampusRankingIncomeFragment.newInstance4(start, end, SCOPE_ALL, this));
    }

    public void addFragment(String title, RankingFragment<?> fragment) {
        // titles and fragments are always appended together so their indexes stay aligned.
        titles.add(title);
        fragments.add(fragment);
    }

    public void initViews(PagerSlidingTabStrip tabStrip, UnScrollViewPager viewPager, View dateLayout, TextView dateTypeText, TextView dateText) {
        this.viewPager = viewPager;
        this.dateText = dateText;
        // Starts at the current month; restoring saved state may replace it later.
        month = Calendar.getInstance();
        addFragments(monthStart(), monthEnd());
        // The limit equals the page count, so every page stays alive once created and receives
        // month changes directly.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // After recreation the FragmentManager may return a restored fragment instead of
                // the one built in addFragments. Storing it keeps the month loop in pickMonth
                // aimed at the live pages.
                RankingFragment<?> fragment = (RankingFragment<?>) super.instantiateItem(container, position);
                fragments.set(position, fragment);
                return fragment;
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }
        });
        tabStrip.setViewPager(viewPager);
        dateTypeText.setText(R.string.txe_ranking_date_type_month);
        showMonth();
        // Both the date row and the date text open the same month picker.
        dateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickMonth();
            }
        });
        dateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickMonth();
            }
        });
    }

    public void pickMonth() {
        // The picker opens on the first day of the stored month; only the year and month it
        // returns are used.
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // All three fields are set together, so the day is always 1. A stored day 31
                // therefore cannot roll into the next month when a 30-day month is chosen.
                month.set(year, monthOfYear, 1);
                showMonth();
                DateFormatter start = monthStart();
                DateFormatter end = monthEnd();
                // Every page gets the same new range and keeps its own studentScope.
                for (RankingFragment<?> fragment : fragments) {
                    // A page not created yet reads the new range from its arguments.
                    if (fragment.startDate != null && fragment.endDate != null) {
                        fragment.updateFilter(start, end, fragment.studentScope);
                    } else {
                        fragment.setArguments(RankingFragment.createArguments(start, end, fragment.studentScope, TXECampusRankingMainActivity.this));
                    }
                }
            }
        }, month.get(Calendar.YEAR), month.get(Calendar.MONTH), 1).show();
    }

    public void showMonth() {
        // Shows only year and month (yyyy-MM) in the default locale.
        dateText.setText(new SimpleDateFormat("yyyy-MM", Locale.getDefault()).format(month.getTime()));
    }

    public DateFormatter monthStart() {
        // Clone, because month is shared state and has to keep its value.
        Calendar calendar = (Calendar) month.clone();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return new DateFormatter(calendar.getTimeInMillis());
    }

    public DateFormatter monthEnd() {
        Calendar calendar = (Calendar) month.clone();
        // getActualMaximum gives 28 to 31 for the month. For a leap-year February this is 29, so
        // the range ends on day 29 at 23:59:59.999.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);
        return new DateFormatter(calendar.getTimeInMillis());
    }
}
