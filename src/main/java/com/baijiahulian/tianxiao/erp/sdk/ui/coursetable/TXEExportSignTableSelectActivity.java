/*
 * Lets the user choose a period and export the sign-in table for it. onCreate reads the id, type
 * and name to export, labels the month and week rows with their current ranges, and wires the
 * rows, the custom start and end pickers and the export button. selectPeriod records the chosen
 * period and shows the custom pickers only for the custom one. pickDate changes customStart or
 * customEnd in place and refreshes their labels. export turns the chosen period into a first and
 * last moment through rangeStart and rangeEnd, and hands them with the id, type and name to
 * ExportFileUtils.
 */
package com.baijiahulian.tianxiao.erp.sdk.ui.coursetable;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.view.View;
import android.widget.DatePicker;

import com.baijiahulian.tianxiao.erp.sdk.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import unnamed.BaseTitleActivity;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.ExportFileUtils;
import unnamed.TxActivityExportSignTableSelectTimeBinding;
import unnamed.ToastUtil;

/**
 * 导出签到表: picks the period (this month, this week or a custom range) and downloads the sign-in
 * table of the given course/lesson/student for it.
 */
public class TXEExportSignTableSelectActivity extends BaseTitleActivity {

    /**
     * Values of period; rangeStart and rangeEnd treat anything other than week or custom as month.
     */
    private static final int PERIOD_MONTH = 0;
    private static final int PERIOD_WEEK = 1;
    private static final int PERIOD_CUSTOM = 2;

    public TxActivityExportSignTableSelectTimeBinding binding;
    public long id;
    public int type;
    public String name;
    /**
     * Starts as month, matching the selectPeriod call at the end of onCreate.
     */
    public int period = PERIOD_MONTH;
    /**
     * Both hold the moment of creation until the user picks, so a custom export without picking
     * covers today only; rangeStart and rangeEnd strip the time of day.
     */
    public Calendar customStart;
    public Calendar customEnd;

    public static void launch(CampusContext context, long id, int type, String name) {
        Intent intent = new Intent(context.getAndroidContext(), TXEExportSignTableSelectActivity.class);
        intent.putExtra("intent.in.long.id", id);
        intent.putExtra("intent.in.int.type", type);
        intent.putExtra("intent.in.string.name", name);
        CampusUtils.putCampusToIntent(intent, context);
        context.getAndroidContext().startActivity(intent);
    }

    @Override
    public boolean isParamsValid() {
        // onCreate returns early while binding is still null, so this call is what lets the rest
        // of the setup run.
        binding = DataBindingUtil.setContentView(this, R.layout.tx_activity_export_sign_table_select_time);
        return true;
    }

    @Override
    public void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (binding == null) {
            return;
        }
        setDefaultBackButton();
        setTitleText(getString(R.string.txe_export_sign_table));
        id = getIntent().getLongExtra("intent.in.long.id", 0);
        // A missing type falls back to TYPE_COURSE_SIGN, and a missing id reads as 0.
        type = getIntent().getIntExtra("intent.in.int.type", ExportFileUtils.TYPE_COURSE_SIGN);
        name = getIntent().getStringExtra("intent.in.string.name");

        customStart = Calendar.getInstance();
        customEnd = Calendar.getInstance();

        // The binding's field names do not follow the ids: secondTimeView is rl_month, thirdTimeView
        // rl_week, firstTimeView rl_custom, headerLayout ll_custom, secondRangeLayout rl_start_time,
        // tipLabel tv_start_time, firstRangeLayout rl_end_time, startLabel tv_end_time and endLabel
        // tv_export_sign_table.
        binding.rlMonth.setTitle(getString(R.string.txe_export_sign_this_month));
        // The month and week labels are computed once here, from the day the screen opens.
        binding.rlMonth.setTimeRange(format(rangeStart(PERIOD_MONTH)), format(rangeEnd(PERIOD_MONTH)));
        binding.rlWeek.setTitle(getString(R.string.txe_export_sign_this_week));
        binding.rlWeek.setTimeRange(format(rangeStart(PERIOD_WEEK)), format(rangeEnd(PERIOD_WEEK)));
        binding.rlCustom.setTitle(getString(R.string.txe_export_sign_custom));
        binding.rlCustom.setContent("");
        binding.tvExportSignTable.setText(R.string.tx_export);

