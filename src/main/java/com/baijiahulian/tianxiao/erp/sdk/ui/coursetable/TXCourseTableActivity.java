/*
 * Shows a week-by-week course timetable that can be narrowed by campus, course type, teacher and
 * classroom, or opened already fixed to one teacher, classroom or student through the launch
 * methods and their intent extras. onCreate reads those extras and chooses which filter tabs
 * exist. It then builds one filter model per filter and the default week, and hands that range to
 * a CourseTablePresenter. Every filter change and range change goes through loadEvents, which
 * queries the lesson service with the current four filter ids and the student id. Replies are
 * grouped by day in a WeekEventsHolder and reach the presenter only if its start date still
 * matches the request; export and the date picker read the same filter state.
 */
package com.baijiahulian.tianxiao.erp.sdk.ui.coursetable;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.constants.TXErpModelConst;
import com.baijiahulian.tianxiao.erp.sdk.model.TXCourseTableItemModel;
import com.baijiahulian.tianxiao.erp.sdk.ui.common.viewmodel.TXESCManageAndTeachCampusViewModel;
import com.baijiahulian.tianxiao.erp.sdk.ui.coursetable.viewmodel.TXEClassRoomViewModel;
import com.baijiahulian.tianxiao.erp.sdk.ui.coursetable.viewmodel.TXECourseTypeViewModel;
import com.baijiahulian.tianxiao.erp.sdk.ui.coursetable.viewmodel.TXETeacherViewModel;
import com.baijiahulian.tianxiao.erp.sdk.ui.lesson.addedit.TXELessonAddEditActivity;
import com.baijiahulian.tianxiao.erp.sdk.uikit.weekview.WeekViewEvent;
import com.baijiahulian.tianxiao.model.TXPopupMenuModel;
import com.baijiahulian.tianxiao.views.dropDownMenu.TXDropDownMenu;
import com.baijiahulian.tianxiao.views.dropDownMenu.TXFilterDataModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import unnamed.BaseTitleActivity;
import unnamed.CalendarUtils;
import unnamed.CampusComponents;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.CourseTablePresenter;
import unnamed.DateFormatter;
import unnamed.ExportFileUtils;
import unnamed.ItemClickListener;
import unnamed.LoadingDialogs;
import unnamed.LessonService;
import unnamed.TXAccountManager;
import unnamed.RequestResult;
import unnamed.MainThreadExecutor;
import unnamed.PopupMenuHelper;
import unnamed.ServiceDataRequester;
import unnamed.CourseRefreshEvent;
import unnamed.ToastUtil;

/**
 * 日历排课主页
 */
public class TXCourseTableActivity extends BaseTitleActivity implements View.OnClickListener, CourseTablePresenter.EventsLoader, TXDropDownMenu.TabViewProvider, TXDropDownMenu.ContentHeightProvider, PopupMenuHelper.PopupMenuAdapter.OnMenuItemClickListener {

    /**
     * Nulled in onDestroy; WeekEventsHolder.onDone checks for null before handing events over, so
     * a late reply after destruction is dropped.
     */
    public CourseTablePresenter presenter;
    public LessonService lessonService;

    /**
     * Read from the intent in onCreate and 0 when the extra is absent; the checks below treat 0 or
     * less as no fixed teacher.
     */
    public long teacherId;
    public String teacherName;
    public long classroomId;
    public String classroomName;
    /**
     * start and end bound the week shown and queried, while min and max bound what the date picker
     * is given; all four are first set in initDefaultDates.
     */
    public Calendar startCalendar, endCalendar, minCalendar, maxCalendar;
    public long studentUserId;
    public TXDropDownMenu filterMenu;
    public TXESCManageAndTeachCampusViewModel campusViewModel;
    public TXECourseTypeViewModel courseTypeViewModel;
    public TXEClassRoomViewModel classRoomViewModel;
    public TXETeacherViewModel teacherViewModel;

    /**
     * Current selection for each filter; a no-limit filter carries id -1, and the item listeners
     * replace a filter only when the picked id differs from the current one.
     */
    public TXFilterDataModel campusFilter, courseTypeFilter, teacherFilter, classRoomFilter;

