/*
 * A calendar fragment for picking within a date range. newInstance puts the campus and the min and
 * max DateFormatter values into its arguments. Once onDateRangeReady is called, a
 * MonthPickerPresenter is built with this fragment as its view. Each cell is a CalendarCellHolder.
 */
package unnamed;

import android.os.Bundle;

public class DateRangeFragment extends BaseCalendarFragment<CalendarYearModel>
        implements DateRangeView<CalendarYearModel>, CellFactory<CalendarYearModel>, CalendarController {
    public static DateRangeFragment newInstance(CampusContext param, DateFormatter min, DateFormatter max) {
        DateRangeFragment fragment = new DateRangeFragment();
        Bundle bundle = new Bundle();
        CampusUtils.putCampusToBundle(bundle, param);
        bundle.putSerializable("intent.min.date", min);
        bundle.putSerializable("intent.max.date", max);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCalendarType() {
        return 3;
    }

    @Override
    public void onDateRangeReady() {
        new MonthPickerPresenter(this, this.minDate, this.maxDate);
    }

    @Override
    public CellHolder<CalendarYearModel> onCreateCell(int viewType) {
        return new CalendarCellHolder(this);
    }
}
