/*
 * Calendar fragment for choosing a date range. newInstance packs the campus context and the
 * minimum and maximum dates into its arguments. The fragment then reports calendar type 2, creates
 * a MonthCalendarPresenter from minDate and maxDate once the range is ready, and builds a
 * CalendarYearCell for every cell request.
 */
package unnamed;

import android.os.Bundle;

public class DateRangePickerFragment extends BaseCalendarFragment<CalendarYearModel> implements DateRangeView<CalendarYearModel>, CellFactory<CalendarYearModel>, CalendarController {

    public static DateRangePickerFragment newInstance(CampusContext campusContext, DateFormatter min, DateFormatter max) {
        DateRangePickerFragment instance = new DateRangePickerFragment();
        Bundle bundle = new Bundle();
        CampusUtils.putCampusToBundle(bundle, campusContext);
        // Both dates are stored as Serializable under these exact keys, so any code reading them
        // back must use the same keys.
        bundle.putSerializable("intent.min.date", min);
        bundle.putSerializable("intent.max.date", max);
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    public int getCalendarType() {
        return 2;
    }

    @Override
    public void onDateRangeReady() {
        new MonthCalendarPresenter(this, minDate, maxDate);
    }

    @Override
    public CellHolder<CalendarYearModel> onCreateCell(int type) {
        // The type argument is ignored; every cell type gets the same kind of cell.
        return new CalendarYearCell(this);
    }
}
