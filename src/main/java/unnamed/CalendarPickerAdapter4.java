/*
 * Builds a year-level calendar picker on top of BaseCalendarPresenter, with CalendarPickerCell
 * cells bound to this adapter and sub-views from a MonthCalendarPresenter given the start and end
 * dates.
 */
package unnamed;

import android.content.Context;

import com.baijiahulian.tianxiao.ui.calendar.model.TXCalendarPickerModel;

public class CalendarPickerAdapter4 extends BaseCalendarPresenter<CalendarYearModel> {

	public CalendarPickerAdapter4(Context mContext, DateFormatter startDate, DateFormatter endDate, DateFormatter minDate, DateFormatter maxDate, ItemClickListener<TXCalendarPickerModel> clickListener) {
		super(mContext, startDate, endDate, minDate, maxDate, clickListener);
	}

	@Override
	public CellHolder<CalendarYearModel> onCreateCell(int type) {
		// A new cell is made on every call and the type argument is ignored, so every cell is the
		// same kind.
		return new CalendarPickerCell(this);
	}

	@Override
	public void initSubViews() {
		// The new presenter is not stored here, so anything it does with this adapter must be set
		// up when it is constructed.
		new MonthCalendarPresenter(this, mStartDate, mEndDate);
	}

	@Override
	public int getCalendarType() {
		return 2;
	}
}
