/*
 * Calendar fragment of type 0 that shows each item in a day cell and, once its date range is
 * ready, hands itself and the range bounds to a new CalendarPresenter2. newInstance stores the
 * campus and the min and max dates in the arguments bundle.
 */
package unnamed;

import android.os.Bundle;

public class DateRangeListFragment extends BaseCalendarFragment<CalendarDay>
{
    public DateRangeListFragment() {
        super();
    }
    
    @Override
    public int getCalendarType() {
        return 0;
    }
    
    @Override
    public CellHolder<CalendarDay> onCreateCell(final int viewType) {
        // Every view type gets the same kind of DayCellHolder, tied to this fragment.
        return new DayCellHolder(this);
    }
    
    public static DateRangeListFragment newInstance(final CampusContext context, final DateFormatter minDate, final DateFormatter maxDate) {
        final DateRangeListFragment dateRangeListFragment = new DateRangeListFragment();
        final Bundle arguments = new Bundle();
        CampusUtils.putCampusToBundle(arguments, context);
        arguments.putSerializable("intent.min.date", minDate);
        arguments.putSerializable("intent.max.date", maxDate);
        dateRangeListFragment.setArguments(arguments);
        return dateRangeListFragment;
    }
    
    @Override
    public void onDateRangeReady() {
        new CalendarPresenter2(this, this.minDate, this.maxDate);
    }
}
