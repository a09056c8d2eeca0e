/*
 * Builds a vertical layout in code: a row of day and week tabs over a CalendarView. Each picked
 * date becomes a TXCalendarPickerModel range for the listener. The mode field decides between a
 * one-day and a one-week range. It is set from the flags in the constructor and changed by tab
 * clicks and updateSelection, and refreshTabs repaints the tabs after each change. The popup is
 * dismissed before the listener runs.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CalendarView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baijiahulian.tianxiao.base.R;
import com.baijiahulian.tianxiao.ui.calendar.model.TXCalendarPickerModel;
import com.baijiahulian.tianxiao.views.dropDownMenu.TXDropDownMenu;

import java.util.Calendar;

/**
 * Date filter shown in a tab of a drop-down menu (TXEMakeupMainActivity): a calendar between the
 * min and max date, with the pages chosen by CalendarPickerFragment's FLAG_* bits (day, week).
 * Picking a date hands that day (type 0) or its week, Monday to Sunday (type 1), to the listener and
 * closes the menu.
 */
public class CalendarPickerController {

    /** The bits of CalendarPickerFragment's configFlags for its day and week pages. */
    public static final int FLAG_DAY = 1;
    /**
     * FLAG_WEEK is the second bit, so configFlags 3 offers both pages, 1 only the day page and 2
     * only the week page.
     */
    public static final int FLAG_WEEK = 1 << 1;

    public Context context;
    public TXDropDownMenu dropDownMenu;
    public int configFlags;
    /** Tab of the menu this picker belongs to, set by updateSelection. */
    public int position;
    /** FLAG_DAY or FLAG_WEEK. */
    public int mode;
    public LinearLayout rootView;
    public CalendarView calendarView;
    public TextView dayTab;
    public TextView weekTab;
    public ItemClickListener<TXCalendarPickerModel> listener;

    public CalendarPickerController(Context context, TXDropDownMenu dropDownMenu, DateFormatter minDate, DateFormatter maxDate, int configFlags) {
        this.context = context;
        this.dropDownMenu = dropDownMenu;
        this.configFlags = configFlags;
        // Day wins when its bit is set: flags 3 start on the day page and flags 2 on the week
        // page. With neither bit set, both tabs are hidden and mode is FLAG_WEEK.
        this.mode = (configFlags & FLAG_DAY) != 0 ? FLAG_DAY : FLAG_WEEK;

        rootView = new LinearLayout(context);
        rootView.setOrientation(LinearLayout.VERTICAL);
        rootView.setBackgroundColor(context.getResources().getColor(R.color.TX_CO_WHITE));
        LinearLayout tabs = new LinearLayout(context);
        tabs.setOrientation(LinearLayout.HORIZONTAL);
        dayTab = addTab(tabs, R.string.tx_day, FLAG_DAY);
        weekTab = addTab(tabs, R.string.tx_week, FLAG_WEEK);
        rootView.addView(tabs, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        calendarView = new CalendarView(context);
        // Each bound is applied only when given, as the start of that day in milliseconds; a null
        // bound keeps CalendarView's own limit.
        if (minDate != null) {
            calendarView.setMinDate(minDate.getDayStartMillis());
        }
        if (maxDate != null) {
            calendarView.setMaxDate(maxDate.getDayStartMillis());
        }
        calendarView.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
            @Override
            public void onSelectedDayChange(CalendarView view, int year, int month, int dayOfMonth) {
                Calendar calendar = Calendar.getInstance();
                // clear() zeroes the time fields first, so the built instant is local midnight of
                // the picked day and not that day at the current clock time. The month arrives
                // zero-based, as Calendar.set expects.
                calendar.clear();
                calendar.set(year, month, dayOfMonth);
                onDatePicked(new DateFormatter(calendar.getTimeInMillis()));
            }
        });
        rootView.addView(calendarView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        refreshTabs();
    }

    private TextView addTab(LinearLayout tabs, int textRes, final int flag) {
        TextView tab = new TextView(context);
        tab.setText(textRes);
        tab.setGravity(Gravity.CENTER);
        int padding = (int) context.getResources().getDimension(R.dimen.tx_cell_space_10);
        tab.setPadding(padding, padding, padding, padding);
        tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tab click changes only the mode; the range reported follows whatever mode is
                // set at the time a date is picked.
                mode = flag;
                refreshTabs();
            }
        });
        // Only the pages of the flags given are offered.
        tab.setVisibility((configFlags & flag) != 0 ? View.VISIBLE : View.GONE);
        tabs.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return tab;
    }

    private void refreshTabs() {
        dayTab.setSelected(mode == FLAG_DAY);
        weekTab.setSelected(mode == FLAG_WEEK);
        int selected = context.getResources().getColor(R.color.TX_CO_BLUE);
        int normal = context.getResources().getColor(R.color.TX_CO_BLACK);
        dayTab.setTextColor(mode == FLAG_DAY ? selected : normal);
        weekTab.setTextColor(mode == FLAG_WEEK ? selected : normal);
    }

    public final void onDatePicked(DateFormatter day) {
        TXCalendarPickerModel model;
        if (mode == FLAG_WEEK) {
            Calendar calendar = Calendar.getInstance();
            // The week start comes from DateFormatter.getWeekStart. Adding 7 days and then taking
            // away one second gives the last second of the week's final day, e.g. a start at
            // Monday 00:00:00 ends at Sunday 23:59:59.
            calendar.setTimeInMillis(day.getWeekStart());
            DateFormatter start = new DateFormatter(calendar.getTimeInMillis());
            calendar.add(Calendar.DATE, 7);
            calendar.add(Calendar.SECOND, -1);
            model = new TXCalendarPickerModel(1, start, new DateFormatter(calendar.getTimeInMillis()));
        } else {
            DateFormatter start = new DateFormatter(day.getDayStartMillis());
            // The end is the day start plus 24 hours less 1000 ms, so a start at 00:00:00 ends at
            // 23:59:59 of the same day.
            model = new TXCalendarPickerModel(0, start, new DateFormatter(start.getDayStartMillis() + 24L * 3600 * 1000 - 1000));
        }
        dropDownMenu.dismissPopup();
        if (listener != null) {
            listener.onItemClick(model);
        }
    }

    public void setListener(ItemClickListener<TXCalendarPickerModel> listener) {
        this.listener = listener;
    }

    public int getPosition() {
        return position;
    }

    /**
     * Called when the tab opens: remembers the tab and shows the current filter's first day, on the
     * week page when the filter spans more than one day.
     */
    public void updateSelection(int position, TXCalendarPickerModel selected) {
        this.position = position;
        if (selected != null && selected.startDate != null) {
            // A multi-day filter chooses week and a one-day filter chooses day, but only when that
            // page is offered; otherwise the mode is left as it was.
            if (selected.type != 0 && (configFlags & FLAG_WEEK) != 0) {
                mode = FLAG_WEEK;
            } else if (selected.type == 0 && (configFlags & FLAG_DAY) != 0) {
                mode = FLAG_DAY;
            }
            long day = selected.startDate.getDayStartMillis();
            // The day is shown only when it lies within the calendar's min and max dates;
            // otherwise the view keeps its current date. setDate is asked not to animate and to
            // centre the day.
            if (day >= calendarView.getMinDate() && day <= calendarView.getMaxDate()) {
                calendarView.setDate(day, false, true);
            }
        }
        refreshTabs();
    }

    public View getRootView() {
        return rootView;
    }
}
