/*
 * Bottom-sheet DialogFragment that shows a wheel of minute values from a minimum to a maximum in
 * fixed steps. newInstance packs the settings into arguments, onCreate reads them back,
 * onCreateDialog builds the views and the WheelAdapter, and onStart moves the wheel to the initial
 * value. show stores the confirm and right-button callbacks before it adds the fragment. The
 * buttons report the current value to their ValueSelectListener and dismiss, while every settled
 * scroll reports to the DurationPickedListener. The callbacks are plain fields and are not kept in
 * the arguments, so a fragment that the system recreates has none.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.baijiahulian.common.pickerview.lib.WheelView;
import com.baijiahulian.common.pickerview.listener.OnItemSelectedListener;
import com.baijiahulian.tianxiao.base.R;

public class MinutePickerDialog extends DialogFragment implements View.OnClickListener {

    private int minValue = 0;
    private int maxValue = 3650;
    /**
     * -1 is only a placeholder; newInstance must pass a positive interval, since it is used as a
     * divisor in setCurrentValue.
     */
    private int interval = -1;
    /**
     * The wheel wraps from the last value back to the first; nothing in this class changes this.
     */
    private boolean cyclic = true;
    private TextView leftTextView, rightTextView;
    private TextView titleView;
    private String leftText;
    private String rightText;
    private String title;
    /**
     * Created in onCreateDialog and null before that.
     */
    private WheelView wheelView;
    private int initValue = 0;
    private ValueSelectListener leftCallback;
    private ValueSelectListener rightCallback;
    /**
     * Set by show; it receives the value each time the wheel settles on an item.
     */
    private DurationPickedListener confirmCallback;

    /**
     * Receives the selected value in minutes when the left or right button is pressed.
     */
    public interface ValueSelectListener {
        void onValueSelected(int value);
    }

    /**
     * Receives this dialog and the wheel's current value each time scrolling stops on an item.
     */
    public interface DurationPickedListener {
        void onDurationPicked(MinutePickerDialog dialog, int duration);
    }

    /**
     * All values are in minutes. A missing argument keeps the field's default, such as 0 to 3650.
     */
    public static MinutePickerDialog newInstance(String title, int initDurationMinute, int minDurationMinute, int maxDurationMinute, int minUnitMinute) {
        // The settings are stored in a Bundle so they survive recreation of the fragment; onCreate
        // reads them back under the same keys.
        MinutePickerDialog instance = new MinutePickerDialog();
        Bundle args = new Bundle();
        args.putString("intent.in.string.title", title);
        args.putInt("intent.in.init.duration.minute", initDurationMinute);
        args.putInt("intent.in.min.duration.minute", minDurationMinute);
        args.putInt("intent.in.max.duration.minute", maxDurationMinute);
        args.putInt("intent.in.interval.duration.minute", minUnitMinute);
        instance.setArguments(args);
        return instance;
    }

    /**
     * Needs the wheel to exist and its adapter to hold WheelItem objects; the button and scroll
     * handlers reach it only after onCreateDialog.
     */
    private int getCurrentValue() {
        // Reads the value from the adapter item and not from the index, so it stays right whatever
        // the minimum and step.
        return ((WheelItem) wheelView.getAdapter().getItem(wheelView.getCurrentItem())).value;
    }


    /**
     * Public so callers can move the wheel later; before the dialog is built wheelView is null and
     * the call does nothing.
     */
    public void setCurrentValue(int value) {
        if (wheelView != null) {
            // Index is (value - min) / interval; for example min 30, step 15 and value 60 give
            // index 2. A value between steps goes to the lower one.
            wheelView.setCurrentItem((value - minValue) / interval);
        }
    }

    /**
     * Committed allowing state loss, so showing it after state is saved loses it quietly instead
     * of throwing.
     */
    public void show(FragmentManager manager, String tag, DurationPickedListener confirmListener, ValueSelectListener rightValueCallback) {
        // Both callbacks are replaced on each call, and passing null turns that report off.
        this.confirmCallback = confirmListener;
        this.rightCallback = rightValueCallback;
        manager.beginTransaction().add(this, tag).commitAllowingStateLoss();
    }

    @Override
    public void onClick(View v) {
        // Both buttons read the value at the moment of the press and then dismiss, whether or not
        // a callback is set.
        if (v.getId() == R.id.tv_left) {
            if (leftCallback != null) {
                leftCallback.onValueSelected(getCurrentValue());
            }
            dismiss();
        } else if (v.getId() == R.id.tv_right) {
            if (rightCallback != null) {
                rightCallback.onValueSelected(getCurrentValue());
            }
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments every field keeps its default and the title stays null.
        if (getArguments() != null) {
            initValue = getArguments().getInt("intent.in.init.duration.minute", initValue);
            minValue = getArguments().getInt("intent.in.min.duration.minute", minValue);
            maxValue = getArguments().getInt("intent.in.max.duration.minute", maxValue);
            interval = getArguments().getInt("intent.in.interval.duration.minute", interval);
            title = getArguments().getString("intent.in.string.title");
        }

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A plain Dialog with its own style and layout stands in for the default dialog, so the
        // views are looked up on the dialog and not on a fragment view.
        Dialog dialog = new Dialog(getActivity(), R.style.TXBottomDialog);
        dialog.setContentView(R.layout.tx_dialog_number_picker);
        dialog.setCanceledOnTouchOutside(true);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // A full-width sheet at the bottom.
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.gravity = Gravity.BOTTOM;

        window.setAttributes(attributes);
        window.setWindowAnimations(R.style.TXDropMenuAnimation);

        leftTextView = (TextView) dialog.findViewById(R.id.tv_left);
        rightTextView = (TextView) dialog.findViewById(R.id.tv_right);
        leftTextView.setOnClickListener(this);
        rightTextView.setOnClickListener(this);
        // The button texts and the title are replaced only when non-empty; otherwise the layout's
        // own texts stay.
        if (!TextUtils.isEmpty(leftText)) {
            leftTextView.setText(leftText);
        }
        if (!TextUtils.isEmpty(rightText)) {
            rightTextView.setText(rightText);
        }
        titleView = (TextView) dialog.findViewById(R.id.tv_title);
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        wheelView = (WheelView) dialog.findViewById(R.id.wv_number);
        wheelView.setCyclic(cyclic);
        // The adapter is built from the current min, max and step, which onCreate has already
        // read, since it runs before onCreateDialog.
        wheelView.setAdapter(new WheelAdapter(minValue, maxValue, interval, new WheelItem.Formatter() {
            @Override
            public String format(WheelItem wheelItem) {
                // Items show as plain numbers, so value 45 shows "45"; a null item shows an empty
                // string.
                if (wheelItem == null) {
                    return "";
                }
                return String.valueOf(wheelItem.value);
            }
        }));
        // Every scroll that settles on an item reports the current value to the confirm callback,
        // not just the button presses.
        wheelView.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                if (MinutePickerDialog.this.confirmCallback != null) {
                    MinutePickerDialog.this.confirmCallback.onDurationPicked(MinutePickerDialog.this, getCurrentValue());
                }
            }
        });

        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The wheel is built in onCreateDialog, so the start value is set here, once it exists.
        setCurrentValue(initValue);
    }
}
