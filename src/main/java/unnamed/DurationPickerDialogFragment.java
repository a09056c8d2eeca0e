/*
 * Bottom dialog that picks a duration in minutes using an hour wheel and a minute wheel. onCreate
 * reads the initial minutes and the title from the arguments. onCreateDialog builds both wheels
 * from the min, max and step fields, so those fields must be set before the dialog is created.
 * onStart then selects the initial value. Every wheel change reports the combined minutes to the
 * change listener, and either button reports them to its own confirm listener and dismisses.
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

import com.baijiahulian.common.pickerview.adapter.ArrayWheelAdapter;
import com.baijiahulian.common.pickerview.lib.WheelView;
import com.baijiahulian.common.pickerview.listener.OnItemSelectedListener;
import com.baijiahulian.tianxiao.base.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程耗时，滚轮控件.
 *
 */

public class DurationPickerDialogFragment extends DialogFragment implements View.OnClickListener {
    public static final int DEFAULT_MINUTE = 60;
    private static final String INTENT_INT_INIT_DURATION = "intent.in.init.duration.minute";
    private static final String INTENT_STRING_TITLE = "intent.in.string.title";

    public TextView leftTextView;
    public TextView rightTextView;
    public TextView titleTextView;
    public WheelView hourWheel;
    public WheelView minuteWheel;
    public ArrayWheelAdapter<WheelItem> hourAdapter;
    public WheelAdapter minuteAdapter;
    public WheelItem.WheelItemFormatter hourFormatter;

    public String titleText;
    public String leftText;
    public String rightText;
    public OnDurationConfirmListener leftListener;
    public OnDurationConfirmListener rightListener;
    public OnDurationChangedListener selectListener;

    public int defaultMinutes = DEFAULT_MINUTE;
    public int minHour = 0; //最小的小时数，默认为0
    public int maxHour = 12; //最大的小时数，默认为12
    public int minMinute = 0;
    /**
     * setDuration clamps minutes to this value, and the minute wheel is built from the same min,
     * max and step.
     */
    public int maxMinute = 55;
    public int minuteStep = 5; //分钟时间步长为5分钟，例：点击分钟滚轮，滚轮上面的数字依次为0,5,10,15,...

    public int hourPage = 1; //小时列表已加载的页数，每页100个。
    /**
     * This is set from minHour when the object is constructed and each time the dialog is
     * created.
     */
    public int nextHour = minHour; //小时列表中下一个要添加的小时数.


    public static DurationPickerDialogFragment newInstance(String title, int initValue) {
        DurationPickerDialogFragment f = new DurationPickerDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString(INTENT_STRING_TITLE, title);
        bundle.putInt(INTENT_INT_INIT_DURATION, initValue);
        f.setArguments(bundle);
        return f;
    }

    public DurationPickerDialogFragment() {
    }

    /**
     * Combines the values of the items under each wheel, not their indexes: hour item 1 and minute
     * item 30 give 90. This works only after onCreateDialog has set up the wheels.
     */
    public final int getSelectedDuration() {
        int hour = ((WheelItem) hourWheel.getAdapter().getItem(hourWheel.getCurrentItem())).value;
        int minute = ((WheelItem) minuteWheel.getAdapter().getItem(minuteWheel.getCurrentItem())).value;
        return hour * 60 + minute;
    }

    /**
     * Splits the total into hours and minutes, clamps each to its range and turns them into wheel
     * indexes. With the defaults, 135 gives hour index 2 and minute index (15 - 0) / 5 = 3.
     * Minutes between steps round down, so 17 selects 15, and 900 clamps to hour 12. Does nothing
     * before the wheels exist.
     */
    public void setDuration(int minute) {
        if (hourWheel == null || minuteWheel == null) {
            return;
        }
        int hour = minute / 60;
        minute = minute % 60;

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
        minuteWheel.setCurrentItem((minute - minMinute) / minuteStep);
    }

    /**
     * Takes minutes, not hours, and keeps only whole hours, so 150 gives maxHour 2; negative input
     * is ignored. It affects the hour list only if called before onCreateDialog builds it.
     */
    public void setMaxHour(int minute) {
        if (minute < 0) {
            return;
        }
        this.maxHour = minute / 60;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tx_dialog_duration_picker_tv_left) {
            if (leftListener != null) {
                leftListener.onDurationConfirmed(getSelectedDuration());
            }
            dismiss();
        } else if (view.getId() == R.id.tx_dialog_duration_picker_tv_right) {
            if (rightListener != null) {
                rightListener.onDurationConfirmed(getSelectedDuration());
            }
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            // Falls back to the current defaultMinutes when the key is absent.
            defaultMinutes = getArguments().getInt(INTENT_INT_INIT_DURATION, defaultMinutes);
            titleText = getArguments().getString(INTENT_STRING_TITLE);
        }

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog alertDialog = new Dialog(getActivity(), R.style.TXBottomDialog);
        alertDialog.setContentView(R.layout.tx_dialog_duration_picker);
        alertDialog.setCanceledOnTouchOutside(true);

        // Full width, content height and bottom gravity place the dialog along the bottom edge of
        // the screen.
        Window window = alertDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
        window.setWindowAnimations(R.style.TXDropMenuAnimation);

