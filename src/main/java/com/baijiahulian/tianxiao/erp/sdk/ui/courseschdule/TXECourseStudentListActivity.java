/*
 * Lists the students of one course, loaded in one request and filtered locally through a single
 * drop-down tab: all, enrolled, not signed up, and temporary students. loadStudents caches the
 * full list in students, passes per-category counts to the filter menu and posts a DeviceStats
 * event. filterStudents then picks the shown subset and recomputes which students start a new
 * initial. Choosing another filter refilters the cached list without a new request. Event handlers
 * only set needRefresh, and onResume turns it into a list refresh.
 */
package com.baijiahulian.tianxiao.erp.sdk.ui.courseschdule;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.baijiahulian.common.event.EventUtils;
import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.constants.TXErpModelConst;
import com.baijiahulian.tianxiao.erp.sdk.model.TXECourseStudentListFilterModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEOrgStudentModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXOrgStudentListModel;
import com.baijiahulian.tianxiao.views.dropDownMenu.TXDropDownMenu;
import com.baijiahulian.tianxiao.views.dropDownMenu.TXFilterDataModel;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import unnamed.TXAccountManager;
import unnamed.BaseListActivity;
import unnamed.BaseTitleActivity;
import unnamed.CampusComponents;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.DeviceStats;
import unnamed.ItemClickListener;
import unnamed.StudentClassChangedEvent;
import unnamed.ServiceDataRequester;
import unnamed.CourseStudentCell;
import unnamed.StudentListFilterMenu;
import unnamed.TeacherChangeEvent;
import unnamed.TimestampPair;
import unnamed.CellHolder;
import unnamed.RequestResult;
import unnamed.SchedulePresenter;

public class TXECourseStudentListActivity extends BaseListActivity<TXEOrgStudentModel> implements TXDropDownMenu.TabViewProvider {

    public static final String PREFIX = TXECourseStudentListActivity.class.getSimpleName();
    public static final String EXTRA_COURSE_ID = PREFIX + "course_id";
    public static final String EXTRA_COURSE_NAME = PREFIX + "course_name";

    public static void start(CampusContext campusContext, long courseId, String courseName, TXErpModelConst.OrgCourseType courseType) {
        Intent intent = new Intent(campusContext.getAndroidContext(), TXECourseStudentListActivity.class);
        intent.putExtra(EXTRA_COURSE_ID, courseId);
        intent.putExtra(EXTRA_COURSE_NAME, courseName);
        intent.putExtra("course_type", courseType);
        CampusUtils.putCampusToIntent(intent, campusContext);
        campusContext.getAndroidContext().startActivity(intent);
    }

    protected SchedulePresenter repository;
    private StudentListFilterMenu filterMenu;
    private TXECourseStudentListFilterModel filterModel;

    private long courseId;
    /**
     * Full, unfiltered result of the last successful load; filter changes read from it.
     */
    private List<TXEOrgStudentModel> students = new ArrayList<>();
    /**
     * Ids of the first student seen for each initial in the shown list; rebuilt together with
     * seenInitials on every filter pass.
     */
    private HashSet<Long> highlightedStudentIds;
    private HashSet<String> seenInitials;
    private TXErpModelConst.OrgCourseType courseType;
    private String courseName;
    /**
     * Set by the event handlers and cleared in onResume, so several events while the screen is
     * away cause a single refresh.
     */
    private boolean needRefresh = false;

    @Override
    public boolean isParamsValid() {
        setContentView(R.layout.txe_activity_course_student_list);
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDefaultBackButton();
        setCenterTitle(getString(R.string.course_schedule_student_list_title));

        // One-to-one courses get no add button; courseType comes from the intent in preInit.
        if (courseType == TXErpModelConst.OrgCourseType.OneVOne) {
            return;
        }

        // The add button also needs permission 122 from the account manager.
        if (TXAccountManager.getInstance().hasPermission(122L)) {
            BaseTitleActivity.MenuItem menuItem = new BaseTitleActivity.MenuItem();
            menuItem.id = 0;
            menuItem.type = 2;
            menuItem.iconRes = R.drawable.txe_ic_course_add_student_u2;
            setCustomMenuItems(new BaseTitleActivity.MenuItem[]{menuItem}, new BaseTitleActivity.OnMenuClickListener() {
                @Override
                public void onMenuClick(int which, Object tag) {
                    if (0 == which) {
                        TXOrgStudentListActivity.startStudentListActivity(TXECourseStudentListActivity.this, courseId, courseName);
                    }
                }
            });
        }
    }

