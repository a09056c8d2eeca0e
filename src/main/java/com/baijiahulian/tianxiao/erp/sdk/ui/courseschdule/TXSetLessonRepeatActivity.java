/*
 * Lets the user choose whether lessons repeat and, if so, every N days or every N weeks, then
 * returns that choice to the caller. The caller supplies an initial interval and type. onCreate
 * wires two wheels whose change listeners write the shared fields interval and repeatType and
 * refresh the summary text, then positions both wheels from the extras. The type wheel swaps the
 * interval wheel between a 1–30 range for days and a 1–15 range for weeks, clamping the current
 * value. The finish item sends back the interval and type, or an interval of -1 when repeating is
 * off.
 */
package com.baijiahulian.tianxiao.erp.sdk.ui.courseschdule;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.baijiahulian.common.utils.DisplayUtils;
import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.constants.TXErpModelConst;
import com.baijiahulian.tianxiao.erp.sdk.uikit.wheel.WheelView;

import unnamed.ArrayItemsAdapter;
import unnamed.BaseTitleActivity;
import unnamed.CampusUtils;
import unnamed.CampusContext;
import unnamed.WheelChangeListener;
import unnamed.NumericWheelAdapter;

/**
 * 排课重复
 */
public class TXSetLessonRepeatActivity extends BaseTitleActivity implements View.OnClickListener {
    public View noRepeatOption;
    public View repeatOption;

    public View wheelContainer;
    public View noRepeatIcon;
    public View repeatIcon;
    public TextView repeatText;
    public WheelView intervalWheel;
    public IntervalWheelAdapter intervalAdapter;
    public WheelView typeWheel;
    public TypeWheelAdapter typeAdapter;

    /**
     * Overwritten in onCreate from the incoming interval, and later changed by the two option rows
     * in onClick.
     */
    public boolean repeating = true;
    /**
     * One-based count shown on the interval wheel, always its index plus 1; it is read by the
     * finish handler and refreshRepeatText.
     */
    public int interval = 1;
    public TXErpModelConst.CourseLessonRepeatType repeatType = TXErpModelConst.CourseLessonRepeatType.DAY;

    /**
     * Cache for computeItemHeight; 0 means the height has not been computed yet.
     */
    public int itemHeight = 0;

    /**
     * A null type is sent as WEEK's value; an interval of 0 or less is shown as no repeat in
     * onCreate.
     */
    public static Intent createIntent(Context context, int input, TXErpModelConst.CourseLessonRepeatType type) {
        Intent intent = new Intent(context, TXSetLessonRepeatActivity.class);
        intent.putExtra("in_interval", input);
        intent.putExtra("in_type", type == null ? TXErpModelConst.CourseLessonRepeatType.WEEK.getValue() : type.getValue());
        return intent;
    }

