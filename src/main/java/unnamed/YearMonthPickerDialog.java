/*
 * Shows a bottom dialog with two picker wheels, years minYear to maxYear and months minMonth to
 * maxMonth, plus three blank spacer wheels. newInstance stores the title and dates as fragment
 * arguments, and onCreate reads them into fields. onCreateDialog then builds the wheels from those
 * fields, and onStart selects the initial date. Wheel moves notify changeListener with both
 * values, each button passes the selected year and month to its callback and dismisses, and every
 * dismissal reaches dismissListener.
 */
package unnamed;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.baijiahulian.common.pickerview.lib.WheelView;
import com.baijiahulian.common.pickerview.listener.OnItemSelectedListener;
import com.baijiahulian.tianxiao.base.R;

import java.util.Calendar;

/**
 * Bottom-anchored year/month picker. Wheel positions are offsets from minYear and minMonth, and
 * selected values are read back from the adapter items.
 */
public class YearMonthPickerDialog extends DialogFragment implements View.OnClickListener {
    /**
     * Keys written by newInstance and read in onCreate; the title has no fallback and stays null
     * if absent.
     */
    public static final String ARGS_STRING_TITLE = "intent.in.string.title";
    public static final String ARGS_INT_INIT_YEAR = "intent.in.int.init.year";
    public static final String ARGS_INT_INIT_MONTH = "intent.in.int.init.month";
    public static final String ARGS_INT_MIN_YEAR = "intent.in.int.min.year";
    public static final String ARGS_INT_MAX_YEAR = "intent.in.int.max.year";

    /**
     * leftText and rightText must be assigned before onCreateDialog, which applies them only when
     * non-empty and otherwise keeps the layout's text.
     */
    public String title, leftText, rightText;
    public TextView leftButton, rightButton;
    public TextView titleView;
    /**
     * These defaults apply only when no arguments Bundle is set. Otherwise onCreate overwrites the
     * initial, min and max year values.
     */
    public int initialYear = 2018, initialMonth = 7;
    public int minYear = 2016, maxYear = 2018;
    /**
     * No argument key covers the month bounds, so they stay 1..12 unless assigned directly.
     */
    public int minMonth = 1, maxMonth = 12;
    /**
     * Null until onCreateDialog; setDate checks this, while the getters do not.
     */
    public WheelView yearWheel, monthWheel;
    /**
     * Both button callbacks receive the year and month read from the wheels at click time.
     */
    public OnDateSetListener leftCallback;
    public OnDateSetListener rightCallback;
    public OnDateChangedListener changeListener;
    public OnDialogDismissListener dismissListener;

    /**
     * The values go into the arguments Bundle, so they are reapplied in onCreate if the fragment
     * is recreated.
     */
    public static YearMonthPickerDialog newInstance(String title, int initialYear, int initialMonth, int minYear, int maxYear) {
        YearMonthPickerDialog dialog = new YearMonthPickerDialog();
        Bundle arg = new Bundle();
        arg.putString(ARGS_STRING_TITLE, title);
        arg.putInt(ARGS_INT_INIT_YEAR, initialYear);
        arg.putInt(ARGS_INT_INIT_MONTH, initialMonth);
        arg.putInt(ARGS_INT_MIN_YEAR, minYear);
        arg.putInt(ARGS_INT_MAX_YEAR, maxYear);
        dialog.setArguments(arg);
        return dialog;
    }

    /**
     * Reads the item's value rather than its index, so the result does not depend on minYear. The
     * wheels must already exist, which means after onCreateDialog.
     */
    public final int getSelectedYear() {
        // Relies on the current position lying in the adapter's range, since getItem returns null
        // outside it.
        return ((WheelItem) yearWheel.getAdapter().getItem(yearWheel.getCurrentItem())).value;
    }

    public final int getSelectedMonth() {
        // Same for the month wheel; the value is the month itself, not a position.
        return ((WheelItem) monthWheel.getAdapter().getItem(monthWheel.getCurrentItem())).value;
    }

