/*
 * Stacks a DatePicker above a 24-hour TimePicker in an AlertDialog and opens them on selectedDate,
 * else startDate, else the current moment. The fields must be set before onCreateDialog runs. On
 * confirm the picked date and time are combined into one Date, stored in selectedDate so a later
 * dialog reopens on it, and passed to the listener.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import com.baijiahulian.tianxiao.marketing.sdk.R;

import java.util.Calendar;
import java.util.Date;

/**
 * Picks a date and a time of day (the start and end times of marketing activities). Dates before
 * the start date cannot be chosen; the confirm button hands the chosen moment to the listener.
 */
public class DateTimePickerDialog extends DialogFragment {

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }

    /**
     * Null means the date picker has no lower bound; it also serves as the opening moment when
     * selectedDate is null.
     */
    public Date startDate;
    public Date selectedDate;
    public OnTimeSelectListener timeSelectListener;

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public void setSelectedDate(Date selectedDate) {
        this.selectedDate = selectedDate;
    }

    public void setTimeSelectListener(OnTimeSelectListener listener) {
        this.timeSelectListener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Calendar calendar = Calendar.getInstance();
        if (selectedDate != null) {
            calendar.setTime(selectedDate);
        } else if (startDate != null) {
            calendar.setTime(startDate);
        }
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        final DatePicker datePicker = new DatePicker(getActivity());
        datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), null);
        if (startDate != null) {
            // There is no maximum here, unlike the date-only picker, so future days can be chosen.
            datePicker.setMinDate(startDate.getTime() - 1000);
        }
        final TimePicker timePicker = new TimePicker(getActivity());
        timePicker.setIs24HourView(true);
        // The hour comes from HOUR_OF_DAY, 0 to 23, to match the 24-hour view.
        timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
        timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
        layout.addView(datePicker);
        layout.addView(timePicker);
        return new AlertDialog.Builder(getActivity(), R.style.TXMDateTimePickerDialog)
                .setView(layout)
                .setNegativeButton(R.string.tx_cancel, null)
                .setPositiveButton(R.string.tx_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Calendar chosen = Calendar.getInstance();
                        // Clearing first zeroes seconds and milliseconds, so picking 14:30 yields
                        // exactly 14:30:00.000 on the chosen day.
                        chosen.clear();
                        chosen.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                                timePicker.getCurrentHour(), timePicker.getCurrentMinute());
                        selectedDate = chosen.getTime();
                        // With no listener the choice is only kept in selectedDate.
                        if (timeSelectListener != null) {
                            timeSelectListener.onTimeSelect(selectedDate);
                        }
                    }
                })
                .create();
    }
}