    public String[] tabTitles;
    /**
     * Position of each filter in tabTitles, or -1 when that tab is not shown in this launch mode,
     * so getTabView never matches it.
     */
    public int campusTabIndex = -1, courseTypeTabIndex = -1, teacherTabIndex = -1, classRoomTabIndex = -1;

    public TextView exportTv; // 导出
    public ImageView menuIv; // 菜单
    public PopupMenuHelper popupMenu; // 弹出菜单
    public TextView timeTv; // 时间

    public static void launch(CampusContext context) {
        Intent it = new Intent(context.getAndroidContext(), TXCourseTableActivity.class);
        CampusUtils.putCampusToIntent(it, context);
        context.getAndroidContext().startActivity(it);
    }

    /**
     * Returns without starting anything when teacherId is 0 or negative, the same range onCreate
     * treats as no fixed teacher.
     */
    public static void launchForTeacher(CampusContext context, long teacherId, @NonNull String teacherName,
                                        @NonNull String teacherAvatarUrl) {
        if (teacherId <= 0) return;
        Intent it = new Intent(context.getAndroidContext(), TXCourseTableActivity.class);
        it.putExtra("intent.teacher.id", teacherId);
        it.putExtra("intent.teacher.name", teacherName);
        it.putExtra("intent.teacher.avatar", teacherAvatarUrl);
        CampusUtils.putCampusToIntent(it, context);
        context.getAndroidContext().startActivity(it);
    }

    public static void launchForClassroom(CampusContext context, long classRoomId, @NonNull String classRoomName) {
        if (classRoomId <= 0) return;
        Intent it = new Intent(context.getAndroidContext(), TXCourseTableActivity.class);
        it.putExtra("intent.classroom.id", classRoomId);
        it.putExtra("intent.classroom.name", classRoomName);
        CampusUtils.putCampusToIntent(it, context);
        context.getAndroidContext().startActivity(it);
    }

    /**
     * No id check here; a studentUserId of 0 or less simply opens the screen with the normal tab
     * set instead of the student one.
     */
    public static void launchForStudent(CampusContext context, long studentUserId) {
        Intent it = new Intent(context.getAndroidContext(), TXCourseTableActivity.class);
        it.putExtra("intent.student.user.id", studentUserId);
        CampusUtils.putCampusToIntent(it, context);
        context.getAndroidContext().startActivity(it);
    }