    @Override
    public void onItemClick(TXEOrgStudentModel model, View v) {
        TXCourseStudentDetailActivity.start(this, courseId, model.studentId);
    }

    @Override
    public void onLoadMore(TXEOrgStudentModel model) {

    }

    @Override
    public void onRefresh() {
        loadStudents();
    }

    @Override
    public CellHolder<TXEOrgStudentModel> onCreateCell(int index) {
        // Index 1 is the same number getItemViewType returns for a highlighted student, so those
        // students get CourseStudentCell(true) and all others false.
        if (index == 1) {
            return new CourseStudentCell(true);
        } else {
            return new CourseStudentCell(false);
        }
    }

    @Override
    public int getItemViewType(@Nullable TXEOrgStudentModel student) {
        if (student == null) {
            return 0;
        }
        // the first student of each initial gets the header cell
        if (highlightedStudentIds.contains(student.studentId)) {
            return 1;
        }
        return 0;
    }

    @Override
    public void onCreateEmptyView(View emptyView) {
        if (emptyView != null) {
            TextView msg = (TextView) emptyView.findViewById(R.id.tx_ids_list_empty_msg);
            // The message follows the course type first, then the current filter id; ids outside 0
            // to 3 keep the layout's default text.
            if (courseType == TXErpModelConst.OrgCourseType.OneVOne) {
                msg.setText(getString(R.string.tx_cs_course_student_list_1v1_empty_tips));
            } else if ((int) filterModel.getId() == 0) {
                msg.setText(getString(R.string.txe_cs_course_student_list_empty3));
            } else if ((int) filterModel.getId() == 1) {
                msg.setText(getString(R.string.txe_cs_course_student_list_empty_enrolled));
            } else if ((int) filterModel.getId() == 2) {
                msg.setText(getString(R.string.txe_cs_course_student_list_empty5));
            } else if ((int) filterModel.getId() == 3) {
                msg.setText(getString(R.string.txe_cs_course_student_list_empty_temp));
            }
        }
    }

    @Override
    public void preInit() {
        super.preInit();
        repository = CampusComponents.getInstance(this).getCourseService();
        if (getIntent() != null) {
            courseId = getIntent().getLongExtra(EXTRA_COURSE_ID, 0);
            courseName = getIntent().getStringExtra(EXTRA_COURSE_NAME);
            courseType = (TXErpModelConst.OrgCourseType) getIntent().getSerializableExtra("course_type");
        } else {
            courseId = -1;
            courseName = "";
        }
        highlightedStudentIds = new HashSet<>();
        seenInitials = new HashSet<>();

        setupFilterMenu();
    }

    @Override
    public int getListViewId() {
        return R.id.txe_activity_course_student_list_lv;
    }

    @Override
    public boolean shouldShowSearch() {
        return true;
    }

    private void setupFilterMenu() {
        // Uses dropDownMenu from the base class; the filter starts at the model from
        // createAllFilterModel.
        filterMenu = new StudentListFilterMenu(this, dropDownMenu);
        filterModel = filterMenu.createAllFilterModel();
        dropDownMenu.setTabs(new String[]{filterModel.getTabTitle()});
        dropDownMenu.setOnTabClickListener(this);
        filterMenu.setItemClickListener(new ItemClickListener<TXFilterDataModel>() {
            @Override
            public void onItemClick(TXFilterDataModel model) {
                if (model == null) {
                    return;
                }
                // Picking the current filter again or a null item does nothing; any other choice
                // refilters the cached list without a request.
                if (filterModel.equals(model)) {
                    return;
                }
                filterModel = (TXECourseStudentListFilterModel) model;
                filterStudents((int) filterModel.getId(), students);
            }
        });
    }

    @Override
    public View getTabView(int tab) {
        // The menu is set up with the current filter each time the tab opens, so it shows the last
        // choice.
        filterMenu.initData(tab, filterModel);
        filterMenu.loadData();
        return filterMenu.getView();
    }