        binding.rlMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPeriod(PERIOD_MONTH);
            }
        });
        binding.rlWeek.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPeriod(PERIOD_WEEK);
            }
        });
        binding.rlCustom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPeriod(PERIOD_CUSTOM);
            }
        });
        // The row and its label both open the same picker, so a tap on either one changes
        // customStart.
        binding.rlStartTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickDate(customStart);
            }
        });
        binding.tvStartTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickDate(customStart);
            }
        });
        binding.rlEndTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickDate(customEnd);
            }
        });
        binding.tvEndTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickDate(customEnd);
            }
        });
        binding.tvExportSignTable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                export();
            }
        });
        // Applies the initial selection, which hides the custom pickers and fills their labels.
        selectPeriod(PERIOD_MONTH);
    }

    public void selectPeriod(int period) {
        this.period = period;
        binding.rlMonth.setSelected(period == PERIOD_MONTH);
        binding.rlWeek.setSelected(period == PERIOD_WEEK);
        binding.rlCustom.setSelected(period == PERIOD_CUSTOM);
        // The divider and the start and end rows appear only when custom is chosen; all of them
        // are hidden for month and week.
        int visibility = period == PERIOD_CUSTOM ? View.VISIBLE : View.GONE;
        binding.llCustom.setVisibility(visibility);
        binding.divider.setVisibility(visibility);
        binding.rlStartTime.setVisibility(visibility);
        binding.tvStartTime.setVisibility(visibility);
        binding.rlEndTime.setVisibility(visibility);
        binding.tvEndTime.setVisibility(visibility);
        // Also called when month or week is chosen, so the custom labels stay current even while
        // they are hidden.
        showCustomRange();
    }

    public void pickDate(final Calendar target) {
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // Only year, month and day change; the time of day kept from creation is later
                // dropped by rangeStart and rangeEnd.
                target.set(year, month, dayOfMonth);
                showCustomRange();
            }
        }, target.get(Calendar.YEAR), target.get(Calendar.MONTH), target.get(Calendar.DAY_OF_MONTH)).show();
    }

    public void showCustomRange() {
        binding.tvStartTime.setText(getString(R.string.txe_export_sign_start_time, format(customStart)));
        binding.tvEndTime.setText(getString(R.string.txe_export_sign_end_time, format(customEnd)));
        binding.rlCustom.setTimeRange(format(customStart), format(customEnd));
    }

    public void export() {
        Calendar start = rangeStart(period);
        Calendar end = rangeEnd(period);
        // Only the custom period can stop here, since the month and week ranges always start
        // before they end. Equal custom days pass: one day gives 00:00:00.000 to 23:59:59.999.
        if (start.after(end)) {
            ToastUtil.showShortResId(this, R.string.txe_export_sign_time_invalid);
            return;
        }
        ExportFileUtils.downloadSignInByType(this, id, type, name, start.getTimeInMillis(), end.getTimeInMillis());
    }

    /** First moment of the period's first day. */
    public Calendar rangeStart(int period) {
        Calendar calendar = Calendar.getInstance();
        if (period == PERIOD_CUSTOM) {
            // Copies the millis rather than the customStart object, so zeroing the time below
            // never changes the field.
            calendar.setTimeInMillis(customStart.getTimeInMillis());
        } else if (period == PERIOD_WEEK) {
            // With Monday as the first day of the week, setting DAY_OF_WEEK picks the Monday of
            // the current Monday-to-Sunday week; on a Sunday, for example, it moves six days back
            // rather than one day forward.
            calendar.setFirstDayOfWeek(Calendar.MONDAY);
            calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        } else {
            calendar.set(Calendar.DAY_OF_MONTH, 1);
        }
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    /** Last moment of the period's last day. */
    public Calendar rangeEnd(int period) {
        Calendar calendar = Calendar.getInstance();
        if (period == PERIOD_CUSTOM) {
            calendar.setTimeInMillis(customEnd.getTimeInMillis());
        } else if (period == PERIOD_WEEK) {
            calendar.setFirstDayOfWeek(Calendar.MONDAY);
            // With the same first day as in rangeStart, Sunday is the last day of that week, six
            // days after its Monday.
            calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        } else {
            // getActualMaximum gives the length of the current month, 28 to 31, so February ends
            // on its 28th or 29th.
            calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        }
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);
        return calendar;
    }

    public static String format(Calendar calendar) {
        // A new SimpleDateFormat is made on each call; the result is year, month and day joined by
        // dashes, in the device locale.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(calendar.getTime());
    }
}
