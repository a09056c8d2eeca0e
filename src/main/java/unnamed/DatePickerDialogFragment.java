/*
 * Shows a DatePicker inside an AlertDialog, bounded by minDate below and the current moment above,
 * and opening on selectedDate or today. The setters must run before the dialog is created, since
 * onCreateDialog reads the fields only then. Confirm stores the picked day back in selectedDate
 * and passes it to the listener, while cancel just closes.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.DatePicker;

import com.baijiahulian.tianxiao.marketing.sdk.R;

import java.util.Calendar;
import java.util.Date;

/**
 * Picks a date (the referral commission lists use its month); dates before the min date cannot be
 * chosen, and the confirm button hands the chosen date to the listener.
 */
public class DatePickerDialogFragment extends DialogFragment {

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }

    /**
     * Null means the picker has no lower bound.
     */
    public Date minDate;
    /**
     * Null opens the picker on today; confirm overwrites it with the picked day, so a later dialog
     * reopens there.
     */
    public Date selectedDate;
    public OnTimeSelectListener onTimeSelectListener;

    public void setMinDate(Date minDate) {
        this.minDate = minDate;
    }

    public void setSelectedDate(Date selectedDate) {
        this.selectedDate = selectedDate;
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        this.onTimeSelectListener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar calendar = Calendar.getInstance();
        if (selectedDate != null) {
            calendar.setTime(selectedDate);
        }
        final DatePicker datePicker = new DatePicker(getActivity());
        // Calendar.MONTH is 0-based, as DatePicker expects, so no adjustment is needed; the null
        // listener means changes are read only on confirm.
        datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), null);
        if (minDate != null) {
            datePicker.setMinDate(minDate.getTime());
        }
        // The upper bound is taken when the dialog is built, so days after today cannot be picked.
        datePicker.setMaxDate(System.currentTimeMillis());
        return new AlertDialog.Builder(getActivity(), R.style.TXMDateTimePickerDialog)
                .setView(datePicker)
                .setNegativeButton(R.string.tx_cancel, null)
                .setPositiveButton(R.string.tx_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Calendar chosen = Calendar.getInstance();
                        // Clearing zeroes the time fields, so the Date passed on is the start of
                        // the picked day.
                        chosen.clear();
                        chosen.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
                        selectedDate = chosen.getTime();
                        // With no listener the choice is only kept in selectedDate.
                        if (onTimeSelectListener != null) {
                            onTimeSelectListener.onTimeSelect(selectedDate);
                        }
                    }
                })
                .create();
    }
}
