/*
 * Multi-select screen for the students of one course. preInit reads the course id and the students
 * already picked from the Intent. loadStudents then fetches the course's students through the
 * presenter and drops those marked chosen or already picked. Results are stored in allStudents or,
 * during a search, in filteredStudents. handleLoadedStudents applies the filter type (0 for all, 1
 * for not signed up), flags the first student of each initial, and calls setData. getItemViewType
 * and onCreateCell choose a cell from the first-of-initial and selected states, and onConfirm
 * returns the picks.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.constants.TXErpModelConst;
import com.baijiahulian.tianxiao.erp.sdk.model.TXECourseStudentListFilterModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEOrgStudentModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXOrgStudentListModel;
import com.baijiahulian.tianxiao.erp.sdk.ui.courseschdule.TXOrgStudentListActivity;
import com.baijiahulian.tianxiao.views.dropDownMenu.TXDropDownMenu;
import com.baijiahulian.tianxiao.views.dropDownMenu.TXFilterDataModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class StudentSelectActivity extends MultiSelectActivity<TXEOrgStudentModel> implements TXDropDownMenu.TabViewProvider {
    /**
     * Students the caller passed in; loaded students equal to any of them are left out. Never null
     * after preInit.
     */
    public List<TXEOrgStudentModel> selectedStudents;
    /**
     * Result of the last non-search load after filtering. It is refiltered when the filter changes
     * outside a search.
     */
    public List<TXEOrgStudentModel> allStudents = new ArrayList<>();
    /**
     * Result of the last search after filtering. It is used instead of allStudents while
     * isSearching() is true.
     */
    public List<TXEOrgStudentModel> filteredStudents = new ArrayList<>();
    public SchedulePresenter presenter;
    public long courseId;
    public CourseStudentFilterMenu filterMenu;
    /**
     * True when the server list was null or empty before any student was excluded. It lets
     * updateEmptyView tell an empty course from a list emptied by filtering.
     */
    public boolean noResults;
    public ViewGroup emptyContainer;
    public View emptyLayout;
    public View defaultEmptyView;
    public TextView emptyMessageView;
    public TextView emptyActionView;
    public TXECourseStudentListFilterModel filterModel;
    /**
     * 0 keeps every loaded student; 1 keeps only those whose signuped equals NOT_SIGN_UP.
     * handleLoadedStudents sets no data for any other value.
     */
    public int filterType = 0;
    /**
     * Distinct initial values already seen by recordInitials.
     */
    public HashSet<String> initialSet;

    /**
     * Ids of the first student met for each initial; getItemViewType uses them to flag that
     * student's cell.
     */
    public HashSet<Long> studentIdSet;

    /**
     * Picks students of the course; the ones in selected are left out. The picks come back under
     * "student_model".
     */
    public static void startForResult(Activity activity, long courseId, List<TXEOrgStudentModel> selected, int requestCode, CampusContext context) {
        // selected must be non-null, because new ArrayList<>(selected) throws on null. The
        // selected_student_ids extra holds the model objects, not ids.
        Intent intent = new Intent(activity, StudentSelectActivity.class);
        intent.putExtra("course_id", courseId);
        intent.putExtra("selected_student_ids", new ArrayList<>(selected));
        CampusUtils.putCampusToIntent(intent, context);
        activity.startActivityForResult(intent, requestCode);
    }

    public final void setupFilterMenu() {
        // A single tab, labelled with the all-students string.
        dropDownMenu.setTabs(new String[]{getString(R.string.course_schedule_student_list_all)});
        dropDownMenu.setOnTabClickListener(this);
        filterMenu = new CourseStudentFilterMenu(this,dropDownMenu);
        filterModel = filterMenu.createAllFilter();
        filterMenu.setItemClickListener(new ItemClickListener<TXFilterDataModel>() {
            @Override
            public void onItemClick(TXFilterDataModel filter) {
                // Picking nothing or the current filter again is ignored. Otherwise the stored
                // lists are refiltered locally, with no new request.
                if (filter == null) return;
                if (filterModel.equals(filter)) return;
                filterModel = (TXECourseStudentListFilterModel) filter;
                filterType = filter.getType();
                handleLoadedStudents(filterType, isSearching() ? filteredStudents : allStudents);
            }
        });
    }

    @Override
    public View getTabView(int position) {
        // The menu is re-initialised with the active filter each time a tab view is built.
        filterMenu.initData(position, filterModel);
        filterMenu.loadData();
        return filterMenu.getView();
    }


    public void updateEmptyView() {
        // Does nothing until onCreateEmptyView has stored the container.
        if (emptyContainer != null) {
            emptyContainer.removeAllViews();
            // Three cases: during a search the default view is shown; with results that were all
            // filtered out, a filter-specific message is shown without the action; with an empty
            // course, a message is shown with the action.
            if (isSearching()) {
                emptyContainer.addView(defaultEmptyView);
            } else if (!noResults) {
                if (filterType == 0) {
                    emptyMessageView.setText(getString(R.string.txe_cs_course_student_list_empty4));
                } else {
                    emptyMessageView.setText(getString(R.string.txe_cs_course_student_list_empty5));
                }
                emptyActionView.setVisibility(View.GONE);
                emptyContainer.addView(emptyLayout);
            } else {
                emptyMessageView.setText(getString(R.string.txe_cs_course_student_list_empty1));
                // The add action is visible only when the account manager reports permission 122.
                if (TXAccountManager.getInstance().hasPermission(122L)) {
                    emptyActionView.setVisibility(View.VISIBLE);
                } else {
                    emptyActionView.setVisibility(View.GONE);
                }
                emptyContainer.addView(emptyLayout);
            }
        }
    }


    @Override
    public void resetSearch() {
        // Rebuilds the first-of-initial sets from allItems, replacing the search-time empty sets,
        // before the superclass resets the search.
        recordInitials(allItems, true);
        super.resetSearch();
    }

    @Override
    public RequestHandle createSearchCall(String query) {
        // Stores the query in the inherited currentQuery before loadStudents sends it.
        currentQuery = query;
        return loadStudents(query);
    }


    @Override
    public String getItemLabel(TXEOrgStudentModel studentModel) {
        return studentModel.name;
    }

    public List<TXEOrgStudentModel> filterChosenStudents(List<TXEOrgStudentModel> students) {
        List<TXEOrgStudentModel> result = new ArrayList<>();
        // Null or empty input gives a new empty list, never null.
        if (students == null || students.size() == 0) return result;
        for (TXEOrgStudentModel student : students) {
            if (!student.isChosen) {
                result.add(student);
            }
        }
        // The second pass drops students found in selectedStudents by contains, which compares
        // with the model's equals.
        if (selectedStudents != null && selectedStudents.size() > 0) {
            List<TXEOrgStudentModel> temp = new ArrayList<>();
            for (TXEOrgStudentModel student : result) {
                if (!selectedStudents.contains(student)) {
                    temp.add(student);
                }
            }
            return temp;
        }
        return result;
    }

    @Override
    public void onConfirm() {
        // A null or empty selection shows a toast and keeps the screen open.
        if (selectedItems == null || selectedItems.isEmpty()) {
            ToastUtil.showShortText(this, getString(R.string.tx_select_none));
            return;
        }
        Intent intent = new Intent();
        // The cast requires selectedItems to be a Serializable list at run time.
        intent.putExtra("student_model", (Serializable) selectedItems);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public boolean shouldShowSearch() {
        return true;
    }

    @Override
    public void preInit() {
        super.preInit();
        presenter = CampusComponents.getInstance(this).getCourseService();
        // If the extras are missing, courseId stays 0 and selectedStudents stays null; the null is
        // replaced by an empty list below.
        if (getIntent() != null) {
            courseId = getIntent().getLongExtra("course_id", 0);
            selectedStudents = (List<TXEOrgStudentModel>) getIntent().getSerializableExtra("selected_student_ids");
        }
        if (selectedStudents == null) {
            selectedStudents = new ArrayList<>();
        }
        // The sets are created before setupFilterMenu and any load, because recordInitials and
        // getItemViewType dereference them.
        studentIdSet = new HashSet<>();
        initialSet = new HashSet<>();
        filterType = 0;
        setupFilterMenu();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDefaultBackButton();
        // Each load replaces the whole list; no further pages are requested.
        listView.setLoadMoreEnabled(false);
    }

    @Override
    public int getItemViewType(@Nullable TXEOrgStudentModel item) {
        if (item == null) return 0;
        // Types: 1 is first-of-initial and selected, 2 is first-of-initial only, 3 is selected
        // only, 4 is neither. A null item gives 0.
        if (studentIdSet.contains(item.studentId) && selectedItems.contains(item)){
            return 1;
        }
        if (studentIdSet.contains(item.studentId) && !selectedItems.contains(item)){
            return 2;
        }
        if (!studentIdSet.contains(item.studentId) && selectedItems.contains(item)){
            return 3;
        }
        return 4;
    }

    @Override
    public CellHolder<TXEOrgStudentModel> onCreateCell(int viewType) {
        // The first CourseStudentCell flag follows first-of-initial and the second follows
        // selection; types 0 and 4 both get (false, false).
        if (viewType == 1){
            return new CourseStudentCell(true,true);
        }else if (2 == viewType){
            return new CourseStudentCell(true,false);
        }else if (3 == viewType){
            return new CourseStudentCell(false,true);
        }
        return new CourseStudentCell(false,false);
    }



    @Override
    public void onCreateEmptyView(View emptyView) {
        if (emptyView != null) {
            ViewGroup container = (ViewGroup) emptyView;
            // emptyView must be a ViewGroup, or the cast throws.
            emptyContainer = (ViewGroup) emptyView;
            // Both empty layouts are inflated once here and swapped in by updateEmptyView.
            defaultEmptyView = getLayoutInflater().inflate(R.layout.tx_layout_lv_empty_u2, container, false);
            emptyLayout = getLayoutInflater().inflate(R.layout.txe_layout_course_item_list_empty, container, false);
            emptyMessageView = (TextView) emptyLayout.findViewById(R.id.txe_course_item_list_empty_msg);
            emptyActionView = (TextView) emptyLayout.findViewById(R.id.txe_course_item_list_empty_tv);
            ((TextView) emptyLayout.findViewById(R.id.txe_course_item_list_empty_msg))
                    .setText(getString(R.string.txe_cs_course_student_list_empty1));
            ((TextView) emptyLayout.findViewById(R.id.txe_course_item_list_empty_tv))
                    .setText(getString(R.string.txe_cs_course_student_list_empty2));
            ((TextView) emptyLayout.findViewById(R.id.txe_course_item_list_empty_tv))
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The action opens TXOrgStudentListActivity for this course with an
                            // empty string argument.
                            TXOrgStudentListActivity.startStudentListActivity(
                                    StudentSelectActivity.this, courseId, "");
                        }
                    });
            // Picks the first empty state right away, using the current noResults and filterType.
            updateEmptyView();
        }
    }


    public void onEventMainThread(CourseEvent event) {
        // Only events for this screen's course trigger a refresh.
        if (event.courseId == courseId) {
            listView.refresh();
        }
    }

    public final void handleLoadedStudents(int type, List<TXEOrgStudentModel> data) {
        // The empty view is chosen before setData, so it matches the current noResults and
        // filterType.
        updateEmptyView();
        if (type == 0) {
            // setData gets its own copy, so a later clear and addAll on allStudents or
            // filteredStudents leaves the shown list as it is.
            List<TXEOrgStudentModel> students = new ArrayList<>(data);
            // During a search no student is flagged as first of an initial, because both sets are
            // emptied.
            if (isSearching()) {
                studentIdSet.clear();
                initialSet.clear();
            } else {
                recordInitials(students, true);
            }
            setData(students);
        } else if (type == 1) {
            // Example: three students with signuped values NOT_SIGN_UP, something else and
            // NOT_SIGN_UP leave the first and third.
            List<TXEOrgStudentModel> unsigned = new ArrayList<>();
            for (TXEOrgStudentModel m : data) {
                if (TXErpModelConst.StudentSignUpCourseStatus.NOT_SIGN_UP == m.signuped) {
                    unsigned.add(m);
                }
            }
            if (isSearching()) {
                studentIdSet.clear();
                initialSet.clear();
            } else {
                recordInitials(unsigned, true);
            }
            setData(unsigned);
        }
    }

    public final RequestHandle loadStudents(String query) {
        return presenter.fetchOrgStudentListV2(this, courseId, query, 1, new ServiceDataRequester.ModelCallback<TXOrgStudentListModel>() {
            @Override
            public void onModelResult(RequestResult response, TXOrgStudentListModel model, Object extra) {
                // Code 0 is success. Any other code shows the response's code and message in the
                // list's error view.
                if (response.code == 0) {
                    List<TXEOrgStudentModel> data = filterChosenStudents(model.list);
                    // noResults is computed from the raw list, so a course whose students were all
                    // excluded still counts as having results.
                    noResults = model.list == null || model.list.isEmpty();
                    // Menu counts and allStudents change only on non-search loads; a search leaves
                    // them as they were.
                    if (!isSearching()) {
                        updateMenuCounts(data);
                        allStudents.clear();
                        allStudents.addAll(data);
                    } else {
                        filteredStudents.clear();
                        filteredStudents.addAll(data);
                    }
                    handleLoadedStudents(filterType, data);
                } else {
                    listView.showError(StudentSelectActivity.this, response.code, response.message);
                }
            }
        }, null);
    }

    public final void updateMenuCounts(List<TXEOrgStudentModel> students) {
        // Example: five students, two of them NOT_SIGN_UP, give setCounts(5, 2).
        int unsigned = 0;
        for (TXEOrgStudentModel m : students) {
            if (TXErpModelConst.StudentSignUpCourseStatus.NOT_SIGN_UP == m.signuped) {
                unsigned++;
            }
        }
        filterMenu.setCounts(students.size(), unsigned);
    }


    public void recordInitials(List<TXEOrgStudentModel> students,boolean clear) {
        // A null list leaves both sets untouched, even when clear is true.
        if (students != null) {
            if (clear) {
                studentIdSet.clear();
                initialSet.clear();
            }
            for (TXEOrgStudentModel m : students) {
                // Example: ids 1, 2 and 3 with initials L, L and W give initialSet {L, W} and
                // studentIdSet {1, 3}.
                if (!initialSet.contains(m.initial)){
                    initialSet.add(m.initial);
                    studentIdSet.add(m.studentId);
                }
            }
        }
    }
}