    /**
     * Inflates the layout and binds the views; onCreate uses menuIv, exportTv, timeTv and
     * filterMenu right after super.onCreate returns, so they must already be set, and the params
     * are reported valid in every case.
     */
    @Override
    public boolean isParamsValid() {
        setContentView(R.layout.tx_activity_course_table);
        menuIv = (ImageView) findViewById(R.id.txe_course_table_menu_iv);
        exportTv = (TextView) findViewById(R.id.txe_course_table_export_tv);
        timeTv = (TextView) findViewById(R.id.txe_course_table_select_time_tv);

        filterMenu = (TXDropDownMenu) findViewById(R.id.txe_course_table_filter);
        filterMenu.setGetContentHeight(this);
        filterMenu.setOnTabClickListener(this);
        timeTv.setOnClickListener(this);
        findViewById(R.id.txe_course_table_back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lessonService = CampusComponents.getInstance(this).getSettingsService();
        Intent it = getIntent();
        if (it != null) {
            teacherId = it.getLongExtra("intent.teacher.id", 0);
            teacherName = it.getStringExtra("intent.teacher.name");
            it.getStringExtra("intent.teacher.avatar");

            classroomId = it.getLongExtra("intent.classroom.id", 0);
            classroomName = it.getStringExtra("intent.classroom.name");
            studentUserId = it.getLongExtra("intent.student.user.id", 0);
        }

        // Permission 120 with no fixed teacher or classroom shows the menu icon, which offers
        // adding a lesson and export; every other case shows only the export button.
        if (TXAccountManager.getInstance().hasPermission(120L) && teacherId <= 0 && classroomId <= 0) {
            menuIv.setVisibility(View.VISIBLE);
            menuIv.setOnClickListener(this);
        } else {
            exportTv.setVisibility(View.VISIBLE);
            exportTv.setOnClickListener(this);
        }

        // Tab set by mode: a student view gets teacher and classroom only; with permission 253 the
        // campus tab is dropped; otherwise all four appear. For example with 253, tabTitles is
        // {course type, teacher, classroom} and campusTabIndex stays -1.
        if (studentUserId > 0) {
            teacherTabIndex = 0;
            classRoomTabIndex = 1;
            tabTitles = new String[]{getString(R.string.txe_teaching_teacher), getString(R.string.txe_class_room)};
        } else {
            if (TXAccountManager.getInstance().hasPermission(253L)) {
                courseTypeTabIndex = 0;
                teacherTabIndex = 1;
                classRoomTabIndex = 2;
                tabTitles = new String[]{getString(R.string.txe_course_type), getString(R.string.txe_teaching_teacher), getString(R.string.txe_class_room)};
            } else {
                campusTabIndex = 0;
                courseTypeTabIndex = 1;
                teacherTabIndex = 2;
                classRoomTabIndex = 3;
                tabTitles = new String[]{getCampusName(), getString(R.string.txe_course_type), getString(R.string.txe_teaching_teacher), getString(R.string.txe_class_room)};
            }
        }
        filterMenu.setTabs(tabTitles);
        campusViewModel = new TXESCManageAndTeachCampusViewModel(this, filterMenu);
        courseTypeViewModel = new TXECourseTypeViewModel(this, filterMenu);
        teacherViewModel = new TXETeacherViewModel(this, filterMenu);
        classRoomViewModel = new TXEClassRoomViewModel(this, filterMenu);

        // The campus filter starts at the current campus, so its id is sent with every query even
        // when the campus tab is hidden.
        campusFilter = createFilter(getCampusName(), getCampusId(), getCampusName());
        courseTypeFilter = createNoLimitFilter(getString(R.string.txe_course_type));
        // A teacher passed in by the launcher becomes a fixed filter and its name replaces the tab
        // title; the classroom case below works the same way.
        if (teacherId > 0) {
            teacherFilter = createFilter(teacherName, teacherId, null);
            filterMenu.setTabText(teacherName, teacherTabIndex);
        } else {
            teacherFilter = createNoLimitFilter(tabTitles[teacherTabIndex]);
        }
        if (classroomId > 0) {
            classRoomFilter = createFilter(classroomName, classroomId, null);
            filterMenu.setTabText(classroomName, classRoomTabIndex);
        } else {
            classRoomFilter = createNoLimitFilter(tabTitles[classRoomTabIndex]);
        }
        campusViewModel.setItemClickListener(new ItemClickListener<TXFilterDataModel>() {
            @Override
            public void onItemClick(TXFilterDataModel data) {
                // Changing campus also resets the classroom filter and its tab text to no limit,
                // because getTabView lists classrooms for the selected campus id.
                if (data != null && campusFilter.getId() != data.getId()) {
                    campusFilter = data;
                    classRoomFilter = createNoLimitFilter(tabTitles[classRoomTabIndex]);
                    filterMenu.setTabText(classRoomFilter.getTitle(), classRoomTabIndex);
                    loadEvents(startCalendar, endCalendar); // 刷新日历
                }
            }
        });
        courseTypeViewModel.setItemClickListener(new ItemClickListener<TXFilterDataModel>() {
            @Override
            public void onItemClick(TXFilterDataModel data) {
                if (data != null && courseTypeFilter.getId() != data.getId()) {
                    courseTypeFilter = data;
                    loadEvents(startCalendar, endCalendar); // 刷新日历
                }
            }
        });
        teacherViewModel.setItemClickListener(new ItemClickListener<TXFilterDataModel>() {
            @Override
            public void onItemClick(TXFilterDataModel data) {
                if (data != null && teacherFilter.getId() != data.getId()) {
                    teacherFilter = data;
                    loadEvents(startCalendar, endCalendar); // 刷新日历
                }
            }
        });
        classRoomViewModel.setItemClickListener(new ItemClickListener<TXFilterDataModel>() {
            @Override
            public void onItemClick(TXFilterDataModel data) {
                if (data != null && classRoomFilter.getId() != data.getId()) {
                    classRoomFilter = data;
                    loadEvents(startCalendar, endCalendar); // 刷新日历
                }
            }
        });

        // Must run before the presenter is built, since startCalendar and endCalendar are passed
        // to its constructor.
        initDefaultDates(); // 初始化，默认本周

        presenter = new CourseTablePresenter(this, this, startCalendar, endCalendar, studentUserId, this);
        presenter.refresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter = null;
    }

    @Override
    public View getTabView(int position) {
        // Called by the drop-down menu when a tab opens; each view model is set up with its tab
        // index and current filter before its view is returned, course types are fetched each time
        // that tab opens, and an unknown position gives null.
        if (campusTabIndex == position) {
            campusViewModel.initData(campusTabIndex, campusFilter);
            return campusViewModel.getView();
        } else if (courseTypeTabIndex == position) {
            courseTypeViewModel.initData(courseTypeTabIndex, courseTypeFilter);
            courseTypeViewModel.loadCourseTypes(); // 加载课程类型列表
            return courseTypeViewModel.getView();
        } else if (teacherTabIndex == position) {
            teacherViewModel.initData(teacherTabIndex, teacherFilter);
            return teacherViewModel.getView();
        } else if (classRoomTabIndex == position) {
            classRoomViewModel.setOrgId(campusFilter.getId());
            classRoomViewModel.initData(classRoomTabIndex, classRoomFilter);
            return classRoomViewModel.getView();
        }
        return null;
    }

    @Override
    public int getContentHeight(int position) {
        return -1;
    }

    @Override
    public HashMap<String, List<WeekViewEvent>> loadEvents(Calendar startDate, Calendar endDate) {
        // A call bringing a new range updates the fields and the label; calls from the filter
        // listeners pass the current fields, so nothing changes here.
        if (startDate.getTimeInMillis() != startCalendar.getTimeInMillis() || endDate.getTimeInMillis() != endCalendar.getTimeInMillis()) {
            startCalendar = startDate;
            endCalendar = endDate;
            timeTv.setText(formatTimeRange(startDate, endDate));
        }
        // The dialog is dismissed in the callback, and only while the activity is still active.
        LoadingDialogs.show(this);

        // The course type id is cast to int, which keeps the no-limit value -1. startDate goes
        // with the request as its last argument and comes back to the callback as args.
        lessonService.getCourseTableList(this, campusFilter.getId(), (int) courseTypeFilter.getId(), teacherFilter.getId(), classRoomFilter.getId(), startDate.getTimeInMillis(),
                endDate.getTimeInMillis(), studentUserId, new ServiceDataRequester.ListCallback<TXCourseTableItemModel>() {
            @Override
            public void onListResult(RequestResult rt, List<TXCourseTableItemModel> result, Object args) {
                // A reply that arrives after the activity stops being active is ignored, including
                // the dialog dismissal.
                if (!isActive()) return;
                LoadingDialogs.dismiss();
                if (rt.code == 0) {
                    // args is the startDate sent with this request; onDone compares it with the
                    // presenter's start date to tell whether the week has since changed.
                    WeekEventsHolder e = new WeekEventsHolder();
                    e.calendar = (Calendar) args;
                    if (result == null) {
                        e.items = new ArrayList<>();
                    } else {
                        e.items = result;
                    }
                    MainThreadExecutor.execute(e);
                } else {
                    ToastUtil.showShortText(TXCourseTableActivity.this, rt.message);
                }
            }
        }, startDate);
        // Always null: events are delivered later through WeekEventsHolder and
        // presenter.setEvents.
        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1001 is the request code used when the week picker is launched in onClick; a missing
        // extra yields 0, so that calendar is set to the epoch.
        if (resultCode == RESULT_OK && requestCode == 1001 && data != null) {
            long startTimestamp = data.getLongExtra("intent.chooseStartDate", 0);
            long endTimestamp = data.getLongExtra("intent.chooseEndDate", 0);
            // The calendars are changed in place, so the range check in loadEvents sees no change;
            // that is why the label is updated here directly.
            startCalendar.setTimeInMillis(startTimestamp);
            endCalendar.setTimeInMillis(endTimestamp);
            timeTv.setText(formatTimeRange(startCalendar, endCalendar));
            loadEvents(startCalendar, endCalendar);
        }
    }


    @Override
    public void onBackPressed() {
        // A fragment shown over the table is removed first, and back closes the screen only when
        // there is none.
        if (getSupportFragmentManager().getFragments() != null &&
                getSupportFragmentManager().getFragments().size() > 0 &&
                getSupportFragmentManager().getFragments().get(0) != null) {
            getSupportFragmentManager().beginTransaction()
                    .remove(getSupportFragmentManager().getFragments().get(0)).commitAllowingStateLoss();
            return;
        }
        finish();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.txe_course_table_menu_iv) { // 显示菜单
            // The popup is built and given its items once; later clicks only show it again above
            // the menu icon.
            if (popupMenu == null) {
                popupMenu = new PopupMenuHelper(this);
                popupMenu.showMenuWithOffset(buildPopupMenuItems(), this, -getResources().getDimensionPixelSize(R.dimen.tx_cell_space_10));
            }
            popupMenu.showAbove(menuIv);
        } else if (view.getId() == R.id.txe_course_table_export_tv) { // 导出
            // Export takes the same filters and range as the current table, so the file matches
            // what is on screen.
            ExportFileUtils.downloadClassSchedule(this, campusFilter.getId(), campusFilter.getTitle(), teacherFilter.getId(), teacherFilter.getTitle(),
                    startCalendar.getTimeInMillis(), endCalendar.getTimeInMillis(), formatTimeRange(startCalendar, endCalendar),
                    classRoomFilter.getId(), classRoomFilter.getTitle(), (int) courseTypeFilter.getId(), courseTypeFilter.getTitle());
        } else if (view.getId() == R.id.txe_course_table_select_time_tv) { // 日期选择器
            // Request code 1001 routes the chosen range back to onActivityResult.
            TXEWeekCalendarActivity.launch(this, minCalendar.getTimeInMillis(), maxCalendar.getTimeInMillis(),
                    startCalendar.getTimeInMillis(), campusFilter.getId(), TXErpModelConst.OrgCourseType.valueOf((int) courseTypeFilter.getId()),
                    teacherFilter.getId(), classRoomFilter.getId(), studentUserId, 1001, this);
        }
    }