    /**
     * Does nothing until onCreateDialog has built the wheels. Out-of-range input is clamped first,
     * so year 2030 with maxYear 2025 selects 2025.
     */
    public void setDate(int year, int month) {
        if (yearWheel == null || monthWheel == null)
            return;
        if (year < minYear)
            year = minYear;
        if (year > maxYear)
            year = maxYear;
        // The month is clamped the same way, e.g. 0 becomes 1 with the default bounds.
        if (month < minMonth)
            month = minMonth;
        if (month > maxMonth)
            month = maxMonth;
        // setCurrentItem takes a position, so the minimum is subtracted. For example, minYear 2016
        // and year 2018 give position 2.
        yearWheel.setCurrentItem(year - minYear);
        // Month 7 with minMonth 1 gives position 6.
        monthWheel.setCurrentItem(month - minMonth);
    }

    /**
     * Sets only the right-button callback; leftCallback is left as it was. commitAllowingStateLoss
     * avoids an exception after state is saved, but the add can be lost if the activity is
     * recreated.
     */
    public void show(FragmentManager fragmentManager, String tag, OnDateChangedListener changeListener, OnDateSetListener onDateSetListener, OnDialogDismissListener dismissListener) {
        this.changeListener = changeListener;
        this.rightCallback = onDateSetListener;
        this.dismissListener = dismissListener;
        // The fragment shows once the transaction runs, after which onCreate, onCreateDialog and
        // onStart follow in that order.
        fragmentManager.beginTransaction().add(this, tag).commitAllowingStateLoss();
    }

