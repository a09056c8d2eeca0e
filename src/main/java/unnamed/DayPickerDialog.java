/*
 * A bottom-aligned dialog fragment that picks a day within one month from a wheel. newInstance
 * packs the month, the day range and the preselected day into the fragment arguments, and onCreate
 * reads them back into fields. onCreateDialog builds a one-item month wheel and a day wheel from
 * those fields, and onStart then scrolls the day wheel to the preselected day. show stores the
 * listener and adds the fragment. Either button dismisses the dialog, and only the right button
 * reports the wheel's current day to the listener.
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

public class DayPickerDialog extends DialogFragment implements View.OnClickListener {
    /**
     * Argument keys shared by newInstance, which writes them, and onCreate, which reads them.
     */
    private static final String INTENT_MONTH = "intent.month";
    private static final String INTENT_MIN_DAY = "intent.min.day";
    private static final String INTENT_MAX_DAY = "intent.max.day";
    private static final String INTENT_SELECT_DAY = "intent.select.day";

    public int month;
    public int minDay;
    public int maxDay;
    public int selectDay;

    /**
     * Set only through show and kept only in this field, not in the arguments bundle.
     */
    public DayPickListener listener;

    /**
     * Assigned in onCreateDialog; onStart and getSelectedDay read it afterwards.
     */
    public WheelView dayWheel;

    public static DayPickerDialog newInstance(int month, int minDay, int maxDay, int selectDay) {
        Bundle bundle = new Bundle();
        bundle.putInt(INTENT_MONTH, month);
        bundle.putInt(INTENT_MIN_DAY, minDay);
        bundle.putInt(INTENT_MAX_DAY, maxDay);
        bundle.putInt(INTENT_SELECT_DAY, selectDay);

        DayPickerDialog dialog = new DayPickerDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    public void show(FragmentManager fm, String tag, DayPickListener listener) {
        this.listener = listener;
        // Commits with state loss allowed, so show can be called even after the activity has saved
        // its state.
        fm.beginTransaction().add(this, tag).commitAllowingStateLoss();
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed before the listener is told, so the listener runs with the
        // dialog already closing.
        dismiss();
        if (v.getId() == R.id.tx_dialog_duration_picker_tv_right && listener != null) {
            listener.onDayPicked(getSelectedDay());
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments there is no range to show, so the dialog closes at once and the fields
        // stay 0.
        if (bundle == null) {
            dismiss();
            return;
        }
        month = bundle.getInt(INTENT_MONTH);
        minDay = bundle.getInt(INTENT_MIN_DAY);
        maxDay = bundle.getInt(INTENT_MAX_DAY);
        selectDay = bundle.getInt(INTENT_SELECT_DAY);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.TXBottomDialog);
        dialog.setContentView(R.layout.tx_dialog_duration_picker);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.gravity = Gravity.BOTTOM;
        window.setAttributes(wlp);
        window.setWindowAnimations(R.style.TXDropMenuAnimation);

        TextView leftBtn = (TextView) dialog.findViewById(R.id.tx_dialog_duration_picker_tv_left);
        TextView rightBtn = (TextView) dialog.findViewById(R.id.tx_dialog_duration_picker_tv_right);
        leftBtn.setOnClickListener(this);
        rightBtn.setOnClickListener(this);

        // The month wheel is built with month as both ends of its range, so it only displays the
        // month and cannot change it.
        WheelView monthWheel = (WheelView) dialog.findViewById(R.id.tx_dialog_duration_picker_wv_hour);
        monthWheel.setCyclic(false);
        monthWheel.setAdapter(new WheelAdapter(month, month, 1, new WheelItem.WheelItemFormatter() {
            @Override
            public String format(WheelItem item) {
                if (item == null) {
                    return "";
                }
                return getString(R.string.tx_month_format, item.value);
            }
        }));

        dayWheel = (WheelView) dialog.findViewById(R.id.tx_dialog_duration_picker_wv_minute);
        dayWheel.setCyclic(false);
        // Day items run from minDay to maxDay with step 1; the formatter turns each item's value
        // into the day label.
        dayWheel.setAdapter(new WheelAdapter(minDay, maxDay, 1, new WheelItem.WheelItemFormatter() {
            @Override
            public String format(WheelItem item) {
                if (item == null) {
                    return "";
                }
                return getString(R.string.tx_day_format, item.value);
            }
        }));

        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Turns the preselected day into a wheel position by its offset from minDay, e.g.
        // selectDay 15 with minDay 10 gives position 5.
        int index = selectDay - minDay;
        dayWheel.setCurrentItem(index);
    }

    public final int getSelectedDay() {
        // Reads the adapter item at the wheel's current position and returns its stored value, not
        // the position itself.
        WheelItem item = (WheelItem) dayWheel.getAdapter().getItem(dayWheel.getCurrentItem());
        return item.value;
    }

    public interface DayPickListener {
        void onDayPicked(int day);
    }
}
