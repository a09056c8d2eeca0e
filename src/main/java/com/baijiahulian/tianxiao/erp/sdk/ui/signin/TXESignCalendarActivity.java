/*
 * Shows a calendar limited to a time range given by the caller and returns the tapped day as epoch
 * millis under "intent.chooseDate" with RESULT_OK. On create it reads the start, end and current
 * times from the intent and registers the date listener. It then fetches the lesson schedule for
 * that range. On success it installs a dot listener that marks days found in the returned
 * calendarMap, and sets the range and current date on the view. On failure it only shows a toast,
 * and the range is not set.
 */
package com.baijiahulian.tianxiao.erp.sdk.ui.signin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.constants.TXErpModelConst;
import com.baijiahulian.tianxiao.erp.sdk.model.TXELessonScheduleByTimeModel;
import com.baijiahulian.tianxiao.views.calendar.TXCalendarView;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import unnamed.RequestResult;
import unnamed.BaseTitleActivity;
import unnamed.CalendarDateListener;
import unnamed.CalendarDotListener;
import unnamed.CampusComponents;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.ServiceDataRequester;
import unnamed.SignRequests;
import unnamed.ToastUtil;

public class TXESignCalendarActivity extends BaseTitleActivity {

    public TXCalendarView calendarView;

    public SignRequests signRequests;

    /**
     * Epoch milliseconds; all three are wrapped in Date when the range is applied.
     */
    public long startTime;
    public long endTime;
    public long currentTime;

    /**
     * Started for a result; the caller reads the chosen time from "intent.chooseDate".
     */
    public static void start(Activity activity, long startTime, long endTime, long currentTime, int requestCode, CampusContext context) {
        Intent intent = new Intent(activity, TXESignCalendarActivity.class);
        intent.putExtra("intent.startTime", startTime);
        intent.putExtra("intent.endTime", endTime);
        intent.putExtra("intent.currentTime", currentTime);
        CampusUtils.putCampusToIntent(intent, context);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public boolean isParamsValid() {
        setContentView(R.layout.txe_activity_sign_calendar);
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        signRequests = CampusComponents.getInstance(this).getTeacherService();

        setDefaultBackButton();
        setTitle(R.string.txe_calendar_title);

        // A missing extra falls back to 0.
        startTime = getIntent().getLongExtra("intent.startTime", 0);
        endTime = getIntent().getLongExtra("intent.endTime", 0);
        currentTime = getIntent().getLongExtra("intent.currentTime", 0);

        calendarView = (TXCalendarView) findViewById(R.id.txe_calendar_view);
        // Picking any date returns it at once and closes the screen.
        calendarView.setCalendarListener(new CalendarDateListener() {
            @Override
            public void onDateSelected(Calendar calendar) {
                Intent intent = new Intent();
                intent.putExtra("intent.chooseDate", calendar.getTimeInMillis());
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        //先加载课日列表
        loadSchedule();


    }

    public final void loadSchedule() {
        // Only startTime and endTime vary here; the other arguments are passed as fixed values to
        // fetchLessonScheduleByTime.
        signRequests.fetchLessonScheduleByTime(this, 1, startTime, endTime, 0,
                TXErpModelConst.OrgCourseType.NULL, -1, -1, -1,
                new ServiceDataRequester.ModelCallback<TXELessonScheduleByTimeModel>() {
            @Override
            public void onModelResult(RequestResult response, final TXELessonScheduleByTimeModel model, Object context) {
                if (!isActive()) {
                    return;
                }
                if(response.code == 0L){

                    //设置日期监听
                    calendarView.setCalendarDotListener(new CalendarDotListener() {
                        @Override
                        public boolean hasDot(Calendar calendar) {
                            boolean hasDot = false;
                            if (model.calendarMap != null) {
                                int year = calendar.get(Calendar.YEAR);
                                Map<String, List<Integer>> yearMap = model.calendarMap.get(String.valueOf(year));
                                if (yearMap != null && yearMap.size() > 0) {
                                    List<Integer> monthList = yearMap.get(String.valueOf(calendar.get(Calendar.MONTH) + 1));
                                    if (monthList != null && monthList.size() > 0) {
                                        // The int day is boxed to Integer, so contains matches by
                                        // value.
                                        hasDot = monthList.contains(calendar.get(Calendar.DAY_OF_MONTH));
                                    }
                                }
                            }
                            return hasDot;
                        }
                    });

                    //设置时间范围
                    calendarView.setDateRange(new Date(startTime), new Date(endTime), new Date(currentTime));
                } else {
                    ToastUtil.showShortText(TXESignCalendarActivity.this, response.message);
                }
            }
        }, null);
    }


}
