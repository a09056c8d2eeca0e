/*
 * Shows a bottom-anchored dialog fragment for picking a duration on an hour wheel and a minute
 * wheel. newInstance stores the title and starting minutes in the arguments, and onCreate reads
 * them back. onCreateDialog builds both wheels from the range fields, and onStart moves the wheels
 * to the starting duration. Each wheel selection reports the current total to selectionListener,
 * and each button reports it to its confirm callback and closes the dialog. The range, step,
 * cyclic and button-text fields take effect only if set before onCreateDialog runs.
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

public class DurationPickerDialog extends DialogFragment implements View.OnClickListener {

    public TextView titleView;
    public TextView leftButton;
    public TextView rightButton;
    public WheelView hourWheel;
    public WheelView minuteWheel;

    public String title;
    public String leftText;
    public String rightText;
    public int initialDuration = 60;// 总时长，单位是分钟

    /**
     * Inclusive hour bounds. setDuration clamps into them and turns an hour into a wheel index by
     * subtracting minHour.
     */
    public int minHour = 0;
    public int maxHour = 12;
    /**
     * Minute wheel bounds; items are built from minMinute to maxMinute with minuteStep.
     */
    public int minMinute = 0;
    public int maxMinute = 55;
    public int minuteStep = 5;// minute step
    public boolean cyclic = true;// 循环

    /**
     * Nothing in this class assigns leftCallback, so callers set it directly; show assigns the
     * other two.
     */
    public OnDurationConfirmListener leftCallback;
    public OnDurationConfirmListener rightCallback;
    public OnDurationChangedListener selectionListener;

    public static DurationPickerDialog newInstance(String title, int initDuration) {
        DurationPickerDialog dialog = new DurationPickerDialog();

        Bundle args = new Bundle();
        args.putString("intent.in.string.title", title);
        args.putInt("intent.in.init.duration.minute", initDuration);
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * get selected duration in minutes
     */
    public final int getSelectedMinutes() {
        // Reads each wheel's current item, so this works only after onCreateDialog has built the
        // wheels. For example, hour 1 and minute 30 give 90.
        WheelItem hour = (WheelItem) hourWheel.getAdapter().getItem(hourWheel.getCurrentItem());
        WheelItem minute = (WheelItem) minuteWheel.getAdapter().getItem(minuteWheel.getCurrentItem());
        return 60 * hour.value + minute.value;
    }

    public void setDuration(int duration) {
        // Does nothing before the wheels exist; onStart calls it again once they do.
        if (hourWheel != null && minuteWheel != null) {
            // Hours and minutes are split and clamped separately. For example, 800 becomes 13 h 20
            // min, and the hour then clamps to 12.
            int hour = duration / 60;
            int minute = duration % 60;
            if (hour < minHour) {
                hour = minHour;
            }
            if (hour > maxHour) {
                hour = maxHour;
            }
            if (minute < minMinute) {
                minute = minMinute;
            }
            if (minute > maxMinute) {
                minute = maxMinute;
            }
            hourWheel.setCurrentItem(hour - minHour);
            // Integer division rounds down to the step. With step 5, 62 minutes gives minute 2 and
            // index 0.
            minuteWheel.setCurrentItem((minute - minMinute) / minuteStep);
        }
    }

    public void show(FragmentManager fragmentManager, String tag, OnDurationChangedListener changedListener, OnDurationConfirmListener rightListener) {
        this.selectionListener = changedListener;
        this.rightCallback = rightListener;
        // The listeners are stored before the fragment is added. commitAllowingStateLoss lets the
        // add go through even after the host has saved its state.
        fragmentManager.beginTransaction().add(this, tag).commitAllowingStateLoss();
    }

    @Override
    public void onClick(View v) {
        // Both buttons dismiss whether or not their callback is set.
        if (v.getId() == R.id.tx_dialog_duration_picker_tv_left) {
            if (leftCallback != null) {
                leftCallback.onConfirm(getSelectedMinutes());
            }
            dismiss();
        } else if (v.getId() == R.id.tx_dialog_duration_picker_tv_right) {
            if (rightCallback != null) {
                rightCallback.onConfirm(getSelectedMinutes());
            }
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Keeps the field default of 60 when the arguments hold no duration.
            this.initialDuration = getArguments().getInt("intent.in.init.duration.minute", this.initialDuration);
            this.title = getArguments().getString("intent.in.string.title");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = new Dialog(getActivity(), R.style.TXBottomDialog);
        dialog.setContentView(R.layout.tx_dialog_duration_picker);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        // Full width, content height and bottom gravity place the dialog along the bottom of the
        // screen.
        WindowManager.LayoutParams params = window.getAttributes();
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
        window.setWindowAnimations(R.style.TXDropMenuAnimation);

        leftButton = (TextView) dialog.findViewById(R.id.tx_dialog_duration_picker_tv_left);
        rightButton = (TextView) dialog.findViewById(R.id.tx_dialog_duration_picker_tv_right);
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        // Button and title texts replace the layout's text only when they are non-empty.
        if (!TextUtils.isEmpty(this.leftText)) {
            leftButton.setText(this.leftText);
        }
        if (!TextUtils.isEmpty(this.rightText)) {
            rightButton.setText(this.rightText);
        }

        titleView = (TextView) dialog.findViewById(R.id.tx_dialog_duration_picker_tv_title);
        if (!TextUtils.isEmpty(this.title)) {
            titleView.setText(this.title);
        }
        hourWheel = (WheelView) dialog.findViewById(R.id.tx_dialog_duration_picker_wv_hour);
        minuteWheel = (WheelView) dialog.findViewById(R.id.tx_dialog_duration_picker_wv_minute);
        hourWheel.setCyclic(cyclic);
        minuteWheel.setCyclic(cyclic);
        // Each formatter returns an empty label for a null item.
        hourWheel.setAdapter(new WheelAdapter(minHour, maxHour, new WheelItem.WheelItemFormatter() {
            @Override
            public String format(WheelItem item) {
                if (item == null) {
                    return "";
                }
                return getString(R.string.tx_duration_hour_format, item.value);
            }
        }));
        minuteWheel.setAdapter(new WheelAdapter(minMinute, maxMinute, minuteStep, new WheelItem.WheelItemFormatter() {
            @Override
            public String format(WheelItem item) {
                if (item == null) {
                    return "";
                }
                return getString(R.string.tx_duration_minute_format, item.value);
            }
        }));
        // Every hour or minute selection reports the new total through selectionListener, if one
        // is set.
        hourWheel.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                if (selectionListener != null) {
                    selectionListener.onDurationChanged(DurationPickerDialog.this, getSelectedMinutes());
                }
            }
        });
        minuteWheel.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                if (selectionListener != null) {
                    selectionListener.onDurationChanged(DurationPickerDialog.this, getSelectedMinutes());
                }
            }
        });
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, after onCreateDialog has built the wheels. Each start moves them
        // back to initialDuration.
        setDuration(initialDuration);
    }

    /**
     * Receives the selected total in minutes when a button is tapped.
     */
    public interface OnDurationConfirmListener {
        void onConfirm(int duration);
    }

    /**
     * Receives the dialog and the new total in minutes after each wheel selection.
     */
    public interface OnDurationChangedListener {
        void onDurationChanged(DurationPickerDialog dialog, int duration);
    }
}
