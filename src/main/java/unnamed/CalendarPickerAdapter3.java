/*
 * Calendar presenter over CalendarDay cells that builds every cell as a DayCellHolder tied to this
 * presenter, creates a CalendarPresenter2 from the start and end dates in initSubViews, and
 * reports calendar type 0.
 */
package unnamed;

import android.content.Context;

import com.baijiahulian.tianxiao.ui.calendar.model.TXCalendarPickerModel;

public class CalendarPickerAdapter3 extends BaseCalendarPresenter<CalendarDay> {

    public CalendarPickerAdapter3(Context mContext, DateFormatter mStartDate, DateFormatter mEndDate, DateFormatter mMinDate, DateFormatter mMaxDate, ItemClickListener<TXCalendarPickerModel> mListener) {
        super(mContext, mStartDate, mEndDate, mMinDate, mMaxDate, mListener);
    }

    @Override
    public CellHolder<CalendarDay> onCreateCell(int viewType) {
        return new DayCellHolder(this);
    }

    @Override
    public void initSubViews() {
        new CalendarPresenter2(this, mStartDate, mEndDate);
    }

    @Override
    public int getCalendarType() {
        return 0;
    }


}
