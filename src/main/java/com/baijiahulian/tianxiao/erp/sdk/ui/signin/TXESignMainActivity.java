/*
 * Shows a paged list of lessons for one chosen day and lets the user step the day back or forward,
 * or pick it from a calendar screen, inside a window from the first day of the month one year ago
 * to the last day of the month one year ahead. onCreate builds that window and the date label, and
 * each accepted date change updates the label and calls listView.startRefresh. onRefresh resets
 * paging and loadLessons requests the day's lessons, cancelling any earlier request. The callback
 * replaces or appends list data depending on the page it asked for. Main-thread event handlers
 * reload the list when a lesson on the shown day changes, or patch sign counts in place.
 */
package com.baijiahulian.tianxiao.erp.sdk.ui.signin;

import unnamed.RequestHandle;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.model.TXCourseLessonDetailModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXELessonsSignInListModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXESignLessonModel;
import com.baijiahulian.tianxiao.ui.webview.TXWebViewFragment;

import java.util.Calendar;

import unnamed.ClassRefreshEvent;
import unnamed.ToastUtil;
import unnamed.ServiceDataRequester;
import unnamed.LessonChangedEvent;
import unnamed.CampusUtils;
import unnamed.CampusContext;
import unnamed.LessonChangeEvent;
import unnamed.ServerUrls;
import unnamed.BaseListActivity;
import unnamed.SignRequests;
import unnamed.CellHolder;
import unnamed.DateFormatter;
import unnamed.RequestResult;
import unnamed.CampusComponents;
import unnamed.SignInLessonCell;

public class TXESignMainActivity extends BaseListActivity<TXESignLessonModel> implements View.OnClickListener {
    /**
     * Next page to request: onRefresh sets it to 1, and each successful load sets it to the
     * returned page plus one, so load-more asks for the following page.
     */
    public int pageIndex = 1;
    public int pageSize = 20;

    public TextView previousDayView;
    public TextView nextDayView;
    public RelativeLayout currentDayLayout;
    public TextView currentDayText;
    /**
     * The day being shown, changed in place by the day buttons and the calendar result; minDate
     * and maxDate bound what the buttons accept.
     */
    public Calendar selectedDate;
    public Calendar minDate;
    public Calendar maxDate;
    public static int chooseDateRequestCode = 1;

    public SignRequests lessonLoader;
    /**
     * Handle of the one outstanding lesson request, cancelled before a new load starts and when
     * the activity is destroyed.
     */
    public RequestHandle pendingRequest;

    public static void launch(CampusContext campusContext) {
        Intent intent = new Intent(campusContext.getAndroidContext(), TXESignMainActivity.class);
        CampusUtils.putCampusToIntent(intent, campusContext);
        campusContext.getAndroidContext().startActivity(intent);
    }

