/*
 * Lets staff pick a consult-message category and a time range, then returns both to the caller as
 * codes and display names. initViews reads the incoming codes, wires two radio-group listeners
 * that turn a checked button into a code, and pre-checks the buttons that match those codes.
 * onReset clears both choices. onConfirm turns the current codes into names, puts all four values
 * in the result intent with RESULT_OK and closes. The codes live only in the fields category and
 * timeType, which the listeners, onReset and onConfirm share.
 */
package com.baijiahulian.tianxiao.im.sdk.ui.message;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioGroup;

import com.baijiahulian.tianxiao.im.sdk.R;
import com.baijiahulian.tianxiao.views.TXSegmentedGroup;

import unnamed.BaseFilterActivity;
import unnamed.CampusContext;
import unnamed.CampusUtils;

/**
 * 员工咨询消息筛选
 */


public class TXIMFilterStaffMsgActivity extends BaseFilterActivity {
    /**
     * 0, 1 or 2 when set from a button; -1 after onReset, meaning no category.
     */
    private int category;//获取列表类型
    /**
     * 1 to 8 when set from a button; 0 means no time range, which is the value after onReset or
     * when none was passed in.
     */
    private int timeType; //筛选时间类型
    private String categoryName, timeTypeName;

    private View filterView;

    private TXSegmentedGroup categoryGroup;
    private TXSegmentedGroup timeGroup;

    /**
     * Kept in fields so onReset can detach and then reattach the same listeners.
     */
    private RadioGroup.OnCheckedChangeListener categoryListener;
    private RadioGroup.OnCheckedChangeListener timeListener;


