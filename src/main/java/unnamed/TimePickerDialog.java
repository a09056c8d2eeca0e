/*
 * Shows a bottom dialog with four wheels for picking a start and an end time of day, each held as
 * minutes since midnight. newInstance stores the initial times in the arguments, and onCreate
 * reads them back over the defaults. onCreateDialog builds the buttons and wheels, and onStart
 * moves the wheels to the initial range through setRange. Every wheel change reports both times to
 * changeListener. The left button passes the current range to leftListener without checking it;
 * the right button passes it to the rightListener set by showDialog only when start is before end.
 */
package unnamed;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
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

public class TimePickerDialog extends DialogFragment implements View.OnClickListener{

    private static final String INTENT_IN_INIT_START_MINUTE = "intent.in.init.start.minute";
    private static final String INTENT_IN_INIT_END_MINUTE = "intent.in.init.end.minute";
    private static final String INTENT_IN_STRING_TITLE = "intent.in.string.title";

    /**
     * 06:00 and 07:00, that is 360 and 420 minutes, used when the arguments carry no start or end.
     */
    public int defaultStartMinute = 0 * 60 + 6 * 60;
    public int defaultEndMinute = 0 * 60 + 7 * 60;
    /**
     * Hour wheels cover minHour to maxHour, and minute wheels run from minMinute to maxMinute in
     * minuteStep steps, here 0, 5, ... 55, twelve items; setRange uses the same values to turn a
     * time into wheel indexes.
     */
    public int minHour = 0;
    public int maxHour = 23;
    public int minMinute = 0;
    public int maxMinute = 55;
    public int minuteStep = 5;

    /**
     * Only rightListener is set through showDialog; changeListener and leftListener have no setter
     * here and are read from these fields.
     */
    public TimeChangeListener changeListener;
    public TimeRangeSelectListener leftListener;
    public TimeRangeSelectListener rightListener;

    public TextView leftButton;
    public TextView rightButton;
    public TextView titleView;
    /**
     * The button labels replace the layout's own text only when they are non-empty by the time the
     * dialog is created.
     */
    public String leftText;
    public String rightText;
    public String title;

    public WheelView startHourWheel;
    public WheelView startMinuteWheel;
    public WheelView endHourWheel;
    public WheelView endMinuteWheel;

    public static TimePickerDialog newInstance(String title, Calendar start, Calendar end) {
        TimePickerDialog dialog = new TimePickerDialog();
        Bundle bundle = new Bundle();
        bundle.putString(INTENT_IN_STRING_TITLE, title);
        if(start != null) {
            // Only hour and minute are kept, so 14:45 becomes 885; a null time leaves the key out,
            // and onCreate then keeps the default.
            bundle.putInt(INTENT_IN_INIT_START_MINUTE, start.get(Calendar.HOUR_OF_DAY) * 60 + start.get(Calendar.MINUTE));
        }
        if(end != null) {
            bundle.putInt(INTENT_IN_INIT_END_MINUTE, end.get(Calendar.HOUR_OF_DAY) * 60 + end.get(Calendar.MINUTE));
        }
        dialog.setArguments(bundle);
        return dialog;
    }

    public final int getEndMinute() {
        // Reads the values behind the selected items rather than their positions: hour 9 and
        // minute 30 give 570.
        WheelItem hourItem = (WheelItem) endHourWheel.getAdapter().getItem(endHourWheel.getCurrentItem());
        WheelItem minuteItem = (WheelItem) endMinuteWheel.getAdapter().getItem(endMinuteWheel.getCurrentItem());
        return hourItem.value * 60 + minuteItem.value;
    }

    public final int getStartMinute() {
        WheelItem hourItem = (WheelItem) startHourWheel.getAdapter().getItem(startHourWheel.getCurrentItem());
        WheelItem minuteItem = (WheelItem) startMinuteWheel.getAdapter().getItem(startMinuteWheel.getCurrentItem());
        return hourItem.value * 60 + minuteItem.value;
    }