    @Override
    public boolean isParamsValid() {
        // Sets the layout as a side effect and accepts any intent; the view lookups in onCreate
        // need this layout.
        setContentView(R.layout.txe_activity_sign_main);
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == chooseDateRequestCode) {
                // The calendar screen returns the chosen day as epoch milliseconds, which
                // overwrites selectedDate before the label is redrawn and the list reloaded.
                long selectDate = data.getLongExtra("intent.chooseDate", 0);
                selectedDate.setTimeInMillis(selectDate);
                currentDayText.setText(new DateFormatter(selectedDate.getTimeInMillis()).toDateString());
                listView.startRefresh();
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.txe_activity_sign_main_tv_previous_day) {
            // Step back one day, and if that falls before minDate undo the step and show the range
            // toast, so the buttons never leave the window. Example: on the day of minDate at
            // 10:00, one day back lands before minDate 00:00:00 and is reverted.
            selectedDate.add(Calendar.DAY_OF_MONTH, -1);
            if (selectedDate.before(minDate)) {
                selectedDate.add(Calendar.DAY_OF_MONTH, 1);
                ToastUtil.showShortResId(this, R.string.txe_sign_range_error);
            } else {
                currentDayText.setText(new DateFormatter(selectedDate.getTimeInMillis()).toDateString());
                listView.startRefresh();
            }
        } else if (v.getId() == R.id.txe_activity_sign_main_tv_next_day) {
            // Mirror of the previous-day case: a step past maxDate is undone and the toast shown.
            selectedDate.add(Calendar.DAY_OF_MONTH, 1);
            if (selectedDate.after(maxDate)) {
                selectedDate.add(Calendar.DAY_OF_MONTH, -1);
                ToastUtil.showShortResId(this, R.string.txe_sign_range_error);
            } else {
                currentDayText.setText(new DateFormatter(selectedDate.getTimeInMillis()).toDateString());
                listView.startRefresh();
            }
        } else if (v.getId() == R.id.txe_activity_sign_main_rl_current_day) {
            // Passes the window and current day to the calendar screen; its choice comes back
            // through onActivityResult with this request code.
            TXESignCalendarActivity.start(this, minDate.getTimeInMillis(), maxDate.getTimeInMillis(), selectedDate.getTimeInMillis(), chooseDateRequestCode, this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The dates are built before super.onCreate so they already exist when the base class
        // setup runs. For today in month M of year Y, minDate becomes day 1 of M in Y-1 at
        // 00:00:00 and maxDate the last day of M in Y+1 at 23:59:59.999.
        selectedDate = Calendar.getInstance();
        minDate = Calendar.getInstance();
        minDate.add(Calendar.YEAR, -1);
        minDate.set(Calendar.DAY_OF_MONTH, 1);
        minDate.set(Calendar.HOUR_OF_DAY, 0);
        minDate.set(Calendar.MINUTE, 0);
        minDate.set(Calendar.SECOND, 0);

        maxDate = Calendar.getInstance();
        maxDate.add(Calendar.YEAR, 1);
        // getActualMaximum is read after the year shift, so the last day matches that month's real
        // length, such as 29 for February of a leap year.
        maxDate.set(Calendar.DAY_OF_MONTH, maxDate.getActualMaximum(Calendar.DAY_OF_MONTH));
        maxDate.set(Calendar.HOUR_OF_DAY, 23);
        maxDate.set(Calendar.MINUTE, 59);
        maxDate.set(Calendar.SECOND, 59);
        maxDate.set(Calendar.MILLISECOND, 999);
        super.onCreate(savedInstanceState);

        setDefaultBackButton();
        setSearchText(getString(R.string.txe_sign_class_search_hint));

        setSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TXESignSearchActivity.startSignClassSearch(TXESignMainActivity.this);
            }
        });

        setRightTextButton(getString(R.string.txe_sign_excel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the attendance-rate page in a web view.
                TXWebViewFragment.launch(TXESignMainActivity.this, ServerUrls.buildAttendanceRateUrl());
            }
        });

        previousDayView = (TextView) findViewById(R.id.txe_activity_sign_main_tv_previous_day);
        nextDayView = (TextView) findViewById(R.id.txe_activity_sign_main_tv_next_day);
        currentDayLayout = (RelativeLayout) findViewById(R.id.txe_activity_sign_main_rl_current_day);
        currentDayText = (TextView) findViewById(R.id.txe_activity_sign_main_tv_current_day);

        previousDayView.setOnClickListener(this);
        nextDayView.setOnClickListener(this);
        currentDayLayout.setOnClickListener(this);

        currentDayText.setText(new DateFormatter(selectedDate.getTimeInMillis()).toDateString());

    }

    @Override
    public int getListViewId() {
        return R.id.txe_activity_sign_main_lv;
    }

    @Override
    public void preInit() {
        super.preInit();
        // The lesson service is fetched here; loadLessons calls it for every page.
        lessonLoader = CampusComponents.getInstance(this).getTeacherService();
    }

    @Override
    public CellHolder<TXESignLessonModel> onCreateCell(int type) {
        return new SignInLessonCell();
    }

    @Override
    public void onItemClick(TXESignLessonModel item, View view) {
        // Clicks on rows without a model are ignored.
        if (item == null) {
            return;
        }
        TXCourseLessonDetailModel detailModel = new TXCourseLessonDetailModel();
        detailModel.lessonId = item.lessonId;
        detailModel.courseId = item.courseId;
        detailModel.courseType = item.courseType;
        detailModel.startTime = item.lessonStartTime;
        detailModel.endTime = item.lessonEndTime;
        detailModel.courseName = item.courseName;
        detailModel.lessonName = item.lessonName;
        detailModel.index = item.index;
        detailModel.teacherName = item.teacherName;
        detailModel.roomName = item.roomName;
        detailModel.studentCount = item.studentCount;
        detailModel.signCount = item.signCount;
        // Only the lesson id and the flag true are handed to the lesson screen.
        TXESignLessonActivity.launch(TXESignMainActivity.this, detailModel.lessonId, true);
    }

    @Override
    public void onLoadMore(TXESignLessonModel lasItem) {
        // Uses the pageIndex advanced by the last successful load; the last item is not needed.
        loadLessons(selectedDate);
    }

    @Override
    public void onRefresh() {
        // Back to page 1 so the callback replaces the list instead of appending.
        pageIndex = 1;
        loadLessons(selectedDate);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling here keeps a late response from reaching a destroyed activity; the callback
        // also checks isActive.
        if (pendingRequest != null) {
            pendingRequest.cancel();
            pendingRequest = null;
        }
    }

    public void onEventMainThread(LessonChangeEvent event) {
        if (event == null) {
            return;
        }
        if (selectedDate == null) {
            return;
        }
        // The event time is turned into a calendar so its year, month and day can be compared with
        // selectedDate.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(event.lessonTime);
        // Only a change on the day being shown reloads the list; changes on other days are
        // ignored.
        if (!(calendar.get(Calendar.YEAR) == selectedDate.get(Calendar.YEAR)
                && calendar.get(Calendar.MONTH) == selectedDate.get(Calendar.MONTH)
                && calendar.get(Calendar.DATE) == selectedDate.get(Calendar.DATE))) {
            return;
        }
        // Brings back the content view before reloading.
        this.showContent();
        listView.startRefresh();
    }

    public void onEventMainThread(LessonChangedEvent event) {
        if (event == null) {
            return;
        }
        // With nothing loaded there is no row to patch.
        if (listView.getAllData() == null || listView.getAllData().size() == 0) {
            return;
        }

        for (TXESignLessonModel model : listView.getAllData()) {
            // The first row with the event's lesson id gets the new counts and is redrawn; the
            // loop stops there.
            if (event.lessonId != model.lessonId) {
                continue;
            }

            model.signCount = event.signCount;
            model.totalSignCount = event.totalSignCount;
            listView.updateItem(model);
            break;
        }
    }

    public void onEventMainThread(ClassRefreshEvent event) {
        if (event == null) {
            return;
        }
        // Only restores the content view; the list is not reloaded.
        this.showContent();
    }


    public final void loadLessons(Calendar calendar) {
        // The request covers one day, from 00:00:00 of the selected day to 00:00:00 of the next.
        // Example: a day D at 14:30 gives start D 00:00:00 and end D+1 00:00:00; on a month's last
        // day the add rolls over into the next month.
        Calendar startTime = Calendar.getInstance();
        startTime.setTimeInMillis(calendar.getTimeInMillis());
        startTime.set(Calendar.HOUR_OF_DAY, 0);
        startTime.set(Calendar.MINUTE, 0);
        startTime.set(Calendar.SECOND, 0);
        Calendar endTime = Calendar.getInstance();
        endTime.setTimeInMillis(calendar.getTimeInMillis());
        endTime.add(Calendar.DAY_OF_MONTH, 1);
        endTime.set(Calendar.HOUR_OF_DAY, 0);
        endTime.set(Calendar.MINUTE, 0);
        endTime.set(Calendar.SECOND, 0);
        // Dropping the earlier request keeps a stale page from landing after a newer one.
        if (pendingRequest != null) {
            pendingRequest.cancel();
            pendingRequest = null;
        }
        // the page index is passed as the request's extra and comes back in the callback
        pendingRequest = lessonLoader.fetchLessonsSignInList(this, startTime.getTimeInMillis(), endTime.getTimeInMillis(), pageIndex, pageSize, new ServiceDataRequester.ModelCallback<TXELessonsSignInListModel>() {
            @Override
            public void onModelResult(RequestResult response, TXELessonsSignInListModel d, Object extra) {
                // Responses that arrive after the activity is no longer active are dropped.
                if (!isActive()) {
                    return;
                }
                // Success needs code 0, a body and a non-null list; anything else goes to the
                // error branch.
                if (response.code == 0L && d != null && d.list != null) {
                    // The page is read from the echoed extra, not the field, so a result is placed
                    // by the page it was asked for. Example: a page-3 result appends its rows and
                    // sets pageIndex to 4.
                    int current = (Integer) extra;
                    if (current == 1) {
                        listView.setAllData(d.list);
                    } else {
                        listView.appendData(d.list);
                    }
                    pageIndex = current + 1;
                } else {
                    // A failed first page shows the refresh error and later pages the load-more
                    // error; pageIndex stays put, so the next attempt asks for the same page.
                    if ((Integer) extra == 1) {
                        listView.showRefreshError(TXESignMainActivity.this, response.code, response.message);
                    } else {
                        listView.showLoadMoreError(TXESignMainActivity.this, response.code, response.message);
                    }
                }
            }
        }, pageIndex);
    }
}
