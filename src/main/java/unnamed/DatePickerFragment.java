/*
 * Shows a bottom dialog with a year/month/day picker, optionally with hour and minute, and left
 * and right buttons. Factory methods store the initial date, the optional time and the year bounds
 * in the arguments Bundle. onCreate reads them over defaults taken from today, and onCreateDialog
 * builds the views and pushes those values into the TXDatePicker. Callbacks and button text are
 * plain fields set by setLeftAction, setLeftDateAction or the show methods, not Bundle entries.
 * Button clicks report the picker's current values and then dismiss; picker changes go to the
 * selection listeners.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baijiahulian.tianxiao.base.R;
import com.baijiahulian.tianxiao.views.picker.widgets.TXDatePicker;

import java.util.Calendar;
import java.util.Date;

/**
 * 描述: 年月日（可选时分）的DatePicker Dialog框
 */
public class DatePickerFragment extends DialogFragment implements View.OnClickListener {

    /**
     * These are Bundle keys. When a key is absent, onCreate keeps its computed default.
     */
    private static final String INTENT_IN_STRING_TITLE = "intent.in.string.title";
    private static final String INTENT_IN_INT_INIT_YEAR = "intent.in.int.init.year";
    private static final String INTENT_IN_INT_INIT_MONTH = "intent.in.int.init.month";
    private static final String INTENT_IN_INT_INIT_DAY = "intent.in.int.init.day";
    private static final String INTENT_IN_INT_INIT_HOUR = "intent.in.int.init.hour";
    private static final String INTENT_IN_INT_INIT_MINUTE = "intent.in.int.init.minute";
    private static final String INTENT_IN_INT_MIN_YEAR = "intent.in.int.min.year";
    private static final String INTENT_IN_INT_MAX_YEAR = "intent.in.int.max.year";

    public String title;
    public String leftText, rightText;
    public int initYear, initMonth, initDay;
    /**
     * -1 marks date-only mode. onCreateDialog shows the hour and minute columns only when both
     * values are zero or more.
     */
    public int initHour = -1, initMinute = -1;
    /**
     * These are the year bounds passed to datePicker.setYearMonth. Unless the arguments override
     * them, onCreate sets them relative to the current year.
     */
    public int minYear, maxYear;

    public TXDatePicker datePicker;
    public TextView titleView, leftButton, rightButton;

    /**
     * In onClick, the field callbacks take priority over the Date callbacks on the same side.
     */
    public OnDateFieldsListener leftCallback, rightCallback;
    public OnDateListener leftDateCallback, rightDateCallback;
    /**
     * When both selection listeners are set, picker changes go only to dateSelectedListener.
     */
    public OnDateSelectedListener dateSelectedListener;
    public OnDateTimeSelectedListener dateTimeSelectedListener;

    public interface OnDateFieldsListener {
        void onDateFields(int year, int month, int day);
    }

    public interface OnDateListener {
        void onDate(Date date);
    }

    public interface OnDateSelectedListener {
        void onDateSelected(DatePickerFragment fragment, int year, int month, int day);
    }

    public interface OnDateTimeSelectedListener {
        void onDateTimeSelected(DatePickerFragment fragment, Date date);
    }

    public DatePickerFragment() {
        super();
    }