    public void setRange(int min, int max) {
        // An empty or reversed range is ignored, and the wheels keep their positions.
        if(min >= max) {
            return;
        }
        // The wheels exist only after onCreateDialog, so earlier calls change nothing.
        if(startHourWheel != null && startMinuteWheel != null){
            int h1 = min / 60;
            int m1 = min % 60;
            // Values are clamped to the wheel ranges, and the minute index rounds down to a step:
            // 517 gives hour 8 at index 8 and minute 37 at index (37-0)/5 = 7, which shows 35.
            h1 = h1 < minHour ? minHour : h1;
            h1 = h1 > maxHour ? maxHour : h1;
            m1 = m1 < minMinute ? minMinute : m1;
            m1 = m1 > maxMinute ? maxMinute : m1;
            startHourWheel.setCurrentItem(h1 - minHour);
            startMinuteWheel.setCurrentItem((m1 - minMinute) / minuteStep);
        }

        if(endHourWheel != null && endMinuteWheel != null){
            int h2 = max/60;
            int m2 = max%60;
            h2 = h2 < minHour ? minHour : h2;
            h2 = h2 > maxHour ? maxHour : h2;
            m2 = m2 < minMinute ? minMinute : m2;
            m2 = m2 > maxMinute ? maxMinute : m2;
            endHourWheel.setCurrentItem(h2 - minHour);
            endMinuteWheel.setCurrentItem((m2 - minMinute)/minuteStep);
        }
    }

    public void showDialog(FragmentManager fragmentManager, String tag, TimeRangeSelectListener listener) {
        this.rightListener = listener;
        // commitAllowingStateLoss lets the dialog be added even after the activity's state was
        // saved, but the transaction is then not kept across a state restore.
        fragmentManager.beginTransaction().add(this, tag).commitAllowingStateLoss();
    }

