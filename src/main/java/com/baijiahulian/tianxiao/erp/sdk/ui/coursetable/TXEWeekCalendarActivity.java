/*
 * Builds a single-choice list of weeks for the caller to pick one from. onCreate steps from the
 * given start time back by whole weeks until it is at or before the minimum, then forward until it
 * passes the maximum. It keeps each week start in weekStarts and its label in a parallel list.
 * onItemClick uses the clicked position to find the week start, and getWeekEnd gives its end; both
 * go back to the caller with RESULT_OK.
 */
package com.baijiahulian.tianxiao.erp.sdk.ui.coursetable;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.constants.TXErpModelConst;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import unnamed.BaseTitleActivity;
import unnamed.CampusContext;
import unnamed.CampusUtils;

/**
 * Week picker of the course table: the weeks from the minimum to the maximum time, each starting
 * on the weekday of the week shown now. Picking one returns its first and last moment as
 * intent.chooseStartDate and intent.chooseEndDate.
 */
public class TXEWeekCalendarActivity extends BaseTitleActivity implements AdapterView.OnItemClickListener {
    public static final String INTENT_CHOOSE_START_DATE = "intent.chooseStartDate";
    public static final String INTENT_CHOOSE_END_DATE = "intent.chooseEndDate";

    /**
     * Holds the weeks in the same order as the labels in the list, so a list position indexes
     * straight into it.
     */
    public List<Calendar> weekStarts = new ArrayList<>();

    /**
     * The course filters (campus, course type, teacher, room, student) are those of the table the
     * week is picked for; the list of weeks does not depend on them.
     */
    public static void launch(Activity activity, long minTime, long maxTime, long startTime, long campusId,
                              TXErpModelConst.OrgCourseType courseType, long teacherId, long roomId, long studentUserId,
                              int requestCode, CampusContext context) {
        Intent intent = new Intent(activity, TXEWeekCalendarActivity.class);
        intent.putExtra("intent.min.time", minTime);
        intent.putExtra("intent.max.time", maxTime);
        intent.putExtra("intent.start.time", startTime);
        CampusUtils.putCampusToIntent(intent, context);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public boolean isParamsValid() {
        setContentView(R.layout.txe_activity_week_calendar);
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBackTitle(getString(R.string.txe_week_calendar_title));

        long minTime = getIntent().getLongExtra("intent.min.time", 0);
        long maxTime = getIntent().getLongExtra("intent.max.time", 0);
        Calendar current = Calendar.getInstance();
        // Without a start time the weeks are laid out around now, keeping its time of day.
        current.setTimeInMillis(getIntent().getLongExtra("intent.start.time", System.currentTimeMillis()));

        // Step back from the current week to the first week that still reaches minTime, then list
        // every week up to maxTime.
        Calendar week = (Calendar) current.clone();
        // If minTime is ten days before current, for example, two steps land fourteen days before
        // it, the first start at or before minTime.
        while (week.getTimeInMillis() > minTime) {
            week.add(Calendar.DATE, -7);
        }
        int selected = 0;
        List<String> labels = new ArrayList<>();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        while (week.getTimeInMillis() <= maxTime) {
            // Each listed start is current moved by whole weeks, so the week equal to current is
            // found whenever current is at most maxTime; otherwise the first row stays selected.
            if (week.getTimeInMillis() == current.getTimeInMillis()) {
                selected = weekStarts.size();
            }
            weekStarts.add((Calendar) week.clone());
            labels.add(getString(R.string.txe_week_calendar_item_format, format.format(week.getTime()),
                    format.format(getWeekEnd(week).getTime())));
            week.add(Calendar.DATE, 7);
        }

        ListView listView = (ListView) findViewById(R.id.txe_activity_week_calendar_lv);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // simple_list_item_single_choice shows a check next to each label; setItemChecked marks
        // the current week and setSelection scrolls to it.
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, labels));
        listView.setItemChecked(selected, true);
        listView.setSelection(selected);
        listView.setOnItemClickListener(this);
    }

    /**
     * Last second of the week starting at start, e.g. Monday 00:00:00 gives Sunday 23:59:59.
     */
    public Calendar getWeekEnd(Calendar start) {
        Calendar end = (Calendar) start.clone();
        // Adding calendar days keeps the time of day across daylight-saving changes, so the end is
        // one second before the next week's start.
        end.add(Calendar.DATE, 7);
        end.add(Calendar.SECOND, -1);
        return end;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Calendar start = weekStarts.get(position);
        Intent data = new Intent();
        data.putExtra(INTENT_CHOOSE_START_DATE, start.getTimeInMillis());
        data.putExtra(INTENT_CHOOSE_END_DATE, getWeekEnd(start).getTimeInMillis());
        setResult(RESULT_OK, data);
        finish();
    }
}