    /**
     * @param tabTitle 默认tab显示名
     */
    public final TXFilterDataModel createNoLimitFilter(final String tabTitle) {
        // A no-limit filter has the shared no-limit title, id -1 and the given tab title.
        return createFilter(getString(R.string.tx_filter_no_limit), -1, tabTitle);
    }

    /**
     * Builds a fixed filter from the captured values; getType returns 0 for every filter made
     * here.
     */
    public final TXFilterDataModel createFilter(final String title, final long id, final String tabTitle) {
        return new TXFilterDataModel() {
            @Override
            public String getTitle() {
                return title;
            }

            @Override
            public long getId() {
                return id;
            }

            @Override
            public String getTabTitle() {
                return tabTitle;
            }

            @Override
            public int getType() {
                return 0;
            }
        };
    }

    // 菜单
    public final List<TXPopupMenuModel> buildPopupMenuItems() {
        // The event codes 0, for adding a lesson, and 1, for export, are the values
        // onMenuItemClick switches on.
        List<TXPopupMenuModel> items = new ArrayList<>();
        TXPopupMenuModel item1 = new TXPopupMenuModel(0, R.drawable.txe_ic_add_course_lesson, getString(R.string.txe_add_lesson));
        TXPopupMenuModel item2 = new TXPopupMenuModel(1, R.drawable.txe_ic_course_table_export, getString(R.string.txe_export_course_table));
        items.add(item1);
        items.add(item2);
        return items;
    }