    public static void start(Activity activity, int input, TXErpModelConst.CourseLessonRepeatType type, int requestCode, CampusContext context) {
        Intent intent = createIntent(activity, input, type);
        //校区参数的添加
        CampusUtils.putCampusToIntent(intent, context);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public boolean isParamsValid() {
        setContentView(R.layout.tx_activity_set_lesson_repeat);
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBackTitle(getString(R.string.txe_lesson_repeat));

        MenuItem mi = new MenuItem();
        mi.title = getString(R.string.erp_finish);
        mi.type = 2;
        setCustomMenuItems(new MenuItem[]{mi}, new OnMenuClickListener() {
            @Override
            public void onMenuClick(int id, Object tag) {
                // Result contract: interval -1 means no repeat and carries no type; otherwise
                // "type" holds repeatType's value, e.g. every 2 weeks gives interval 2 plus WEEK's
                // value.
                Intent intent = new Intent();
                if (repeating) {
                    intent.putExtra("interval", interval);
                    intent.putExtra("type", repeatType.getValue());
                } else {
                    intent.putExtra("interval", -1);
                }
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        noRepeatOption = findViewById(R.id.set_lesson_repeat_ll_no_repeat);
        repeatOption = findViewById(R.id.set_lesson_repeat_ll_repeat);
        wheelContainer = findViewById(R.id.tx_activity_set_lesson_repeat_wheel);
        noRepeatOption.setOnClickListener(this);
        repeatOption.setOnClickListener(this);

        noRepeatIcon = findViewById(R.id.set_lesson_repeat_iv_no_repeat);
        repeatIcon = findViewById(R.id.set_lesson_repeat_iv_repeat);
        repeatText = (TextView) findViewById(R.id.set_lesson_repeat_tv_repeat);

        // interval
        intervalWheel = (WheelView) findViewById(R.id.set_lesson_repeat_wheel_interval);
        // Starts on the day range 1..30; the type listener replaces this adapter whenever the unit
        // changes.
        intervalAdapter = new IntervalWheelAdapter(this, 30);
        intervalWheel.setViewAdapter(intervalAdapter);
        intervalWheel.addChangedListener(new WheelChangeListener() {
            // Remembers the last handled index so repeated callbacks for the same position do
            // nothing.
            public int lastIndex = -1;

            @Override
            public void onWheelScrolled(com.baijiahulian.tianxiao.erp.sdk.uikit.wheel.WheelView wheel, int oldIndex, int newIndex) {
                if (newIndex == lastIndex) return;
                // Row 0 shows 1, so index 6 gives an interval of 7.
                interval = newIndex + 1;
                lastIndex = newIndex;

                intervalAdapter.setSelectedIndex(newIndex);
                refreshRepeatText();
            }
        });

        // 单位选择
        typeWheel = (WheelView) findViewById(R.id.set_lesson_repeat_wheel_type);
        String[] values = new String[]{TXErpModelConst.CourseLessonRepeatType.DAY.getString(),
                TXErpModelConst.CourseLessonRepeatType.WEEK.getString()};
        typeAdapter = new TypeWheelAdapter(this, values);
        typeWheel.setViewAdapter(typeAdapter);
        typeWheel.addChangedListener(new WheelChangeListener() {
            public int lastIndex = -1;

            @Override
            public void onWheelScrolled(com.baijiahulian.tianxiao.erp.sdk.uikit.wheel.WheelView wheel, int oldIndex, int newIndex) {
                if (newIndex == lastIndex) return;
                if (newIndex == 0) {
                    // Index 0 is days, allowing up to 30, and index 1 is weeks, allowing up to 15,
                    // in the same order as the values array.
                    intervalAdapter = new IntervalWheelAdapter(TXSetLessonRepeatActivity.this, 30);
                } else {
                    intervalAdapter = new IntervalWheelAdapter(TXSetLessonRepeatActivity.this, 15);
                }
                // A new adapter is installed before clamping, so the clamp uses the new adapter's
                // maxValue.
                intervalWheel.setViewAdapter(intervalAdapter);
                // interval is clamped to the new range, so 20 under weeks becomes 15 and
                // index 14 is highlighted.
                if (interval > intervalAdapter.maxValue) interval = intervalAdapter.maxValue;
                intervalAdapter.setSelectedIndex(interval - 1);
                // Maps the wheel index to the enum by offset from DAY's value: index 0 gives DAY's
                // value and index 1 gives one more.
                repeatType = TXErpModelConst.CourseLessonRepeatType.valueOf(TXErpModelConst.CourseLessonRepeatType.DAY.getValue() + newIndex);
                lastIndex = newIndex;

                typeAdapter.setSelectedIndex(newIndex);
                refreshRepeatText();
            }
        });

        // A missing extra reads as -1, which takes the no-repeat branch.
        int input = getIntent().getIntExtra("in_interval", -1);
        if (input > 0) {
            repeating = true;
            noRepeatIcon.setVisibility(View.GONE);
            repeatIcon.setVisibility(View.VISIBLE);
            wheelContainer.setVisibility(View.VISIBLE);
            // The wheel is zero-based, so an incoming interval of 5 puts it at index 4.
            intervalWheel.setCurrentItem(input - 1);

        } else {
            repeating = false;
            noRepeatIcon.setVisibility(View.VISIBLE);
            repeatIcon.setVisibility(View.GONE);
            wheelContainer.setVisibility(View.GONE);
            intervalWheel.setCurrentItem(0);
        }
        int type = getIntent().getIntExtra("in_type", TXErpModelConst.CourseLessonRepeatType.WEEK.getValue());
        // Inverts the offset used in the type listener; the WEEK default turns into index 1 and
        // DAY into index 0.
        typeWheel.setCurrentItem(type - TXErpModelConst.CourseLessonRepeatType.DAY.getValue());
    }

    /**
     * Builds the summary from the shared fields, so each listener calls it after updating interval
     * or repeatType.
     */
    public final void refreshRepeatText() {
        repeatText.setText(String.format(getString(R.string.txe_lesson_repeat_format), interval, repeatType.getString()));
    }

    /**
     * Only the flag and visibility change; the wheel values are kept, so switching back to repeat
     * shows the earlier choice.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.set_lesson_repeat_ll_no_repeat) {
            repeating = false;
            noRepeatIcon.setVisibility(View.VISIBLE);
            repeatIcon.setVisibility(View.GONE);
            wheelContainer.setVisibility(View.GONE);

        } else if (v.getId() == R.id.set_lesson_repeat_ll_repeat) {
            repeating = true;
            noRepeatIcon.setVisibility(View.GONE);
            repeatIcon.setVisibility(View.VISIBLE);
            wheelContainer.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Converts 34dp to pixels on the first call and returns the cached value afterwards; both
     * adapters share it, so every row has the same height.
     */
    public final int computeItemHeight() {
        if (itemHeight > 0) return itemHeight;
        itemHeight = DisplayUtils.dip2px(this, 34.0F);
        return itemHeight;
    }

    /**
     * Numbers from 1 to maxValue, with the selected row drawn bold in the darker color.
     */
    public class IntervalWheelAdapter extends NumericWheelAdapter {
        public int selectedIndex;
        /**
         * Kept so the type listener can clamp interval to the current range.
         */
        public int maxValue;

        public IntervalWheelAdapter(Context context, int maxValue) {
            super(context, 1, maxValue);
            this.maxValue = maxValue;

            setNormalTextColor(TXSetLessonRepeatActivity.this.getResources().getColor(R.color.tx_gray_99));
            setSelectedTextColor(TXSetLessonRepeatActivity.this.getResources().getColor(R.color.tx_black_33));
        }

        public void setSelectedIndex(int selectedIndex) {
            // Keeps the highlight inside the range; with a maximum of 15, index 20 becomes 14.
            if (selectedIndex >= maxValue) selectedIndex = maxValue - 1;
            this.selectedIndex = selectedIndex;
            notifyDataChanged();
        }

        @Override
        public void configureTextView(int index, TextView view) {
            super.configureTextView(index, view);

            view.setGravity(Gravity.RIGHT);
            view.setHeight(computeItemHeight());
            view.setPadding(0, 0, 0, 10);
            // Every row not at selectedIndex is reset to normal weight and color, since row views
            // may be reconfigured for other indexes.
            if (index == selectedIndex) {
                view.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
                view.setTextColor(getSelectedTextColor());
            } else {
                view.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
                view.setTextColor(getNormalTextColor());
            }
        }
    }

    /**
     * Shows the unit names in the order day, week and highlights the chosen one.
     */
    public class TypeWheelAdapter extends ArrayItemsAdapter<String> {
        public int selectedIndex;

        public TypeWheelAdapter(Context context, String[] items) {
            super(context, items);

            setNormalTextColor(TXSetLessonRepeatActivity.this.getResources().getColor(R.color.tx_black_33));
            setSelectedTextColor(TXSetLessonRepeatActivity.this.getResources().getColor(R.color.tx_black));
        }

        public void setSelectedIndex(int selectedIndex) {
            this.selectedIndex = selectedIndex;
            notifyDataChanged();
        }

        @Override
        public void configureTextView(int index, TextView view) {
            super.configureTextView(index, view);

            // Left-aligned with left padding, while interval rows are right-aligned with bottom
            // padding, so the two columns read as one phrase.
            view.setGravity(Gravity.LEFT);
            view.setHeight(computeItemHeight());
            view.setPadding(10, 0, 0, 0);
            if (index == selectedIndex) {
                view.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
                view.setTextColor(getSelectedTextColor());
            } else {
                view.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
                view.setTextColor(getNormalTextColor());
            }
        }
    }
}