    @Override
    public void onClick(View v) {
        // Each button dismisses the dialog even when no callback is set.
        if (v.getId() == R.id.tv_left) {
            if (leftCallback != null) {
                leftCallback.onConfirm(getSelectedYear(), getSelectedMonth());
            }
            // dismiss leads to onDismiss, so dismissListener also runs after a confirm.
            dismiss();
        } else if (v.getId() == R.id.tv_right) {
            if (rightCallback != null) {
                rightCallback.onConfirm(getSelectedYear(), getSelectedMonth());
            }
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Calendar.getInstance uses the device's default time zone and locale.
        Calendar calendar = Calendar.getInstance();
        int defaultYear = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so adding 1 gives 1..12 to match the month wheel.
        int defaultMonth = calendar.get(Calendar.MONTH) + 1;
        // The current-date fallbacks apply only to keys absent from the Bundle; newInstance always
        // writes every key. Without any arguments, the field defaults above remain.
        if (getArguments() != null) {
            // getString returns null for a missing key, which leaves the layout's title in place.
            title = getArguments().getString(ARGS_STRING_TITLE);
            initialYear = getArguments().getInt(ARGS_INT_INIT_YEAR, defaultYear);
            initialMonth = getArguments().getInt(ARGS_INT_INIT_MONTH, defaultMonth);
            // Example: current year Y gives a fallback range of Y - 5 to Y + 5, eleven wheel
            // items.
            minYear = getArguments().getInt(ARGS_INT_MIN_YEAR, defaultYear - 5);
            maxYear = getArguments().getInt(ARGS_INT_MAX_YEAR, defaultYear + 5);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.TXBottomDialog);
        dialog.setContentView(R.layout.tx_dialog_year_month_picker);
        // A tap outside dismisses without any confirm callback, but dismissListener still runs.
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        // Full width, wrapped height and bottom gravity make this a bottom sheet. The attributes
        // are applied after setContentView.
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
        // TXDropMenuAnimation sets the window's show and hide animation.
        window.setWindowAnimations(R.style.TXDropMenuAnimation);

        leftButton = (TextView) dialog.findViewById(R.id.tv_left);
        rightButton = (TextView) dialog.findViewById(R.id.tv_right);
        // Both buttons share this fragment's onClick, which tells them apart by view id.
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        if (!TextUtils.isEmpty(leftText))
            leftButton.setText(leftText);
        if (!TextUtils.isEmpty(rightText))
            rightButton.setText(rightText);

        titleView = (TextView) dialog.findViewById(R.id.tv_title);
        // An empty or null title keeps the layout's title text.
        if (!TextUtils.isEmpty(title))
            titleView.setText(title);

        yearWheel = (WheelView) dialog.findViewById(R.id.wv_year);
        monthWheel = (WheelView) dialog.findViewById(R.id.wv_month);
        // Non-cyclic wheels stop at their ends, keeping position 0 at minYear or minMonth as
        // setDate assumes.
        yearWheel.setCyclic(false);
        monthWheel.setCyclic(false);
        // Step 1, so the position equals the year minus minYear; if minYear exceeds maxYear the
        // wheel has no items.
        yearWheel.setAdapter(new WheelAdapter(minYear, maxYear, new WheelItem.WheelItemFormatter() {
            @Override
            public String format(WheelItem item) {
                // A null item is shown as blank text instead of failing in getString.
                if (item == null)
                    return "";
                // getString needs the fragment attached; tx_year_format receives the item's value
                // as its argument.
                return getString(R.string.tx_year_format, item.value);
            }
        }));
        // Uses the month fields, 1 to 12 by default, so with the defaults each position is the
        // month minus one.
        monthWheel.setAdapter(new WheelAdapter(minMonth, maxMonth, new WheelItem.WheelItemFormatter() {
            @Override
            public String format(WheelItem item) {
                if (item == null)
                    return "";
                return getString(R.string.tx_month_format, item.value);
            }
        }));

        // Either wheel reports the complete current year and month, not just the value that
        // changed.
        yearWheel.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // Checked on every move, so the listener may be set or cleared while the dialog is
                // open.
                if (changeListener != null)
                    changeListener.onDateChanged(YearMonthPickerDialog.this, getSelectedYear(), getSelectedMonth());
            }
        });
        monthWheel.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                if (changeListener != null)
                    changeListener.onDateChanged(YearMonthPickerDialog.this, getSelectedYear(), getSelectedMonth());
            }
        });

        // 左右空位选择器和中间的分割线选择器
        WheelView dividerView = (WheelView) dialog.findViewById(R.id.wv_divider);
        // These wheels only ever show blank labels. They carry no value and are never read.
        dividerView.setCyclic(false);
        // min and max 0 give exactly one item, value 0, shown as an empty label.
        dividerView.setAdapter(new WheelAdapter(0, 0, new WheelItem.WheelItemFormatter() {
            @Override
            public String format(WheelItem item) {
                return "";
            }
        }));
        WheelView leftEmptyView = (WheelView) dialog.findViewById(R.id.wv_left_empty);
        WheelView rightEmptyView = (WheelView) dialog.findViewById(R.id.wv_right_empty);
        leftEmptyView.setCyclic(false);
        rightEmptyView.setCyclic(false);
        // The spacers get no selection listener, so moving them reports nothing.
        leftEmptyView.setAdapter(new WheelAdapter(0, 0, new WheelItem.WheelItemFormatter() {
            @Override
            public String format(WheelItem item) {
                return "";
            }
        }));
        rightEmptyView.setAdapter(new WheelAdapter(0, 0, new WheelItem.WheelItemFormatter() {
            @Override
            public String format(WheelItem item) {
                return "";
            }
        }));

        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Runs for every dismissal, including button clicks and outside taps.
        super.onDismiss(dialog);
        // Null-checked because show may be given a null listener, or the fragment may be shown
        // some other way.
        if (dismissListener != null)
            dismissListener.onDismiss();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Done here because the wheels exist only after onCreateDialog. Since this runs on every
        // start, returning to the dialog resets the wheels to the initial date.
        setDate(initialYear, initialMonth);
    }

    /**
     * Receives the dialog itself, so one listener can serve several dialogs and call setDate back.
     */
    public interface OnDateChangedListener {
        void onDateChanged(YearMonthPickerDialog dialog, int year, int month);
    }

    public interface OnDateSetListener {
        /**
         * The month is 1 to 12 under the default bounds, matching the month wheel's values.
         */
        void onConfirm(int year, int month);
    }

    public interface OnDialogDismissListener {
        /**
         * Called from onDismiss after the fragment's own dismissal handling.
         */
        void onDismiss();
    }
}
