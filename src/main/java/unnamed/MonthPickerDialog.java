/*
 * Shows a bottom-anchored dialog with two wheels: one holding only the given year and one listing
 * months from minMonth to maxMonth. newInstance stores the four values as arguments, onCreate
 * reads them into fields, onCreateDialog builds both wheels from those fields, and onStart scrolls
 * the month wheel to selectedMonth. This order matters because monthWheel exists only after
 * onCreateDialog has run. Callers open it through the three-argument show, which sets the
 * listener; the right-hand text view reports the chosen month, and a click on either text view
 * closes the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.baijiahulian.common.pickerview.lib.WheelView;
import com.baijiahulian.tianxiao.base.R;

/**
 * dialog for picking a month of a given year, bottom style
 */
public class MonthPickerDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Assigned in onCreateDialog; onStart and getSelectedValue dereference it, so they rely on the
     * dialog having been built.
     */
    public WheelView monthWheel;

    /**
     * Set only by the three-argument show and not kept in the arguments bundle, so this code does
     * not restore it when the fragment is re-created.
     */
    public OnMonthSelectedListener listener;

    public interface OnMonthSelectedListener {
        void onMonthSelected(int month);
    }

    public int year;
    public int minMonth;
    public int maxMonth;
    public int selectedMonth;

    /**
     * The values travel in the arguments bundle, so onCreate can read them back after the
     * framework re-creates the fragment.
     */
    public static MonthPickerDialog newInstance(int year, int minMonth, int maxMonth, int selectedMonth) {
        Bundle args = new Bundle();
        args.putInt("intent.year", year);
        args.putInt("intent.min.month", minMonth);
        args.putInt("intent.max.month", maxMonth);
        args.putInt("intent.select.month", selectedMonth);
        MonthPickerDialog fragment = new MonthPickerDialog();
        fragment.setArguments(args);
        return fragment;
    }

    public final int getSelectedValue() {
        // Returns the value of the wheel's current adapter item, not the item's index.
        return ((WheelItem) (monthWheel.getAdapter().getItem(monthWheel.getCurrentItem()))).value;
    }

    public void show(FragmentManager manager, String tag,
                     OnMonthSelectedListener listener) {
        this.listener = listener;
        // commitAllowingStateLoss lets the add go through even after the host has saved its state;
        // the price is that the transaction may be lost on restore.
        manager.beginTransaction().add(this, tag).commitAllowingStateLoss();
    }

    @Override
    public void onClick(View v) {
        // Dismisses on a click of either text view; only the right one then passes the selected
        // month to the listener.
        dismiss();
        if (v.getId() == R.id.tx_dialog_duration_picker_tv_right && listener != null) {
            listener.onMonthSelected(getSelectedValue());
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Without arguments the fields would keep their default of 0, so the dialog is closed and
        // nothing is read.
        if (args == null) {
            dismiss();
            return;
        }
        year = args.getInt("intent.year");
        minMonth = args.getInt("intent.min.month");
        maxMonth = args.getInt("intent.max.month");
        selectedMonth = args.getInt("intent.select.month");
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.TXBottomDialog);
        dialog.setContentView(R.layout.tx_dialog_duration_picker);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.gravity = Gravity.BOTTOM;
        window.setAttributes(wl);
        window.setWindowAnimations(R.style.TXDropMenuAnimation);

        TextView tv_left = (TextView) dialog.findViewById(R.id.tx_dialog_duration_picker_tv_left);
        TextView tv_right = (TextView) dialog.findViewById(R.id.tx_dialog_duration_picker_tv_right);
        tv_left.setOnClickListener(this);
        tv_right.setOnClickListener(this);

        // The layout's wv_hour wheel holds the year; its adapter runs from year to year, so it
        // offers exactly one item.
        WheelView yearWheel = (WheelView) dialog.findViewById(R.id.tx_dialog_duration_picker_wv_hour);
        yearWheel.setCyclic(false);
        yearWheel.setAdapter(new WheelAdapter(year, year, 1, new WheelItem.WheelItemFormatter() {
            @Override
            public String format(WheelItem item) {
                if (item == null) {
                    return "";
                }
                return getString(R.string.tx_year_format, item.value);
            }
        }));
        monthWheel = (WheelView) dialog.findViewById(R.id.tx_dialog_duration_picker_wv_minute);
        monthWheel.setCyclic(false);
        // Months run from minMonth to maxMonth in steps of 1; the formatter returns an empty
        // string for a null item.
        monthWheel.setAdapter(new WheelAdapter(minMonth, maxMonth, 1, new WheelItem.WheelItemFormatter() {
            @Override
            public String format(WheelItem item) {
                if (item == null) {
                    return "";
                }
                return getString(R.string.tx_month_format, item.value);
            }
        }));
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Turns the month into a zero-based wheel index: selectedMonth 5 with minMonth 3 gives
        // index 2. The index lands on a real item only when selectedMonth lies between minMonth
        // and maxMonth.
        monthWheel.setCurrentItem(selectedMonth - minMonth);
    }
}