    @Override
    public void onMenuItemClick(TXPopupMenuModel model) {
        // Each choice dismisses the popup after acting, and export here matches the export button.
        if (model.event == 0) {
            TXELessonAddEditActivity.launchCreate(this, 0, "");
            popupMenu.dismiss();
        } else if (model.event == 1) {
            ExportFileUtils.downloadClassSchedule(this, campusFilter.getId(), campusFilter.getTitle(), teacherFilter.getId(), teacherFilter.getTitle(),
                    startCalendar.getTimeInMillis(), endCalendar.getTimeInMillis(), formatTimeRange(startCalendar, endCalendar),
                    classRoomFilter.getId(), classRoomFilter.getTitle(), (int) courseTypeFilter.getId(), courseTypeFilter.getTitle());
            popupMenu.dismiss();
        }
    }

    /**
     * Same year: the start uses DateFormatter's date string and the end uses the pattern from
     * txe_course_table_time_range; different years: both ends use the date string. The parts are
     * joined as start-end.
     */
    public final String formatTimeRange(Calendar startDate, Calendar endDate) {
        SimpleDateFormat sdf = new SimpleDateFormat(getString(R.string.txe_course_table_time_range));
        String startDateString;
        String endDateString;

        if (startDate.get(Calendar.YEAR) == endDate.get(Calendar.YEAR)) {
            startDateString = new DateFormatter(startDate
                    .getTimeInMillis()).toDateString();
            endDateString = sdf.format(endDate.getTime());
        } else {
            startDateString = new DateFormatter(startDate
                    .getTimeInMillis()).toDateString();
            endDateString = new DateFormatter(endDate
                    .getTimeInMillis()).toDateString();
        }

        return String.format("%s-%s", startDateString, endDateString);
    }

