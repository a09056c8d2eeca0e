/*
 * Shows a paged list of class models that is narrowed by a four-tab drop-down menu (date, status,
 * teacher, room) and a row of removable filter tags. Each filter choice updates the selected
 * models and ids, rebuilds the tags and calls autoRefresh. onRefresh resets the page to 1, and
 * loadClassList sends the current filters; its callback replaces or appends rows depending on
 * which page answered. Bus events either patch single rows in place or set needsRefresh, which
 * onResume consumes. onCreateView binds the views and onActivityCreated builds the filters, so
 * both must run before the menu asks for tab views.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baijiahulian.common.event.EventUtils;
import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEClassListModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXECourseStatusModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEOrgRoomModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEOrgTeacherModel;
import com.baijiahulian.tianxiao.erp.sdk.ui.courseschdule.TXCourseScheduleDetailActivity;
import com.baijiahulian.tianxiao.service.TXPageModel;
import com.baijiahulian.tianxiao.views.dropDownMenu.TXDropDownMenu;
import com.baijiahulian.tianxiao.views.dropDownMenu.TXFilterDataModel;

import java.util.ArrayList;
import java.util.List;

public class TeacherRoomFilterFragment extends BaseTxListFragment<TXEClassListModel> implements
        TXDropDownMenu.TabViewProvider,
        TXDropDownMenu.ContentHeightProvider {

    /**
     * Ids sent with each request. They are rebuilt by the teacher and room confirm listeners and
     * trimmed when a tag is clicked.
     */
    private List<Long> selectedTeacherIds = new ArrayList<>();
    private List<Long> selectedRoomIds = new ArrayList<>();
    /**
     * -1 means no status limit. The status menu sets it, and removing the status tag resets it.
     */
    private int selectedStatusType = -1;
    private String[] filterTabs;
    /**
     * Set by events and by an OK result from the detail screen. onResume clears it and reloads, so
     * the list refreshes only when the fragment is visible again.
     */
    private boolean needsRefresh = false;
    private int sortType = 0;
    /**
     * Next page to request. resetPageIndex sets it to 1, and each successful response sets it to
     * the answered page plus one.
     */
    private int pageIndex;
    private SchedulePresenter teacherModelCache;
    /**
     * Handle of the latest request. It is cancelled before a new one starts and in onDestroy.
     */
    private RequestHandle classListRequest;
    private View emptyView;
    private TextView emptyHintText;

    //dropdown menu
    private TXDropDownMenu dropDownMenu;
    private LinearLayout tagsLayout;
    private View filterView;
    private View filterDivider;
    private TeacherFilter teacherFilter;
    private CourseStatusFilterMenu statusFilter;
    private RoomFilter roomFilter;
    private StatusFilter dateFilter;
    /**
     * Selections held as filter models so each tab reopens showing the current choice. The ids
     * above mirror the teacher and room entries.
     */
    private List<TXFilterDataModel> selectedTeachers;
    private List<TXFilterDataModel> selectedRooms;
    private TXFilterDataModel selectedStatus;
    private TXFilterDataModel selectedDate;


    /**
     * The campus goes into the arguments bundle so the fragment can be recreated with it.
     */
    public static TeacherRoomFilterFragment newInstance(CampusContext context) {
        TeacherRoomFilterFragment fragment = new TeacherRoomFilterFragment();
        Bundle args = new Bundle();
        CampusUtils.putCampusToBundle(args, context);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getListViewId() {
        return R.id.tx_fragment_cs_1v1_list_lv;
    }

    @Override
    public void initViews() {
        super.initViews();
        filterTabs = getResources().getStringArray(R.array.txe_course_list_filter_tab);
        // Service used by loadClassList to fetch pages.
        teacherModelCache = CampusComponents.getInstance(this).getCourseService();
    }

    @Override
    public View getTabView(int position) {
        // Date and status tabs reload their data each time they open, while the teacher and room
        // tabs are only initialised with the current selection. Any other position gets null.
        if (0 == position) {
            dateFilter.initData(position, selectedDate);
            dateFilter.loadData();
            return dateFilter.getView();
        } else if (1 == position) {
            statusFilter.initData(position, selectedStatus);
            statusFilter.loadData();
            return statusFilter.getView();
        } else if (2 == position) {
            teacherFilter.initData(position, selectedTeachers);
            return teacherFilter.getView();
        } else if (3 == position) {
            roomFilter.initData(position, selectedRooms);
            return roomFilter.getView();
        }
        return null;
    }

    @Override
    public int getContentHeight(int position) {
        // Teacher and room tabs (positions 2 and 3) ask for 100, and the date and status tabs
        // return -1.
        return position > 1 ? 100 : -1;
    }


    private void loadClassList() {
        // Cancelling the older request keeps a slow earlier page from landing after a newer one.
        if (classListRequest != null) {
            classListRequest.cancel();
        }
        // The trailing pageIndex comes back as requestTag, so the callback knows which page it
        // answers even if pageIndex has changed since.
        classListRequest = teacherModelCache.fetchClassList(this,
                null,
                sortType,
                selectedStatusType,
                2,
                selectedRoomIds,
                selectedTeacherIds,
                pageIndex,
                new ServiceDataRequester.PageCallback<TXEClassListModel>() {
                    @Override
                    public void onPageResult(RequestResult error, TXPageModel pagination, List<TXEClassListModel> data, Object requestTag) {
                        // Code 0 is success. Page 1 replaces the rows and later pages append. For
                        // example, a successful tag 1 sets pageIndex to 2, so the next load-more
                        // asks for page 2.
                        if (error.code == 0) {
                            if ((int) requestTag == 1) {
                                mListView.setAllData(data);
                            } else {
                                mListView.appendData(data);
                            }
                            pageIndex = (int) requestTag + 1;
                        } else {
                            // On failure pageIndex is left alone, so a retry asks for the same
                            // page. The page number picks a refresh error or a load-more error.
                            if (((int) requestTag) == 1) {
                                mListView.showRefreshError(getContext(), error.code, error.message);
                            } else {
                                mListView.showLoadMoreError(getContext(), error.code, error.message);
                            }
                        }
                    }
                }, pageIndex);
    }

    @Override
    public CellHolder<TXEClassListModel> onCreateCell(int viewType) {
        return new ClassListCellBinder(getContext(), 0);
    }

    @Override
    public void onItemClick(TXEClassListModel model, View view) {
        // Request code 1001 is matched in onActivityResult to mark the list for refresh.
        TXCourseScheduleDetailActivity.startForResult(this, model.id, 1001, this);
    }

    @Override
    public void onLoadMore(TXEClassListModel lastData) {
        // lastData is ignored; paging relies on pageIndex alone.
        loadClassList();
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initFilters();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the detail screen sets the flag, and the reload waits for
        // onResume.
        if (resultCode == Activity.RESULT_OK && requestCode == 1001) {
            needsRefresh = true;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unRegisterEvent in onDestroy so the onEventMainThread methods stop receiving
        // after destruction.
        EventUtils.registerEvent(this);
    }

    @Override
    public void onCreateEmptyView(View container) {
        if (container != null) {
            emptyHintText = (TextView) container.findViewById(R.id.layout_cs_course_1v1_list_empty_tv_hint);
            emptyView = container.findViewById(R.id.layout_cs_course_1v1_list_empty_ll);
            // tagsLayout is bound in onCreateView. Any visible tag means filters are active, which
            // chooses the filtered-empty hint over the plain one.
            if (tagsLayout.getChildCount() > 0) {//有筛选条件
                emptyHintText.setText(getString(R.string.course_schedule_filter_result_empty));
                emptyView.setVisibility(View.INVISIBLE);
            } else {
                emptyHintText.setText(getString(R.string.course_schedule_1v1_empty));
                emptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // These views are used later by initFilters, addFilterTag and onCreateEmptyView.
        View view = inflater.inflate(R.layout.txe_fragment_cs_1v1_list, container, false);
        dropDownMenu = (TXDropDownMenu) view.findViewById(R.id.fragment_cs_course_list_drop_menu);
        tagsLayout = (LinearLayout) view.findViewById(R.id.fragment_cs_course_list_1v1_ll_tags);
        filterView = view.findViewById(R.id.fragment_cs_course_list_1v1_hsll_filter);
        filterDivider = view.findViewById(R.id.fragment_cs_course_list_1v1_hsll_filter_divider);
        return view;
    }

    @Override
    public void onDestroy() {
        EventUtils.unRegisterEvent(this);
        // Cancelling here keeps a late callback from touching the list after destruction.
        if (classListRequest != null) {
            classListRequest.cancel();
            classListRequest = null;
        }
        super.onDestroy();
    }

    public void onEventMainThread(DeviceStats deviceStats) {
        if (deviceStats != null) {
            List<TXEClassListModel> classList = mListView.getAllData();
            for (TXEClassListModel model : classList) {
                // Rows match when their id equals lastUpdateTime, and only the first match is
                // updated. States 1 and 4 change nothing but still notify the row. State 2 copies
                // retryCount into studentCount, and state 3 copies errorCode and sentCount into
                // the teacher and tutor counts. Any other state copies all four values.
                if (model.id == deviceStats.lastUpdateTime) {
                    switch (deviceStats.state) {
                        case 1:
                            break;
                        case 2:
                            model.studentCount = deviceStats.retryCount;
                            break;
                        case 3:
                            model.teacherCount = deviceStats.errorCode;
                            model.tutorCount = deviceStats.sentCount;
                            break;
                        case 4:
                            break;
                        default:
                            model.arrangeStatus = deviceStats.pendingCount;
                            model.studentCount = deviceStats.retryCount;
                            model.teacherCount = deviceStats.errorCode;
                            model.tutorCount = deviceStats.sentCount;
                            break;
                    }
                    mListView.notifyItemChanged(model);
                    break;
                }
            }
        }
    }

    public void onEventMainThread(ArrangeEvent arrangeEvent) {
        // Only sources -1 and -2 mark the list for refresh; other sources are ignored.
        if (arrangeEvent.fromSource == -1 || arrangeEvent.fromSource == -2) {
            needsRefresh = true;
        }
    }

    public void onEventMainThread(StudentClassChangedEvent refreshEvent) {
        needsRefresh = true;
    }

    public void onEventMainThread(TimestampPair timestampPair) {
        List<TXEClassListModel> classList = mListView.getAllData();
        for (TXEClassListModel model : classList) {
            // The row whose id equals startMillis loses one student, and only the first match is
            // changed.
            if (model.id == timestampPair.startMillis) {
                model.studentCount--;
                mListView.notifyItemChanged(model);
                break;
            }
        }
    }

    @Override
    public void onRefresh() {
        // Starting at page 1 makes the callback replace rows instead of appending.
        resetPageIndex();
        loadClassList();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needsRefresh) {
            // The flag is cleared before refreshing, so several queued changes cause one reload.
            needsRefresh = false;
            refreshList();
        }
    }

    private void resetPageIndex() {
        pageIndex = 1;
    }


    /**************************************************************************
     *                              初始化filter                               *
     * ************************************************************************/
    private void initFilters() {
        // Relies on dropDownMenu bound in onCreateView and on filterTabs loaded in initViews.
        dropDownMenu.setTabs(filterTabs);
        dropDownMenu.setOnTabClickListener(this);
        dropDownMenu.setGetContentHeight(this);
        //teacher filter
        selectedTeachers = new ArrayList<>();
        teacherFilter = new TeacherFilter(this, dropDownMenu);
        // A null result is ignored. Otherwise every tag is rebuilt from scratch in the order
        // teachers, status, rooms. A list that stays empty hides the filter row, which
        // addFilterTag would have shown.
        teacherFilter.setOnConfirmListener(new OnConfirmListener() {
            @Override
            public void onConfirm(Object object) {
                if (object == null)
                    return;
                tagsLayout.removeAllViews();
                selectedTeachers.clear();
                // The result must be a list whose items are TXEOrgTeacherModel, or the cast in the
                // loop below throws.
                selectedTeachers.addAll((List<TXFilterDataModel>) object);
                selectedTeacherIds.clear();
                for (TXFilterDataModel model : selectedTeachers) {
                    selectedTeacherIds.add(((TXEOrgTeacherModel) model).teacherId);
                    addFilterTag(model.getId(), model.getTitle(), 1);
                }
                // A status id of -1 is the no-limit entry, which gets no tag.
                if (selectedStatus != null && -1 != selectedStatus.getId()) {
                    addFilterTag(selectedStatus.getId(), selectedStatus.getTitle(), 0);
                }
                if (selectedRooms != null) {
                    for (TXFilterDataModel model : selectedRooms) {
                        addFilterTag(model.getId(), model.getTitle(), 2);
                    }
                }
                if (tagsLayout.getChildCount() <= 0) {
                    filterView.setVisibility(View.GONE);
                    filterDivider.setVisibility(View.GONE);
                }
                mListView.autoRefresh();
            }
        });
        //room filter
        selectedRooms = new ArrayList<>();
        roomFilter = new RoomFilter(this, dropDownMenu);
        // Same rebuild as the teacher listener, with the tag order rooms, status, teachers and ids
        // taken from roomId.
        roomFilter.setOnConfirmListener(new OnConfirmListener() {
            @Override
            public void onConfirm(Object object) {
                if (object == null)
                    return;
                tagsLayout.removeAllViews();
                selectedRooms.clear();
                selectedRooms.addAll((List<TXFilterDataModel>) object);
                selectedRoomIds.clear();
                for (TXFilterDataModel model : selectedRooms) {
                    selectedRoomIds.add(((TXEOrgRoomModel) model).roomId);
                    addFilterTag(model.getId(), model.getTitle(), 2);
                }
                if (selectedStatus != null && -1 != selectedStatus.getId()) {
                    addFilterTag(selectedStatus.getId(), selectedStatus.getTitle(), 0);
                }
                if (selectedTeachers != null) {
                    for (TXFilterDataModel model : selectedTeachers) {
                        addFilterTag(model.getId(), model.getTitle(), 1);
                    }
                }
                if (tagsLayout.getChildCount() <= 0) {
                    filterView.setVisibility(View.GONE);
                    filterDivider.setVisibility(View.GONE);
                }
                mListView.autoRefresh();
            }
        });
        //status filter
        selectedStatus = new TXECourseStatusModel(getString(R.string.tx_filter_no_limit), -1);
        statusFilter = new CourseStatusFilterMenu(getContext(), dropDownMenu);
        statusFilter.setItemClickListener(new ItemClickListener<TXFilterDataModel>() {
            @Override
            public void onItemClick(TXFilterDataModel data) {
                if (data == null)
                    return;
                selectedStatus = data;
                // The type, not the id, goes to the request and decides whether a status tag is
                // shown. A type of -1 clears the limit.
                selectedStatusType = ((TXECourseStatusModel) data).type;
                tagsLayout.removeAllViews();
                if (selectedStatusType != -1) {
                    addFilterTag(data.getId(), data.getTitle(), 0);
                }
                if (selectedTeachers != null) {
                    for (TXFilterDataModel model : selectedTeachers) {
                        addFilterTag(model.getId(), model.getTitle(), 1);
                    }
                }
                if (selectedRooms != null) {
                    for (TXFilterDataModel model : selectedRooms) {
                        addFilterTag(model.getId(), model.getTitle(), 2);
                    }
                }
                if (tagsLayout.getChildCount() <= 0) {
                    filterView.setVisibility(View.GONE);
                    filterDivider.setVisibility(View.GONE);
                }
                mListView.autoRefresh();
            }
        });
        //date filter
        dateFilter = new StatusFilter(getContext(), dropDownMenu);
        // The date tab adds no tag; its choice only sets sortType before refreshing.
        selectedDate = dateFilter.getDefaultModel();
        dateFilter.setItemClickListener(new ItemClickListener<TXFilterDataModel>() {
            @Override
            public void onItemClick(TXFilterDataModel data) {
                if (data == null)
                    return;
                selectedDate = data;
                sortType = selectedDate.getType();
                mListView.autoRefresh();
            }
        });
    }

    /**
     * @param type   0:status, 1:teacher, 2:room
     */
    private void addFilterTag(final long id, String title, int type) {
        // Copied into a final local so the click listener below can read it.
        final int t = type;
        final View tagView = LayoutInflater.from(getContext()).inflate(R.layout.tx_layout_label_blue_u3, tagsLayout, false);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tagView.getLayoutParams();
        // Right margin spaces the tags apart in the horizontal row.
        params.rightMargin = (int) getResources().getDimension(R.dimen.tx_padding_lr);
        tagView.setLayoutParams(params);
        TextView labelTitle = (TextView) tagView.findViewById(R.id.tx_label_text);
        labelTitle.setText(title);
        // Adding any tag shows the row and divider. Listeners and tag clicks hide them again once
        // no tags remain.
        filterView.setVisibility(View.VISIBLE);
        filterDivider.setVisibility(View.VISIBLE);
        tagsLayout.addView(tagView);

        tagView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click removes the tag and the matching selection, then refreshes with the
                // reduced filters.
                tagsLayout.removeView(tagView);
                if (0 == t) {//status
                    selectedStatusType = -1;
                    ((TXECourseStatusModel) selectedStatus).text = getString(R.string.tx_filter_no_limit);
                    ((TXECourseStatusModel) selectedStatus).type = -1;
                } else if (1 == t) {//teacher
                    // Boxing to Long calls remove(Object) instead of remove(int index), which
                    // would treat the id as a position.
                    selectedTeacherIds.remove((Long) id);
                    for (TXFilterDataModel model : selectedTeachers) {
                        if (model.getId() == id) {
                            selectedTeachers.remove(model);
                            // Stopping right after the removal avoids continuing a for-each over a
                            // list that has just changed, which would throw.
                            break;
                        }
                    }
                } else if (2 == t) {//room
                    selectedRoomIds.remove((Long) id);
                    for (TXFilterDataModel model : selectedRooms) {
                        if (model.getId() == id) {
                            selectedRooms.remove(model);
                            break;
                        }
                    }
                }
                // Removing the last tag hides the row and its divider.
                if (tagsLayout.getChildCount() <= 0) {
                    filterView.setVisibility(View.GONE);
                    filterDivider.setVisibility(View.GONE);
                }
                mListView.autoRefresh();
            }
        });
    }
}