    private void updateHighlights(List<TXEOrgStudentModel> students, boolean clear) {
        if (students == null) {
            return;
        }

        if (clear) {
            highlightedStudentIds.clear();
            seenInitials.clear();
        }

        // Marks the first student per initial in list order, e.g. initials A, A, B highlight the
        // first A and the B. A null initial counts as a group of its own, since HashSet accepts
        // null.
        for (TXEOrgStudentModel student : students) {
            if (!seenInitials.contains(student.initial)) {
                seenInitials.add(student.initial);
                highlightedStudentIds.add(student.studentId);
            }
        }
    }

    private void loadStudents() {
        // Loads the whole list in one call; onLoadMore is empty, so this screen does no paging.
        repository.fetchOrgStudentListV2(this, courseId, null, 0, new ServiceDataRequester.ModelCallback<TXOrgStudentListModel>() {
            @Override
            public void onModelResult(RequestResult r, TXOrgStudentListModel model, Object tag) {

                if (r.code == 0) {
                    // On success the cache is replaced, the counts are refreshed and the current
                    // filter is applied to the new list.
                    students.clear();
                    students.addAll(model.list);
                    updateCounts(model.list);
                    filterStudents((int) filterModel.getId(), model.list);
                } else {
                    listView.showLoadError(TXECourseStudentListActivity.this, r.code, r.message);
                }
            }
        }, courseId);
    }

    private void filterStudents(int type, List<TXEOrgStudentModel> students) {
        // Filter 0 shows the list as passed in, with no copy.
        if (type == 0) {
            updateHighlights(students, true);
            listView.setAllData(students);
            return;
        }

        List<TXEOrgStudentModel> filteredStudents = new ArrayList<>();
        for (TXEOrgStudentModel student : students) {
            // Temporary students (tempFlag 1) appear only under filter 3; filters 1 and 2 split
            // the rest by whether signuped equals NOT_SIGN_UP.
            if(type == 3 && 1 == student.tempFlag) {
                filteredStudents.add(student);
            } else if (type == 2 && 1 != student.tempFlag && TXErpModelConst.StudentSignUpCourseStatus.NOT_SIGN_UP == student.signuped) {
                filteredStudents.add(student);
            } else if (type == 1 && 1 != student.tempFlag && TXErpModelConst.StudentSignUpCourseStatus.NOT_SIGN_UP != student.signuped) {
                filteredStudents.add(student);
            }
        }
        updateHighlights(filteredStudents, true);
        listView.setAllData(filteredStudents);
    }

    private void updateCounts(List<TXEOrgStudentModel> students) {
        int tempFlag = 0;
        int notSignUp = 0;
        int signUp = 0;
        // Uses the same split as filterStudents, so each count equals the size of its filter; e.g.
        // 10 students with 2 temporary and 3 not signed up give signUp 5.
        for (TXEOrgStudentModel student : students) {
            if (1 == student.tempFlag) {
                ++tempFlag;
            } else if (TXErpModelConst.StudentSignUpCourseStatus.NOT_SIGN_UP == student.signuped) {
                ++notSignUp;
            } else {
                ++signUp;
            }
        }

        DeviceStats durationEvent = new DeviceStats();
        durationEvent.state = 2;
        durationEvent.lastUpdateTime = courseId;
        // retryCount gets the non-temporary total, 8 in that example, and lastUpdateTime gets the
        // course id.
        durationEvent.retryCount = students.size() - tempFlag;
        EventUtils.postEvent(durationEvent);

        filterMenu.updateCounts(students.size(), signUp, notSignUp, tempFlag);
    }

    public void onEventMainThread(TimestampPair event) {
        // Only events whose startMillis equals this course id mark the list stale.
        if (event.startMillis != courseId) {
            return;
        }
        needRefresh = true;
    }

    public void onEventMainThread(StudentClassChangedEvent event) {
        // Any class change marks the list stale, whatever course it concerns.
        needRefresh = true;
    }

    public void onEventMainThread(TeacherChangeEvent event) {
        if (event.courseId == courseId) {
            needRefresh = true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before refreshing, so the next resume does not reload again without
        // a new event.
        if (needRefresh) {
            needRefresh = false;
            listView.startRefresh();
        }
    }
}