    @Override
    public void onClick(View v) {
        // The left button neither checks the range nor needs a listener, and the dialog closes
        // either way.
        if (v.getId() == R.id.tx_dialog_time_range_picker_tv_left) {
            if (leftListener != null) {
                leftListener.onRangeSelected(getStartMinute(), getEndMinute());
            }
            dismiss();
        } else if (v.getId() == R.id.tx_dialog_time_range_picker_tv_right) {
            int min = getStartMinute();
            int max = getEndMinute();
            // Equal or reversed times keep the dialog open with a message and reach no listener.
            if(min >= max) {
                ToastUtil.showShortText(v.getContext(), getString(R.string.tx_end_time_need_greater_than_start_time));
                return;
            }
            if (rightListener != null) {
                rightListener.onRangeSelected(min, max);
            }
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing keys fall back to the current defaults, and title becomes null if it was not
        // stored.
        if (getArguments() != null) {
            defaultStartMinute = getArguments().getInt(INTENT_IN_INIT_START_MINUTE, defaultStartMinute);
            defaultEndMinute = getArguments().getInt(INTENT_IN_INIT_END_MINUTE, defaultEndMinute);
            title = getArguments().getString(INTENT_IN_STRING_TITLE);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A full-width, content-height window pinned to the bottom of the screen, with its own
        // animation.
        Dialog dialog = new Dialog(getActivity(), R.style.TXBottomDialog);
        dialog.setContentView(R.layout.tx_dialog_time_range_picker);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
        window.setWindowAnimations(R.style.TXDropMenuAnimation);

        leftButton = (TextView) dialog.findViewById(R.id.tx_dialog_time_range_picker_tv_left);
        rightButton = (TextView) dialog.findViewById(R.id.tx_dialog_time_range_picker_tv_right);
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        if(!TextUtils.isEmpty(leftText)) {
            leftButton.setText(leftText);
        }
        if(!TextUtils.isEmpty(rightText)) {
            rightButton.setText(rightText);
        }
        titleView = (TextView) dialog.findViewById(R.id.tx_dialog_time_range_picker_tv_title);
        if(!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }

        //滚轮组件
        startHourWheel = (WheelView) dialog.findViewById(R.id.tx_dialog_time_range_picker_wv_start_hour);
        startMinuteWheel = (WheelView) dialog.findViewById(R.id.tx_dialog_time_range_picker_wv_start_minute);
        endHourWheel = (WheelView) dialog.findViewById(R.id.tx_dialog_time_range_picker_wv_end_hour);
        endMinuteWheel = (WheelView) dialog.findViewById(R.id.tx_dialog_time_range_picker_wv_end_minute);

        //设置每个滚轮的滚动属性
        startHourWheel.setCyclic(true);
        // Cyclic mode is on for all four wheels, so scrolling can pass from the last value to the
        // first.
        startMinuteWheel.setCyclic(true);
        endHourWheel.setCyclic(true);
        endMinuteWheel.setCyclic(true);

        //设置每个滚轮当前显示的时间值
        startHourWheel.setAdapter(new WheelAdapter(minHour, maxHour, new WheelItem.WheelItemFormatter() {
            @Override
            public String format(WheelItem item) {
                // A null item shows as an empty label.
                if(item == null) {
                    return "";
                }
                return getString(R.string.tx_time_hour_format, item.value);
            }
        }));
        // The minute adapters take minuteStep, so their item positions match the index math in
        // setRange.
        startMinuteWheel.setAdapter(new WheelAdapter(minMinute, maxMinute, minuteStep, new WheelItem.WheelItemFormatter() {
            @Override
            public String format(WheelItem item) {
                if(item == null) {
                    return "";
                }
                return getString(R.string.tx_time_minute_format, item.value);
            }
        }));
        endHourWheel.setAdapter(new WheelAdapter(minHour, maxHour, new WheelItem.WheelItemFormatter() {
            @Override
            public String format(WheelItem item) {
                if(item == null) {
                    return "";
                }
                return getString(R.string.tx_time_hour_format, item.value);
            }
        }));
        endMinuteWheel.setAdapter(new WheelAdapter(minMinute, maxMinute, minuteStep, new WheelItem.WheelItemFormatter() {
            @Override
            public String format(WheelItem item) {
                if(item == null) {
                    return "";
                }
                return getString(R.string.tx_time_minute_format, item.value);
            }
        }));

        //设置选择监听
        startHourWheel.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                int startMinute = getStartMinute();
                int endMinute = getEndMinute();
                if (changeListener != null) {
                    changeListener.onTimeChanged(TimePickerDialog.this, startMinute, endMinute);
                }
            }
        });
        // Each of the four listeners recomputes both times from all the wheels, so changeListener
        // always gets a full start and end pair, whichever wheel moved.
        startMinuteWheel.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                int startMinute = getStartMinute();
                int endMinute = getEndMinute();
                if(changeListener != null){
                    changeListener.onTimeChanged(TimePickerDialog.this, startMinute, endMinute);
                }
            }
        });
        endHourWheel.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                int startMinute = getStartMinute();
                int endMinute = getEndMinute();
                if(changeListener != null){
                    changeListener.onTimeChanged(TimePickerDialog.this, startMinute, endMinute);
                }
            }
        });
        endMinuteWheel.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                int startMinute = getStartMinute();
                int endMinute = getEndMinute();
                if(changeListener != null){
                    changeListener.onTimeChanged(TimePickerDialog.this, startMinute, endMinute);
                }
            }
        });

        //设置时间间隔显示
        WheelView dividerWheel = (WheelView) dialog.findViewById(R.id.tx_dialog_time_range_picker_wv_divider);
        // The divider wheel has one fixed item that always shows a dash between the start and end
        // columns.
        dividerWheel.setCyclic(false);
        dividerWheel.setAdapter(new WheelAdapter(0,0, new WheelItem.WheelItemFormatter() {
            @Override
            public String format(WheelItem item) {
                return "-";
            }
        }));
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs every time the fragment starts, so the wheels return to the initial range and any
        // earlier selection is overridden.
        setRange(defaultStartMinute, defaultEndMinute);
    }

    /**
     * Both times are minutes since midnight.
     */
    public interface TimeRangeSelectListener{
        void onRangeSelected(int startMinute, int endMinute);
    }

    public interface TimeChangeListener{
        void onTimeChanged(TimePickerDialog dialog, int startMinute, int endMinute);
    }

}
