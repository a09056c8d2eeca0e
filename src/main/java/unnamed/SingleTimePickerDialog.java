/*
 * Bottom-sheet dialog for picking a time of day, given and reported as minutes since midnight. It
 * offers hours 5–23 and minutes 0–55 in 5-minute steps. newInstance stores the title and start
 * time as arguments, which onCreate reads back. onCreateDialog builds the wheels, and onStart
 * moves them to the start time. Each wheel change reports the current time to selectListener. Each
 * button reports it to its listener and then dismisses.
 */
package unnamed;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.baijiahulian.common.pickerview.lib.WheelView;
import com.baijiahulian.common.pickerview.listener.OnItemSelectedListener;
import com.baijiahulian.tianxiao.base.R;

import java.util.Calendar;

public class SingleTimePickerDialog extends DialogFragment implements View.OnClickListener {
    private static final String ARGS_INIT_MINUTE = "intent.in.init.minute";
    private static final String ARGS_STRING_TITLE = "intent.in.string.title";

    public WheelView hourWheelView;
    public WheelView minuteWheelView;

    /**
     * 360 minutes, which is 06:00. This is used when newInstance gets no Calendar.
     */
    public int initialMinute = 6 * 60;
    /**
     * These bounds are passed to the wheel adapters and also limit setSelectedMinute. A change
     * must keep both in step.
     */
    public int minHour = 5;
    public int maxHour = 23;
    public int minMinute = 0;
    public int maxMinute = 55;
    public int minuteStep = 5;

    /**
     * Called on every wheel change. The right button's listener is set together with it through
     * show().
     */
    public OnTimeChangedListener selectListener;
    public OnTimeConfirmListener leftListener;
    public OnTimeConfirmListener rightListener;

    public TextView leftBtn;
    public TextView rightBtn;
    /**
     * Read only in onCreateDialog and used only when non-empty, so they must be set before the
     * dialog is built.
     */
    public String leftText;
    public String rightText;
    public TextView titleView;
    public String titleText;

