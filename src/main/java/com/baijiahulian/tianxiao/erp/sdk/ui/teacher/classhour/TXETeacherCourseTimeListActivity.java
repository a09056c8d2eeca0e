/*
 * Lists every teacher's course-time totals for one calendar month, chosen with a picker on the
 * title bar's right button. month always holds the first millisecond of that month, and monthEnd
 * gives its last millisecond. onRefresh sends that range as one request with no paging. A new
 * request cancels the one still pending, and onDestroy cancels it too. Tapping a row opens that
 * teacher's class hours for the same month.
 */
package com.baijiahulian.tianxiao.erp.sdk.ui.teacher.classhour;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;

import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.model.TXETeacherCourseTimeListModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXETeacherCourseTimeModel;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import unnamed.RequestResult;
import unnamed.BaseListActivity;
import unnamed.CampusComponents;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.CellHolder;
import unnamed.RequestHandle;
import unnamed.ServiceDataRequester;
import unnamed.TeacherCourseTimeViewHolder;
import unnamed.TeacherService;

/**
 * 老师课时: every teacher's lessons, hours and sign-ins in one month; a row opens that teacher's
 * class hours.
 */
public class TXETeacherCourseTimeListActivity extends BaseListActivity<TXETeacherCourseTimeModel> {

    public TeacherService service;
    public RequestHandle pendingRequest;
    /**
     * Tag object passed with each request of this screen.
     */
    public Object requestTag = new Object();
    /**
     * Normalized in preInit to day 1 at 00:00:00.000; later changes only set year, month and day,
     * so the time stays zero.
     */
    public Calendar month;

    public static void start(CampusContext context) {
        Intent intent = new Intent(context.getAndroidContext(), TXETeacherCourseTimeListActivity.class);
        CampusUtils.putCampusToIntent(intent, context);
        context.getAndroidContext().startActivity(intent);
    }

    @Override
    public void preInit() {
        super.preInit();
        service = CampusComponents.getInstance(this).getPaymentService();
        month = Calendar.getInstance();
        // These steps reduce "now" to the first instant of the current month, so that monthEnd
        // gives a whole month.
        month.set(Calendar.DAY_OF_MONTH, 1);
        month.set(Calendar.HOUR_OF_DAY, 0);
        month.set(Calendar.MINUTE, 0);
        month.set(Calendar.SECOND, 0);
        month.set(Calendar.MILLISECOND, 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDefaultBackButton();
        setTitleText(getString(R.string.txe_teacher_course_time_title));
        showMonth();
    }

    public void showMonth() {
        // The button text is the month as yyyy-MM. Each call rebuilds the button and its listener
        // from the current month.
        setRightTextButton(new SimpleDateFormat("yyyy-MM", Locale.getDefault()).format(month.getTime()), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DatePickerDialog(TXETeacherCourseTimeListActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // Day 1 keeps the start-of-month rule; the hour fields are already zero.
                        month.set(year, monthOfYear, 1);
                        showMonth();
                        // Reloads right away with the new range.
                        onRefresh();
                    }
                }, month.get(Calendar.YEAR), month.get(Calendar.MONTH), 1).show();
            }
        });
    }

    /**
     * One month later minus 1 ms is the last millisecond of the month. From midnight on day 1 of a
     * 30-day month, that gives 23:59:59.999 on day 30.
     */
    public long monthEnd() {
        Calendar end = (Calendar) month.clone();
        end.add(Calendar.MONTH, 1);
        return end.getTimeInMillis() - 1;
    }

    @Override
    public boolean isLoadMoreEnabled() {
        // The whole month arrives in one response, so onLoadMore stays empty.
        return false;
    }

    @Override
    public void onRefresh() {
        // Cancels any in-flight request, so a slow reply for an earlier month cannot overwrite the
        // new list.
        if (pendingRequest != null) {
            pendingRequest.cancel();
        }
        pendingRequest = service.loadTeacherCourseTimeList(requestTag, month.getTimeInMillis(), monthEnd(), null, 0,
                new ServiceDataRequester.ModelCallback<TXETeacherCourseTimeListModel>() {
                    @Override
                    public void onModelResult(RequestResult response, TXETeacherCourseTimeListModel model, Object extra) {
                        if (!isActive()) {
                            return;
                        }
                        // A null model counts as a failure, even when the code is 0.
                        if (response.code == 0 && model != null) {
                            listView.setAllData(model.list);
                        } else {
                            listView.showRefreshError(TXETeacherCourseTimeListActivity.this, response.code, response.message);
                        }
                    }
                }, null);
    }

    @Override
    public void onLoadMore(TXETeacherCourseTimeModel lastData) {
    }

    @Override
    public CellHolder<TXETeacherCourseTimeModel> onCreateCell(int viewType) {
        return new TeacherCourseTimeViewHolder(this);
    }

    @Override
    public void onItemClick(TXETeacherCourseTimeModel data, View anchor) {
        // Passes the month start; the next page normalizes the time again, so any instant in the
        // month would work.
        TXTeacherClassHourActivity.launch(this, data.teacherId, data.teacherName, data.avatar, month.getTimeInMillis());
    }

    @Override
    public void onDestroy() {
        // Cancels before the base teardown, so no reply runs against a destroyed screen.
        if (pendingRequest != null) {
            pendingRequest.cancel();
        }
        super.onDestroy();
    }
}