    /**
     * 用年月日来初始化
     */
    public static DatePickerFragment newInstance(String title, int year, int month, int day) {
        // No hour or minute keys are stored, so initHour stays -1 and the dialog opens date-only.
        // Both year bounds fall back to onCreate's defaults.
        DatePickerFragment fragment = new DatePickerFragment();
        Bundle bundle = new Bundle();
        bundle.putString(INTENT_IN_STRING_TITLE, title);
        bundle.putInt(INTENT_IN_INT_INIT_YEAR, year);
        bundle.putInt(INTENT_IN_INT_INIT_MONTH, month);
        bundle.putInt(INTENT_IN_INT_INIT_DAY, day);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Same as newInstance but also fixes the lower year bound. maxYear keeps its default of ten
     * years after the current year.
     */
    public static DatePickerFragment newInstanceWithMinYear(String title, int year, int month, int day, int minYear) {
        DatePickerFragment fragment = new DatePickerFragment();
        Bundle bundle = new Bundle();
        bundle.putString(INTENT_IN_STRING_TITLE, title);
        bundle.putInt(INTENT_IN_INT_INIT_YEAR, year);
        bundle.putInt(INTENT_IN_INT_INIT_MONTH, month);
        bundle.putInt(INTENT_IN_INT_INIT_DAY, day);
        bundle.putInt(INTENT_IN_INT_MIN_YEAR, minYear);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static DatePickerFragment newInstanceWithYearRange(String title, int year, int month, int day, int minYear, int maxYear) {
        DatePickerFragment fragment = new DatePickerFragment();
        Bundle bundle = new Bundle();
        bundle.putString(INTENT_IN_STRING_TITLE, title);
        bundle.putInt(INTENT_IN_INT_INIT_YEAR, year);
        bundle.putInt(INTENT_IN_INT_INIT_MONTH, month);
        bundle.putInt(INTENT_IN_INT_INIT_DAY, day);
        bundle.putInt(INTENT_IN_INT_MIN_YEAR, minYear);
        bundle.putInt(INTENT_IN_INT_MAX_YEAR, maxYear);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 用年月日时分来初始化
     */
    public static DatePickerFragment newTimeInstance(String title, int year, int month, int day, int hour, int minute, int minYear) {
        // Storing hour and minute switches the dialog to date-time mode, as long as both are zero
        // or more; a negative value keeps it date-only.
        DatePickerFragment fragment = new DatePickerFragment();
        Bundle bundle = new Bundle();
        bundle.putString(INTENT_IN_STRING_TITLE, title);
        bundle.putInt(INTENT_IN_INT_INIT_YEAR, year);
        bundle.putInt(INTENT_IN_INT_INIT_MONTH, month);
        bundle.putInt(INTENT_IN_INT_INIT_DAY, day);
        bundle.putInt(INTENT_IN_INT_INIT_HOUR, hour);
        bundle.putInt(INTENT_IN_INT_INIT_MINUTE, minute);
        bundle.putInt(INTENT_IN_INT_MIN_YEAR, minYear);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static DatePickerFragment newTimeInstanceWithYearRange(String title, int year, int month, int day, int hour, int minute, int minYear, int maxYear) {
        DatePickerFragment fragment = new DatePickerFragment();
        Bundle bundle = new Bundle();
        bundle.putString(INTENT_IN_STRING_TITLE, title);
        bundle.putInt(INTENT_IN_INT_INIT_YEAR, year);
        bundle.putInt(INTENT_IN_INT_INIT_MONTH, month);
        bundle.putInt(INTENT_IN_INT_INIT_DAY, day);
        bundle.putInt(INTENT_IN_INT_INIT_HOUR, hour);
        bundle.putInt(INTENT_IN_INT_INIT_MINUTE, minute);
        bundle.putInt(INTENT_IN_INT_MIN_YEAR, minYear);
        bundle.putInt(INTENT_IN_INT_MAX_YEAR, maxYear);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Months are stored one-based. Calendar.MONTH is zero-based, so a January instant gives 0 and
     * is stored as 1, and getDate subtracts the one again.
     */
    public static DatePickerFragment fromMillis(String title, long millis) {
        Calendar ca = Calendar.getInstance();
        ca.setTimeInMillis(millis);
        return newInstance(title, ca.get(Calendar.YEAR), ca.get(Calendar.MONTH) + 1, ca.get(Calendar.DAY_OF_MONTH));
    }

    public static DatePickerFragment fromDateTime(String title, @NonNull DateFormatter d, int minYear) {
        // Adds one to d.getMonth(), the same shift fromMillis applies to Calendar's month, before
        // delegating.
        return newTimeInstance(title, d.getYear(), d.getMonth() + 1, d.getDay(), d.getHour(), d.getMinute(), minYear);
    }

    public static DatePickerFragment fromDateTimeWithYearRange(String title, @NonNull DateFormatter d, int minYear, int maxYear) {
        return newTimeInstanceWithYearRange(title, d.getYear(), d.getMonth() + 1, d.getDay(), d.getHour(), d.getMinute(), minYear, maxYear);
    }

    /**
     * The text is applied to the button now only if the dialog views exist; otherwise
     * onCreateDialog applies the stored leftText later. An empty text keeps the layout's own
     * label.
     */
    public void setLeftAction(String leftText, OnDateFieldsListener leftCallback) {
        this.leftText = leftText;
        if (!TextUtils.isEmpty(leftText) && leftButton != null) {
            leftButton.setText(leftText);
        }
        this.leftCallback = leftCallback;
    }

    /**
     * onClick ignores this Date callback whenever leftCallback is also non-null.
     */
    public void setLeftDateAction(String leftText, OnDateListener leftCallback) {
        this.leftText = leftText;
        if (!TextUtils.isEmpty(leftText) && leftButton != null) {
            leftButton.setText(leftText);
        }
        this.leftDateCallback = leftCallback;
    }


    /**
     * datePicker exists only after onCreateDialog has run, so this method and the getCurrent
     * accessors must not be called earlier.
     */
    public void setDate(int year, int month, int day) {
        datePicker.setSelectedDate(year, month, day);
    }

    public void setDateTime(int year, int month, int day, int hour, int minute) {
        datePicker.setSelectedDateTime(year, month, day, hour, minute);
    }

    public void setDateTime(@NonNull DateFormatter date) {
        // Applies the same +1 month shift as fromDateTime.
        datePicker.setSelectedDateTime(date.getYear(), date.getMonth() + 1, date.getDay(), date.getHour(), date.getMinute());
    }

    /**
     * The listeners are stored before the add transaction so they are in place when the dialog is
     * built. commitAllowingStateLoss lets the add go through even after the host has saved its
     * state.
     */
    public void showWithDateTimeListener(FragmentManager fm, String tag, OnDateTimeSelectedListener dateSelectedListener, OnDateListener rightCallback) {
        this.dateTimeSelectedListener = dateSelectedListener;
        this.rightDateCallback = rightCallback;
        fm.beginTransaction().add(this, tag).commitAllowingStateLoss();
    }

    /**
     * The year/month/day counterpart of showWithDateTimeListener.
     */
    public void showWithDateListener(FragmentManager fm, String tag, OnDateSelectedListener dateSelectedListener, OnDateFieldsListener rightCallback) {
        this.dateSelectedListener = dateSelectedListener;
        this.rightCallback = rightCallback;
        fm.beginTransaction().add(this, tag).commitAllowingStateLoss();
    }

    public final int getCurrentYear() {
        return datePicker.getCurrentYear();
    }

    public final int getCurrentMonth() {
        return datePicker.getCurrentMonth();
    }

    public final int getCurrentDay() {
        return datePicker.getCurrentDay();
    }

    public final int getCurrentHour() {
        return datePicker.getCurrentHour();
    }

    public final int getCurrentMinute() {
        return datePicker.getCurrentMinute();
    }

    /**
     * 获取选中的日期时间
     */
    public final Date getDate() {
        // Calendar.set takes a zero-based month, hence the minus one. Seconds and milliseconds are
        // not reset, so they keep the values from the moment getInstance ran.
        Calendar calendar = Calendar.getInstance();
        calendar.set(getCurrentYear(), getCurrentMonth() - 1, getCurrentDay(), getCurrentHour(), getCurrentMinute());
        return calendar.getTime();
    }

    @Override
    public void onClick(View v) {
        // Both buttons report the picker's current values and then dismiss, whether or not a
        // callback was set.
        if (v.getId() == R.id.tv_left) {
            if (leftCallback != null) {
                leftCallback.onDateFields(getCurrentYear(), getCurrentMonth(), getCurrentDay());
            } else if (leftDateCallback != null) {
                leftDateCallback.onDate(getDate());
            }
            dismiss();
        } else if (v.getId() == R.id.tv_right) {
            if (rightCallback != null) {
                rightCallback.onDateFields(getCurrentYear(), getCurrentMonth(), getCurrentDay());
            } else if (rightDateCallback != null) {
                rightDateCallback.onDate(getDate());
            }
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The defaults come from today: the month is made one-based, minYear is the lower of 2016
        // and ten years ago, and maxYear is ten years ahead.
        Calendar ca = Calendar.getInstance();
        initYear = ca.get(Calendar.YEAR);
        initMonth = ca.get(Calendar.MONTH) + 1;
        initDay = ca.get(Calendar.DAY_OF_MONTH);
        minYear = Math.min(2016, initYear - 10);
        maxYear = initYear + 10;

        // Arguments override the defaults key by key. getInt returns the computed default for any
        // key the chosen factory did not store.
        if (getArguments() != null) {
            // If there is no title key, title is null and the title view keeps its layout text.
            title = getArguments().getString(INTENT_IN_STRING_TITLE);
            initYear = getArguments().getInt(INTENT_IN_INT_INIT_YEAR, initYear);
            initMonth = getArguments().getInt(INTENT_IN_INT_INIT_MONTH, initMonth);
            initDay = getArguments().getInt(INTENT_IN_INT_INIT_DAY, initDay);
            initHour = getArguments().getInt(INTENT_IN_INT_INIT_HOUR, initHour);
            initMinute = getArguments().getInt(INTENT_IN_INT_INIT_MINUTE, initMinute);
            minYear = getArguments().getInt(INTENT_IN_INT_MIN_YEAR, minYear);
            maxYear = getArguments().getInt(INTENT_IN_INT_MAX_YEAR, maxYear);
        }
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The window is forced to full width and content height and anchored at the bottom of the
        // screen.
        Dialog dialog = new Dialog(getActivity(), R.style.TXBottomDialog);
        dialog.setContentView(R.layout.tx_dialog_date_picker);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.height = FrameLayout.LayoutParams.WRAP_CONTENT;
        lp.width = FrameLayout.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
        window.setWindowAnimations(R.style.TXDropMenuAnimation);

        leftButton = (TextView) dialog.findViewById(R.id.tv_left);
        rightButton = (TextView) dialog.findViewById(R.id.tv_right);
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        // An empty or null text leaves the layout's own button label in place.
        if (!TextUtils.isEmpty(leftText)) {
            leftButton.setText(leftText);
        }
        if (!TextUtils.isEmpty(rightText)) {
            rightButton.setText(rightText);
        }

        titleView = (TextView) dialog.findViewById(R.id.tv_title);
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }

        datePicker = (TXDatePicker) dialog.findViewById(R.id.date_picker);
        datePicker.setYearMonth(minYear, maxYear);
        // Both time fields must be non-negative to enter date-time mode. For example, newInstance
        // leaves both at -1, so only setDate runs and the hour/minute columns are hidden.
        if (initHour >= 0 && initMinute >= 0) {
            setDateTime(initYear, initMonth, initDay, initHour, initMinute);
            datePicker.setHourMinuteVisible(true);
        } else {
            setDate(initYear, initMonth, initDay);
            datePicker.setHourMinuteVisible(false);
        }
        // The hour and minute passed in here are dropped. The date-time listener gets getDate()
        // instead, which reads them back from the picker.
        datePicker.setOnDateSelectedListener(new TXDatePicker.OnDateSelectedListener() {
            @Override
            public void onDateSelected(TXDatePicker picker, int year, int month, int day, int hour, int minute) {
                if (dateSelectedListener != null) {
                    dateSelectedListener.onDateSelected(DatePickerFragment.this, year, month, day);
                } else if (dateTimeSelectedListener != null) {
                    dateTimeSelectedListener.onDateTimeSelected(DatePickerFragment.this, getDate());
                }
            }
        });
        return dialog;
    }
}