    /**
     * A Calendar at 14:37 is stored as 14 × 60 + 37 = 877. A null Calendar stores nothing, so the
     * default of 06:00 applies.
     */
    public static SingleTimePickerDialog newInstance(final String title, final Calendar init) {
        SingleTimePickerDialog dialog = new SingleTimePickerDialog();
        Bundle bundle = new Bundle();
        bundle.putString(ARGS_STRING_TITLE, title);
        if (init != null) {
            bundle.putInt(ARGS_INIT_MINUTE, init.get(Calendar.HOUR_OF_DAY) * 60 + init.get(Calendar.MINUTE));
        }
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * Reads the value of each wheel's current item. Hour 14 with minute 35 gives 875. The wheels
     * must exist, which is true only after onCreateDialog.
     */
    public final int computeSelectedMinute() {
        WheelItem hour = (WheelItem) hourWheelView.getAdapter().getItem(hourWheelView.getCurrentItem());
        WheelItem minute = (WheelItem) minuteWheelView.getAdapter().getItem(minuteWheelView.getCurrentItem());
        return hour.value * 60 + minute.value;
    }

    /**
     * Does nothing before onCreateDialog has made the wheels.
     */
    public void setSelectedMinute(int minuteOfDay) {
        if (hourWheelView == null || minuteWheelView == null) {
            return;
        }

        int hour = minuteOfDay / 60;
        int min = minuteOfDay % 60;
        // Out-of-range parts are clamped one at a time. 04:10 becomes 05:10, and a minute of 58
        // becomes 55.
        if (hour < minHour) {
            hour = minHour;
        }
        if (hour > maxHour) {
            hour = maxHour;
        }
        if (min < minMinute) {
            min = minMinute;
        }
        if (min > maxMinute) {
            min = maxMinute;
        }
        // The indexes assume each adapter lists its items from the minimum upward. 877 (14:37)
        // selects hour index 9 and minute index 7, which is 14:35, because the division rounds
        // down to the step.
        hourWheelView.setCurrentItem(hour - minHour);
        minuteWheelView.setCurrentItem((min - minMinute) / minuteStep);
    }


    public void show(FragmentManager fm, String tag, OnTimeChangedListener selectListener, OnTimeConfirmListener rightListener) {
        this.selectListener = selectListener;
        this.rightListener = rightListener;
        // Added with commitAllowingStateLoss, so showing after the activity saved its state does
        // not throw.
        fm.beginTransaction().add(this, tag).commitAllowingStateLoss();
    }

    @Override
    public void onClick(View v) {
        // The listener gets the time before the dialog is dismissed. Either button dismisses even
        // without a listener.
        if (v.getId() == R.id.tx_dialog_time_picker_tv_left) {
            if (leftListener != null) {
                leftListener.onTimeConfirmed(computeSelectedMinute());
            }
            dismiss();
        } else if (v.getId() == R.id.tx_dialog_time_picker_tv_right) {
            if (rightListener != null) {
                rightListener.onTimeConfirmed(computeSelectedMinute());
            }
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The current default is passed as the fallback, so it is kept when newInstance got no
            // Calendar.
            initialMinute = getArguments().getInt(ARGS_INIT_MINUTE, initialMinute);
            titleText = getArguments().getString(ARGS_STRING_TITLE);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.TXBottomDialog);
        dialog.setContentView(R.layout.tx_dialog_time_picker);
        dialog.setCanceledOnTouchOutside(true);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // The window is full width and sits at the bottom of the screen.
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.gravity = Gravity.BOTTOM;
        window.setAttributes(layoutParams);
        window.setWindowAnimations(R.style.TXDropMenuAnimation);

        leftBtn = (TextView) dialog.findViewById(R.id.tx_dialog_time_picker_tv_left);
        rightBtn = (TextView) dialog.findViewById(R.id.tx_dialog_time_picker_tv_right);
        leftBtn.setOnClickListener(this);
        rightBtn.setOnClickListener(this);
        if (!TextUtils.isEmpty(leftText)) {
            leftBtn.setText(leftText);
        }
        if (!TextUtils.isEmpty(rightText)) {
            rightBtn.setText(rightText);
        }

        titleView = (TextView) dialog.findViewById(R.id.tx_dialog_time_picker_tv_title);
        if (!TextUtils.isEmpty(titleText)) {
            titleView.setText(titleText);
        }

        hourWheelView = (WheelView) dialog.findViewById(R.id.tx_dialog_time_picker_wv_hour);
        minuteWheelView = (WheelView) dialog.findViewById(R.id.tx_dialog_time_picker_wv_minute);
        // Both wheels wrap around, so scrolling past 23 comes back to 5.
        hourWheelView.setCyclic(true);
        minuteWheelView.setCyclic(true);

        hourWheelView.setAdapter(new WheelAdapter(minHour, maxHour, new WheelItem.WheelItemFormatter() {
            @Override
            public String format(WheelItem item) {
                return item == null ? "" : getString(R.string.tx_time_hour_format, item.value);
            }
        }));
        minuteWheelView.setAdapter(new WheelAdapter(minMinute, maxMinute, minuteStep, new WheelItem.WheelItemFormatter() {
            @Override
            public String format(WheelItem item) {
                return item == null ? "" : getString(R.string.tx_time_minute_format, item.value);
            }
        }));
        // Both wheels report the full minute of day, not only the part that changed.
        hourWheelView.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                if (selectListener != null) {
                    selectListener.onTimeChanged(SingleTimePickerDialog.this, computeSelectedMinute());
                }
            }
        });
        minuteWheelView.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                if (selectListener != null) {
                    selectListener.onTimeChanged(SingleTimePickerDialog.this, computeSelectedMinute());
                }
            }
        });

        // A single-item, non-scrolling wheel that only shows the ":" between hours and minutes.
        WheelView dividerWheelView = (WheelView) dialog.findViewById(R.id.tx_dialog_time_picker_wv_divider);
        dividerWheelView.setCyclic(false);
        dividerWheelView.setAdapter(new WheelAdapter(0, 0, new WheelItem.WheelItemFormatter() {
            @Override
            public String format(WheelItem wheelitem) {
                return ":";
            }
        }));

        // Empty single-item wheels on either side, filling the layout slots beside the real
        // wheels.
        WheelView leftWheelView = (WheelView) dialog.findViewById(R.id.tx_dialog_time_picker_wv_left_empty);
        WheelView rightWheelView = (WheelView) dialog.findViewById(R.id.tx_dialog_time_picker_wv_right_empty);
        leftWheelView.setCyclic(false);
        rightWheelView.setCyclic(false);
        leftWheelView.setAdapter(new WheelAdapter(0, 0, new WheelItem.WheelItemFormatter() {
            @Override
            public String format(WheelItem wheelitem) {
                return "";
            }
        }));
        rightWheelView.setAdapter(new WheelAdapter(0, 0, new WheelItem.WheelItemFormatter() {
            @Override
            public String format(WheelItem wheelitem) {
                return "";
            }
        }));

        return dialog;
    }


    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so each time the dialog starts again the wheels return to
        // initialMinute.
        setSelectedMinute(initialMinute);
    }

    /**
     * minuteOfDay counts minutes from midnight, as computeSelectedMinute returns it.
     */
    public interface OnTimeChangedListener {
        void onTimeChanged(SingleTimePickerDialog dialog, int minuteOfDay);
    }

    public interface OnTimeConfirmListener {
        void onTimeConfirmed(int minuteOfDay);
    }

}