        leftTextView = (TextView) alertDialog.findViewById(R.id.tx_dialog_duration_picker_tv_left);
        rightTextView = (TextView) alertDialog.findViewById(R.id.tx_dialog_duration_picker_tv_right);
        leftTextView.setOnClickListener(this);
        rightTextView.setOnClickListener(this);
        // Button and title texts from the layout are kept unless a non-empty replacement was set
        // before the dialog was built.
        if (!TextUtils.isEmpty(leftText)) {
            leftTextView.setText(leftText);
        }
        if (!TextUtils.isEmpty(rightText)) {
            rightTextView.setText(rightText);
        }

        titleTextView = (TextView) alertDialog.findViewById(R.id.tx_dialog_duration_picker_tv_title);
        if (!TextUtils.isEmpty(titleText)) {
            titleTextView.setText(titleText);
        }

        hourWheel = (WheelView) alertDialog.findViewById(R.id.tx_dialog_duration_picker_wv_hour);
        minuteWheel = (WheelView) alertDialog.findViewById(R.id.tx_dialog_duration_picker_wv_minute);

        hourWheel.setCyclic(false);
        minuteWheel.setCyclic(false);

        hourFormatter = new WheelItem.WheelItemFormatter() {
            @Override
            public String format(WheelItem item) {
                if (item == null) {
                    return "";
                }
                return getString(R.string.tx_duration_hour_format, item.value);
            }
        };
        //每次启动dialog，动态生成有限个数的滚轮图数字。100为模，包含个数.
        List<WheelItem> hourList = new ArrayList<>();
        nextHour = minHour;
        // Loads at most the first 100 hours. With the default range of 0 to 12, that is all 13
        // items on one page.
        for (int i = 0; (i < 100) && (i < maxHour - minHour + 1); i++) {
            hourList.add(new WheelItem(nextHour, hourFormatter));
            nextHour++;
        }
        hourAdapter = new ArrayWheelAdapter<>(hourList, hourList.size());
        hourWheel.setAdapter(hourAdapter);
        // Reset together with the list, so paging starts over each time the dialog is created.
        hourPage = 1;
        hourWheel.setOnFlingListener(new WheelView.OnFlingListener() {
            // Adds the next page of up to 100 hours when hourPage * 100 minus the fling speed is
            // below 50 and some hours are still unloaded. With maxHour 250, page 1 holds 0 to 99,
            // page 2 adds 100 to 199 and page 3 adds 200 to 250. After that, 300 is not below 251,
            // so loading stops. nextHour continues from the last hour added.
            @Override
            public void onFling(int speedY) {
                //判断滚动接近已加载末尾时增加滚轮控件上的数字，使得数字能够一直滚动。
                if ((hourPage * 100 - speedY < 50) && (hourPage * 100 < maxHour - minHour + 1)) {
                    hourPage++;
                    List<WheelItem> list = new ArrayList<>();
                    for (int i = 0; (i < 100) && (((hourPage - 1) * 100 + i) < maxHour - minHour + 1); i++) {
                        list.add(new WheelItem(nextHour, hourFormatter));
                        nextHour++;
                    }
                    hourAdapter.addAll(list);
                    // The adapter is set again after addAll so the wheel shows the new items.
                    hourWheel.setAdapter(hourAdapter);
                }
            }
        });

        minuteAdapter = new WheelAdapter(minMinute, maxMinute, minuteStep, new WheelItem.WheelItemFormatter() {
            @Override
            public String format(WheelItem item) {
                if (item == null) {
                    return "";
                }
                return getString(R.string.tx_duration_minute_format, item.value);
            }
        });
        minuteWheel.setAdapter(minuteAdapter);

        // Each wheel's change reports the full combined duration, not just the part that changed.
        hourWheel.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                if (selectListener != null) {
                    selectListener.onDurationChanged(DurationPickerDialogFragment.this, getSelectedDuration());
                }
            }
        });

        minuteWheel.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                if (selectListener != null) {
                    selectListener.onDurationChanged(DurationPickerDialogFragment.this, getSelectedDuration());
                }
            }
        });
        return alertDialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The wheels exist by now, so the initial value can be selected; this repeats on every
        // start and resets the selection to defaultMinutes.
        setDuration(defaultMinutes);
    }

    /**
     * The listeners live only in fields, not in the arguments, so a recreated fragment has none.
     * commitAllowingStateLoss lets the add go through even after the host has saved its state.
     */
    public void show(FragmentManager fm, String tag, OnDurationChangedListener listener,
                     OnDurationConfirmListener rightListener) {
        this.selectListener = listener;
        this.rightListener = rightListener;
        fm.beginTransaction().add(this, tag).commitAllowingStateLoss();
    }

    /**
     * Called on every wheel selection with the dialog and the combined minutes.
     */
    public interface OnDurationChangedListener {
        void onDurationChanged(DurationPickerDialogFragment durationPickerDialog, int minute);
    }

    /**
     * Called when a button is pressed, with the selected minutes.
     */
    public interface OnDurationConfirmListener {
        void onDurationConfirmed(int minute);
    }
}
