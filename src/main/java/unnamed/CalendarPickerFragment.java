/*
 * Hosts a tabbed pager of date-range pickers (day, week, month, year, custom) and decides which
 * tabs exist from a bit mask of flags. The factory methods pack the campus, initial tab type,
 * start and end dates, min and max bounds and the flags into arguments. prepareView unpacks them,
 * gives consecutive tab indexes to the enabled flags and allocates the page cache, which
 * createPageFragment then fills lazily. Every page gets the shared listener, and only the
 * initially selected page receives the start and end dates.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;

import com.baijiahulian.tianxiao.base.R;

public class CalendarPickerFragment extends ViewPagerTabFragment {

    /**
     * Each flag is its own bit (1, 2, 4, 8, 16), so any set of tabs can be combined with | into
     * configFlags.
     */
    public static final int FLAG_DAY = 1;
    public static final int FLAG_WEEK = 1 << 1;
    public static final int FLAG_MONTH = 1 << 2;
    public static final int FLAG_YEAR = 1 << 3;
    public static final int FLAG_CUSTOM = 1 << 4;

    /**
     * Argument keys written by newInstanceWithFlags and read back under the same names by
     * prepareView.
     */
    private static final String INTENT_TYPE = "intent.type";
    private static final String INTENT_MIN_DATE = "intent.min.date";
    private static final String INTENT_MAX_DATE = "intent.max.date";
    private static final String INTENT_START_DATE = "intent.start.date";
    private static final String INTENT_END_DATE = "intent.end.date";
    private static final String INTENT_CONFIG_FLAG = "intent.config.flag";

    /**
     * Initial tab type from the arguments: 0 day, 1 week, 2 month, 3 year, 4 custom, as mapped in
     * prepareView.
     */
    private int type;
    /**
     * Pager position of the tab that opens first; only the page at this position receives
     * startDate and endDate.
     */
    private int defaultPosition;
    private DateFormatter startDate;
    private DateFormatter endDate;
    private DateFormatter minDate;
    private DateFormatter maxDate;
    /**
     * Position that was selected before the latest onPageSelected call; it starts at 0.
     */
    private int currentPosition;

    /**
     * Lazily filled page cache of length pageCount, allocated in prepareView; createPageFragment
     * indexes it, so prepareView must have run first.
     */
    private BaseCalendarFragment[] pages;

    private int pageCount = 5;
    /**
     * Pager position of each tab, or -1 when its flag is off; prepareView numbers enabled tabs in
     * the fixed order day, week, month, year, custom.
     */
    private int dayIndex = -1;
    private int weekIndex = -1;
    private int monthIndex = -1;
    private int yearIndex = -1;
    private int customIndex = -1;
    private int configFlags = FLAG_DAY | FLAG_WEEK | FLAG_MONTH | FLAG_YEAR | FLAG_CUSTOM;

    private PairChangeListener listener;

    public static CalendarPickerFragment newInstance(CampusContext context, int type, DateFormatter start, DateFormatter end,
                                                     DateFormatter minDate, DateFormatter maxDate) {
        // Same as newInstanceWithFlags with every tab enabled.
        return newInstanceWithFlags(context, type, start, end, minDate, maxDate, FLAG_DAY | FLAG_WEEK | FLAG_MONTH | FLAG_YEAR | FLAG_CUSTOM);
    }

    public static CalendarPickerFragment newInstanceWithFlags(CampusContext context, int type, DateFormatter start, DateFormatter end,
                                                              DateFormatter minDate, DateFormatter maxDate, int configFlags) {
        Bundle args = new Bundle();
        CampusUtils.putCampusToBundle(args, context);
        args.putInt(INTENT_TYPE, type);
        args.putSerializable(INTENT_START_DATE, start);
        args.putSerializable(INTENT_END_DATE, end);
        args.putSerializable(INTENT_MIN_DATE, minDate);
        args.putSerializable(INTENT_MAX_DATE, maxDate);
        args.putInt(INTENT_CONFIG_FLAG, configFlags);
        CalendarPickerFragment fragment = new CalendarPickerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setListener(PairChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.tx_fragment_calendar_picker;
    }

    @Override
    public int getPageCount() {
        return pageCount;
    }

    @Override
    public Fragment createPageFragment(int position) {
        // An out-of-range position falls back to page 0 instead of indexing outside pages.
        if (position < 0 || position >= getPageCount())
            position = 0;
        // Each position is built once and then reused from pages.
        if (pages[position] == null) {
            // Matching is by computed index, so a disabled tab at -1 never matches a valid
            // position; a position matching none of them gets the day list.
            if (position==dayIndex) {
                pages[position] = DateRangeListFragment.newInstance(this, minDate, maxDate);
            } else if (position==weekIndex) {
                pages[position] = WeekRangeFragment.newInstance(this, minDate, maxDate);
            } else if (position==monthIndex) {
                pages[position] = DateRangePickerFragment.newInstance(this, minDate, maxDate);
            } else if (position==yearIndex) {
                pages[position] = DateRangeFragment.newInstance(this, minDate, maxDate);
            } else if (position==customIndex) {
                pages[position] = CustomDateRangeFragment.newInstance(this, minDate, maxDate);
            } else {
                pages[position] = DateRangeListFragment.newInstance(this, minDate, maxDate);
            }
            // Passes whatever listener holds now, so setListener has to be called before the pages
            // are created for them to report to it.
            pages[position].setCalendarListener(listener);
            // With all flags and type 1, defaultPosition is 1, so only the week page starts with
            // startDate and endDate.
            if (position == defaultPosition)
                pages[position].setDateArguments(startDate, endDate);
        }
        return pages[position];
    }

    @Override
    public CharSequence getPageTitle2(int position) {
        // Titles follow the same index mapping as createPageFragment, with the day title as
        // fallback.
        if (position==dayIndex)
            return getString(R.string.tx_day);
        else if (position==weekIndex)
            return getString(R.string.tx_week);
        else if (position==monthIndex)
            return getString(R.string.tx_month);
        else if (position==yearIndex)
            return getString(R.string.tx_year);
        else if (position==customIndex)
            return getString(R.string.tx_custom);
        else
            return getString(R.string.tx_day);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // An off-screen limit of pageCount on each side covers every tab, so scrolling away does
        // not tear down a page.
        viewPager.setOffscreenPageLimit(pageCount);
        viewPager.setCurrentItem(defaultPosition, false);
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);

        // currentPosition still holds the previous page here, so this runs when the user leaves
        // the custom tab, not when entering it.
        if (currentPosition == customIndex) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (type == 4) { // initial type is custom: restore the start and end dates
                        pages[customIndex].refreshDateRange(startDate, endDate);
                    } else {
                        // Any other initial type clears the custom page's range once it has been
                        // left.
                        pages[customIndex].refreshDateRange(null, null);
                    }
                }
            }, 200L);
        }

        // Updated last so the check above sees the page being left.
        currentPosition = position;
    }

    @Override
    public boolean canScroll() {
        return true;
    }

    @Override
    public void prepareView() {
        super.prepareView();

        // Without arguments the field defaults stay: type 0, null dates and all five flags.
        Bundle args = getArguments();
        if (args != null) {
            type = args.getInt(INTENT_TYPE, 0);
            startDate = (DateFormatter) args.getSerializable(INTENT_START_DATE);
            endDate = (DateFormatter) args.getSerializable(INTENT_END_DATE);
            minDate = (DateFormatter) args.getSerializable(INTENT_MIN_DATE);
            maxDate = (DateFormatter) args.getSerializable(INTENT_MAX_DATE);
            configFlags = args.getInt(INTENT_CONFIG_FLAG, configFlags);
        }
        // Example: flags FLAG_WEEK | FLAG_CUSTOM (2 | 16 = 18) give weekIndex 0, customIndex 1 and
        // pageCount 2, while dayIndex, monthIndex and yearIndex stay -1.
        pageCount = 0;
        if (hasFlag(FLAG_DAY)) {
            dayIndex = pageCount++;
        }
        if (hasFlag(FLAG_WEEK)){
            weekIndex = pageCount++;
        }
        if (hasFlag(FLAG_MONTH)){
            monthIndex = pageCount++;
        }
        if (hasFlag(FLAG_YEAR)){
            yearIndex = pageCount++;
        }
        if (hasFlag(FLAG_CUSTOM)){
            customIndex = pageCount++;
        }

        // An unknown type keeps position 0; a known type whose tab is disabled copies that tab's
        // index of -1.
        defaultPosition = 0;
        switch (type) {
            case 0:
                defaultPosition = dayIndex;
                break;
            case 1:
                defaultPosition = weekIndex;
                break;
            case 2:
                defaultPosition = monthIndex;
                break;
            case 3:
                defaultPosition = yearIndex;
                break;
            case 4:
                defaultPosition = customIndex;
                break;
            default:
                break;
        }
        // Sized after counting, so the array holds one slot per enabled tab.
        pages = new BaseCalendarFragment[pageCount];
    }

    private boolean hasFlag(int flag) {
        // Comparing with flag itself rather than with zero makes a multi-bit argument require all
        // of its bits; for the single-bit constants both tests agree.
        return (configFlags & flag) == flag;
    }
}