    public final void initDefaultDates() {
        // The week start comes from DateFormatter; hours, minutes and seconds are then zeroed.
        DateFormatter df = new DateFormatter(Calendar.getInstance().getTimeInMillis());
        startCalendar = Calendar.getInstance();
        startCalendar.setTimeInMillis(df.getWeekStartTime());
        startCalendar.set(Calendar.HOUR_OF_DAY, 0);
        startCalendar.set(Calendar.MINUTE, 0);
        startCalendar.set(Calendar.SECOND, 0);

        // End is start plus 7 days minus one second: a week starting on day D at 00:00:00 ends on
        // D+6 at 23:59:59.
        endCalendar = (Calendar) startCalendar.clone();
        endCalendar.add(Calendar.DAY_OF_MONTH, 7);
        endCalendar.add(Calendar.SECOND, -1);
        timeTv.setText(formatTimeRange(startCalendar, endCalendar));

        // Picker lower bound: day 1 of the current month one year back, at 00:00:00.
        minCalendar = Calendar.getInstance();
        minCalendar.add(Calendar.YEAR, -1);
        minCalendar.set(Calendar.DAY_OF_MONTH, 1);
        minCalendar.set(Calendar.HOUR_OF_DAY, 0);
        minCalendar.set(Calendar.MINUTE, 0);
        minCalendar.set(Calendar.SECOND, 0);
        // Upper bound: the last day of the current month one year ahead, at 23:59:59.999;
        // getActualMaximum is read after the year shift, so February gets that year's length.
        maxCalendar = Calendar.getInstance();
        maxCalendar.add(Calendar.YEAR, 1);
        maxCalendar.set(Calendar.DAY_OF_MONTH, maxCalendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        maxCalendar.set(Calendar.HOUR_OF_DAY, 23);
        maxCalendar.set(Calendar.MINUTE, 59);
        maxCalendar.set(Calendar.SECOND, 59);
        maxCalendar.set(Calendar.MILLISECOND, 999);
    }

    /**
     * Carries one reply from loadEvents: run groups the items into eventsByDate by the day key of
     * each start time, and onDone passes the map to the presenter unless the presenter is gone or
     * now starts on a different week.
     */
    public class WeekEventsHolder implements MainThreadExecutor.Task {
        public List<TXCourseTableItemModel> items;
        public Calendar calendar;
        public HashMap<String, List<WeekViewEvent>> eventsByDate;

        @Override
        public void onDone() {
            if (presenter == null) return;
            // Drops a reply for an earlier week so it cannot overwrite the one now shown.
            if (presenter.getStartDate().getTimeInMillis() != calendar.getTimeInMillis()) return;
            presenter.setEvents(eventsByDate);
        }

        @Override
        public void run() {
            // With a null or empty item list, eventsByDate stays null and onDone passes null to
            // the presenter.
            if (items == null || items.isEmpty()) return;
            eventsByDate = new HashMap<>();
            for (TXCourseTableItemModel o : items) {
                // Items with the same day key share one list, kept in the order the service
                // returned them.
                List<WeekViewEvent> van = eventsByDate.get(CalendarUtils.getDateKey(o.getStartTime()));
                if (van == null) {
                    van = new ArrayList<>();
                    eventsByDate.put(CalendarUtils.getDateKey(o.getStartTime()), van);
                }
                van.add(o);
            }
        }
    }

    public void onEventMainThread(CourseRefreshEvent event) {
        // A positive course id triggers a reload; 0 or less is ignored.
        if (event.courseId > 0) presenter.refresh();
    }
}