    /**
     * The caller gets the result through onActivityResult with this requestCode; the result's
     * extras use out keys, which differ from the in keys set here.
     */
    public static void start(Activity activity, CampusContext campusContext, int category, int timeType, int requestCode) {
        Intent intent = new Intent(activity, TXIMFilterStaffMsgActivity.class);
        intent.putExtra("intent.in.int.category.key", category);
        intent.putExtra("intent.in.int.time.type.key", timeType);
        CampusUtils.putCampusToIntent(intent, campusContext);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onReset(View v) {
        // -1 matches no case in onConfirm, so a reset followed by confirm returns category -1 with
        // an empty name.
        category = -1;
        timeType = 0;
        categoryName = "";
        timeTypeName = "";
        // The listeners are removed while clearing so clearCheck cannot feed a code back into the
        // fields, then reattached so later taps are recorded again.
        categoryGroup.setOnCheckedChangeListener(null);
        timeGroup.setOnCheckedChangeListener(null);
        categoryGroup.clearCheck();
        timeGroup.clearCheck();
        categoryGroup.setOnCheckedChangeListener(categoryListener);
        timeGroup.setOnCheckedChangeListener(timeListener);
    }

    @Override
    public void onConfirm(View v) {
        //设置选中的名称
        switch (category) {
            case 0: //全部咨询
                categoryName = getString(R.string.txi_message_staff_consult_history_filter_consult);
                break;
            case 1: //我的线索
                categoryName = getString(R.string.txi_message_staff_consult_history_filter_clue);
                break;
            case 2: //我的学生
                categoryName = getString(R.string.txi_message_staff_consult_history_filter_student);
                break;
            default:
                // Any other value, including -1 after onReset, sends an empty category name.
                categoryName = "";
                break;
        }
        switch (timeType) {
            case 1: //今天
                timeTypeName = getString(R.string.roster_main_list_filter_today_title);
                break;
            case 2: //昨天
                timeTypeName = getString(R.string.roster_main_list_filter_yesterday_title);
                break;
            case 3: //本周
                timeTypeName = getString(R.string.roster_main_list_filter_thisWeek_title);
                break;
            case 4: //上周
                timeTypeName = getString(R.string.roster_main_list_filter_lastWeek_title);
                break;
            case 5: //本月
                timeTypeName = getString(R.string.roster_main_list_filter_thisMonth_title);
                break;
            case 6: //上月
                timeTypeName = getString(R.string.roster_main_list_filter_lastMonth_title);
                break;
            case 7: //本季
                timeTypeName = getString(R.string.roster_main_list_filter_thisSeason_title);
                break;
            case 8: //上季
                timeTypeName = getString(R.string.roster_main_list_filter_lastSeason_title);
                break;
            default:
                // timeType 0, or any value outside 1 to 8, sends an empty time name.
                timeTypeName = "";
                break;
        }
        // Example: category 1 and timeType 3 return those two codes, with the clue title and the
        // this-week title as names.
        Intent intent = new Intent();
        intent.putExtra("intent.out.int.category.key", category);
        intent.putExtra("intent.out.int.time.type.key", timeType);
        intent.putExtra("intent.out.string.category.name", categoryName);
        intent.putExtra("intent.out.string.time.type.name", timeTypeName);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void initViews() {
        if (getIntent() != null) {
            // A missing extra defaults to 0, so with no category passed in the all-consult button
            // is pre-checked and no time button is.
            category = getIntent().getIntExtra("intent.in.int.category.key", 0);
            timeType = getIntent().getIntExtra("intent.in.int.time.type.key", 0);
        }
        categoryListener = new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // An id that matches none of the buttons, such as -1 when a group is cleared,
                // leaves category unchanged.
                if (checkedId == R.id.txc_layout_staff_consult_filter_category_clue) {
                    category = 1;
                } else if (checkedId == R.id.txc_layout_staff_consult_filter_category_consult) {
                    category = 0;
                } else if (checkedId == R.id.txc_layout_staff_consult_filter_category_student) {
                    category = 2;
                }
            }
        };
        timeListener = new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Same rule as the category listener: an unknown id keeps the current timeType.
                if (checkedId == R.id.txc_layout_staff_consult_filter_time_today) {
                    timeType = 1;
                } else if (checkedId == R.id.txc_layout_staff_consult_filter_yestoday) {
                    timeType = 2;
                } else if (checkedId == R.id.txc_layout_staff_consult_filter_this_week) {
                    timeType = 3;
                } else if (checkedId == R.id.txc_layout_staff_consult_filter_last_week) {
                    timeType = 4;
                } else if (checkedId == R.id.txc_layout_staff_consult_filter_this_month) {
                    timeType = 5;
                } else if (checkedId == R.id.txc_layout_staff_consult_filter_last_month) {
                    timeType = 6;
                } else if (checkedId == R.id.txc_layout_staff_consult_filter_this_season) {
                    timeType = 7;
                } else if (checkedId == R.id.txc_layout_staff_consult_filter_last_season) {
                    timeType = 8;
                }
            }
        };

        // Inflated without a parent; setFilterView at the end hands it to the base screen.
        filterView = LayoutInflater.from(this).inflate(R.layout.txi_layout_staff_consult_filter, null);
        categoryGroup = (TXSegmentedGroup) filterView.findViewById(R.id.txc_layout_staff_consult_filter_category);
        timeGroup = (TXSegmentedGroup) filterView.findViewById(R.id.txc_layout_staff_consult_filter_time);
        // The listeners are attached before the check calls below, so each check runs its listener
        // and writes back the same code it came from.
        categoryGroup.setOnCheckedChangeListener(categoryListener);
        timeGroup.setOnCheckedChangeListener(timeListener);
        switch (category) {
            case 0: //全部咨询
                categoryGroup.check(R.id.txc_layout_staff_consult_filter_category_consult);
                break;
            case 1: //我的线索
                categoryGroup.check(R.id.txc_layout_staff_consult_filter_category_clue);
                break;
            case 2: //我的学生
                categoryGroup.check(R.id.txc_layout_staff_consult_filter_category_student);
                break;
        }
        // timeType 0 matches no case, which leaves every time button unchecked.
        switch (timeType) {
            case 1: //今天
                timeGroup.check(R.id.txc_layout_staff_consult_filter_time_today);
                break;
            case 2: //昨天
                timeGroup.check(R.id.txc_layout_staff_consult_filter_yestoday);
                break;
            case 3: //本周
                timeGroup.check(R.id.txc_layout_staff_consult_filter_this_week);
                break;
            case 4: //上周
                timeGroup.check(R.id.txc_layout_staff_consult_filter_last_week);
                break;
            case 5: //本月
                timeGroup.check(R.id.txc_layout_staff_consult_filter_this_month);
                break;
            case 6: //上月
                timeGroup.check(R.id.txc_layout_staff_consult_filter_last_month);
                break;
            case 7: //本季
                timeGroup.check(R.id.txc_layout_staff_consult_filter_this_season);
                break;
            case 8: //上季
                timeGroup.check(R.id.txc_layout_staff_consult_filter_last_season);
                break;
        }
        // The view is handed over only after its buttons already reflect the incoming codes.
        setFilterView(filterView);
    }
}
