/*
 * Shows a paged list of class sessions that a drop-down menu with four tabs filters: status,
 * course type, teacher and room. Menu choices are kept in the selected* fields and turned into the
 * request values statusType, courseType, teacherIds and roomIds. Teacher, room and course choices
 * also appear as tags in tagLayout, and clicking a tag undoes its filter. loadClassList cancels
 * any pending request and asks for the current page; page 1 replaces the rows, later pages append
 * them, and success moves the page on by one. Events, or a result from the detail screen, either
 * edit single rows in place or set needRefresh, which onResume clears before calling refreshList.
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

/**
 * 排课
 */
public class CourseScheduleListFragment extends BaseTxListFragment<TXEClassListModel> implements TXDropDownMenu.TabViewProvider, TXDropDownMenu.ContentHeightProvider {

    /**
     * Course service fetched in initViews and used only by loadClassList.
     */
    public SchedulePresenter classListApi;
    /**
     * Next page to request: resetPage sets it to 1 and each successful load sets it to the loaded
     * page plus one.
     */
    public int page;
    public TXDropDownMenu dropDownMenu;
    /**
     * Handle of the latest list request, cancelled before a new one starts and in onDestroy, so at
     * most one request from this fragment is pending.
     */
    public RequestHandle pendingRequest;
    public View filterScrollView;
    public View dividerView;
    public LinearLayout tagLayout;
    public TextView emptyHintText;
    public View emptyLayout;
    /**
     * Tab titles passed to the menu in initFilterMenu; their order must match the positions
     * handled in getTabView.
     */
    public String[] tabTitles;

    public TeacherFilter teacherFilter;
    public RoomFilter roomFilter;
    public CourseStatusFilterMenu courseFilter;
    public StatusFilter statusFilter;

    //上课老师
    public List<TXFilterDataModel> selectedTeachers;
    //教室
    public List<TXFilterDataModel> selectedRooms;
    //课程属性
    public TXFilterDataModel selectedCourse;
    //课堂状态
    public TXFilterDataModel selectedStatus;

    //筛选提交参数
    public List<Long> teacherIds = new ArrayList<>();
    /**
     * Room ids sent with each list request; filled by the room filter and trimmed when a room tag
     * is clicked.
     */
    public List<Long> roomIds = new ArrayList<>();
    //课程属性筛选参数，-1 表示不限
    public int courseType = -1;
    //状态筛选参数
    public int statusType = 0;
    /**
     * Set when the list must be reloaded; onResume clears it and reloads.
     */
    public boolean needRefresh = false;

    /**
     * Puts the campus context into the fragment's arguments bundle rather than a field, so it is
     * kept with the arguments.
     */
    public static CourseScheduleListFragment newInstance(CampusContext erpClient) {
        CourseScheduleListFragment fragment = new CourseScheduleListFragment();
        Bundle bundle = new Bundle();
        CampusUtils.putCampusToBundle(bundle, erpClient);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getListViewId() {
        return R.id.fragment_cs_course_list_lv;
    }

    /**
     * The service and tab titles set here are read later by loadClassList and initFilterMenu.
     */
    @Override
    public void initViews() {
        super.initViews();
        classListApi = CampusComponents.getInstance(this).getCourseService();
        tabTitles = getResources().getStringArray(R.array.txe_course_list_filter_tab);
    }

    /**
     * Caches the menu, tag strip and divider views that the filter listeners and addFilterView
     * show, hide and fill.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tx_fragment_cs_course_list, container, false);
        dropDownMenu = (TXDropDownMenu) view.findViewById(R.id.fragment_cs_course_list_drop_menu);
        filterScrollView = view.findViewById(R.id.fragment_cs_course_list_hsll_filter);
        tagLayout = (LinearLayout) view.findViewById(R.id.fragment_cs_course_list_ll_tags);
        dividerView = view.findViewById(R.id.fragment_cs_course_list_drop_menu_divider);
        return view;
    }

    /**
     * Maps tab positions to filters: 0 status, 1 course type, 2 teacher, 3 room, and null for
     * anything else. Status and course filters are given the current choice and reload their data
     * each time, while teacher and room filters are only given their current choices. The filters
     * are created in initFilterMenu, so that must run first.
     */
    @Override
    public View getTabView(int position) {
        if (position == 0) {
            statusFilter.initData(position, selectedStatus);
            statusFilter.loadData();
            return statusFilter.getView();
        } else if (1 == position) {
            courseFilter.initData(position, selectedCourse);
            courseFilter.loadData();
            return courseFilter.getView();
        } else if (2 == position) {
            teacherFilter.initData(position, selectedTeachers);
            return teacherFilter.getView();
        } else if (3 == position) {
            roomFilter.initData(position, selectedRooms);
            return roomFilter.getView();
        }
        return null;
    }

    /**
     * Every viewType gets the same cell binder.
     */
    @Override
    public CellHolder<TXEClassListModel> onCreateCell(int viewType) {
        return new ClassListCellBinder(getContext(), 0);
    }

    public final void resetPage() {
        page = 1;
    }

    /**
     * this.page is passed both as the page to fetch and as the trailing object, which the callback
     * reads back as o. Example: after a refresh page is 1, success calls setAllData and sets page
     * to 2, then onLoadMore asks for 2, appends, and sets page to 3.
     */
    public final void loadClassList() {
        if (pendingRequest != null) {
            pendingRequest.cancel();
        }
        pendingRequest = classListApi.fetchClassList(this, null, statusType, courseType, 1, roomIds, teacherIds, page, new ServiceDataRequester.PageCallback<TXEClassListModel>() {
            @Override
            public void onPageResult(RequestResult rt, TXPageModel page, List<TXEClassListModel> list, Object o) {
                if (rt.code == 0L) {
                    // Uses the page captured when the request was made rather than the field, to
                    // decide between replacing and appending.
                    int p = (int) o;
                    if (p == 1) {
                        mListView.setAllData(list);
                    } else {
                        mListView.appendData(list);
                    }
                    CourseScheduleListFragment.this.page = p + 1;
                } else {
                    // On failure page is not advanced, so the next load asks for the same page
                    // again; page 1 shows a full error and later pages show a load-more error.
                    if (((int) o) == 1) {
                        mListView.showLoadError(getContext(), rt.code, rt.message);
                    } else {
                        mListView.showLoadMoreError(getContext(), rt.code, rt.message);
                    }
                }
            }
        }, this.page);
    }

    @Override
    public void onItemClick(TXEClassListModel data, View itemView) {
        // Request code 1001 is the one onActivityResult checks before marking the list for
        // refresh.
        TXCourseScheduleDetailActivity.startForResult(this, data.id, 1001, this);
    }

    @Override
    public void onRefresh() {
        resetPage();
        loadClassList();
    }

    /**
     * lastData is ignored; the page field already holds the next page from the previous success.
     */
    @Override
    public void onLoadMore(TXEClassListModel lastData) {
        loadClassList();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The filters are built here after the views exist; getTabView needs them.
        initFilterMenu();
    }

    /**
     * Registers this fragment as the menu's tab-view and content-height provider, then creates the
     * four filters with their listeners and default choices.
     */
    public final void initFilterMenu() {
        dropDownMenu.setTabs(tabTitles);
        dropDownMenu.setOnTabClickListener(this);
        dropDownMenu.setGetContentHeight(this);


        selectedTeachers = new ArrayList<>();
        teacherFilter = new TeacherFilter(this, dropDownMenu);
        teacherFilter.setOnConfirmListener(new OnConfirmListener() {
            @Override
            public void onConfirm(@Nullable Object data) {
                // A null confirmation leaves the teacher choices and ids as they were.
                if (data == null) {
                    return;
                }

                // The tag strip is rebuilt from scratch: teachers, then the course type unless it
                // is "no limit" (-1), then rooms.
                tagLayout.removeAllViews();
                selectedTeachers.clear();
                // The confirmed data is cast to a list of filter models, and each teacher is cast
                // again to TXEOrgTeacherModel to read the teacherId sent to the server.
                selectedTeachers.addAll((List<TXFilterDataModel>) data);

                teacherIds.clear();
                for (TXFilterDataModel teacher : selectedTeachers) {
                    teacherIds.add(((TXEOrgTeacherModel)teacher).teacherId);
                    addFilterView(teacher.getId(), teacher.getTitle(), 1);
                }
                if (selectedCourse != null && -1 != selectedCourse.getId()) {
                    addFilterView(selectedCourse.getId(), selectedCourse.getTitle(), 0);
                }
                if (selectedRooms != null) {
                    for (TXFilterDataModel filterModel : selectedRooms) {
                        addFilterView(filterModel.getId(), filterModel.getTitle(), 2);
                    }
                }

                // addFilterView already shows the strip for any tag, so this only hides it when no
                // tags were added.
                if (tagLayout.getChildCount() <= 0) {
                    filterScrollView.setVisibility(View.GONE);
                    dividerView.setVisibility(View.GONE);
                }

                // Only notifies the list view; no new request is started here.
                mListView.notifyDataChanged();
            }
        });


        selectedRooms = new ArrayList<>();
        roomFilter = new RoomFilter(this, dropDownMenu);
        roomFilter.setOnConfirmListener(new OnConfirmListener() {
            @Override
            public void onConfirm(@Nullable Object data) {
                // A null confirmation leaves the room choices and ids as they were.
                if (data == null) {
                    return;
                }

                tagLayout.removeAllViews();
                selectedRooms.clear();
                selectedRooms.addAll((List<TXFilterDataModel>) data);

                roomIds.clear();
                int i = 0;
                for (TXFilterDataModel room : selectedRooms) {
                    roomIds.add(((TXEOrgRoomModel)room).roomId);
                    // The tag id is read from roomIds at the same index, so it is the roomId just
                    // added rather than the model's getId.
                    addFilterView(roomIds.get(i++), room.getTitle(), 2);
                }
                if (selectedCourse != null && -1 != selectedCourse.getId()) {
                    addFilterView(selectedCourse.getId(), selectedCourse.getTitle(), 0);
                }
                if (selectedTeachers != null) {
                    for (TXFilterDataModel filterModel : selectedTeachers) {
                        addFilterView(filterModel.getId(), filterModel.getTitle(), 1);
                    }
                }

                if (tagLayout.getChildCount() <= 0) {
                    filterScrollView.setVisibility(View.GONE);
                    dividerView.setVisibility(View.GONE);
                }

                mListView.notifyDataChanged();
            }
        });


        // Default course choice is "no limit" with id -1, which the tag rebuilds check before
        // adding a course tag.
        selectedCourse = new TXECourseStatusModel(getString(R.string.tx_filter_no_limit), -1);
        courseFilter = new CourseStatusFilterMenu(getContext(), dropDownMenu);
        courseFilter.setItemClickListener(new ItemClickListener<TXFilterDataModel>() {
            @Override
            public void onItemClick(TXFilterDataModel position) {
                if (position == null) {
                    return;
                }
                CourseScheduleListFragment.this.selectedCourse = position;
                // A type of -1 means no course filter, so no course tag is added below.
                courseType = ((TXECourseStatusModel) position).type;

                tagLayout.removeAllViews();
                if (courseType != -1) {
                    addFilterView(position.getId(), position.getTitle(), 0);
                }
                if (selectedTeachers != null) {
                    for (TXFilterDataModel filterModel : selectedTeachers) {
                        addFilterView(filterModel.getId(), filterModel.getTitle(), 1);
                    }
                }

                if (selectedRooms != null) {
                    for (TXFilterDataModel filterModel : selectedRooms) {
                        addFilterView(filterModel.getId(), filterModel.getTitle(), 2);
                    }
                }

                if (tagLayout.getChildCount() <= 0) {
                    filterScrollView.setVisibility(View.GONE);
                    dividerView.setVisibility(View.GONE);
                }

                mListView.notifyDataChanged();
            }
        });


        statusFilter = new StatusFilter(getContext(), dropDownMenu);
        // The status default comes from the filter itself; status choices never create a tag.
        selectedStatus = statusFilter.getDefaultModel();
        statusFilter.setItemClickListener(new ItemClickListener<TXFilterDataModel>() {
            @Override
            public void onItemClick(TXFilterDataModel position) {
                if (position == null) {
                    return;
                }
                CourseScheduleListFragment.this.selectedStatus = position;
                // Only statusType changes; the tag strip is left as it was.
                statusType = CourseScheduleListFragment.this.selectedStatus.getType();

                mListView.notifyDataChanged();
            }
        });

    }

    /**
     * Adds one removable tag. type 0 is the course type, 1 a teacher and 2 a room; clicking the
     * tag removes it and clears the matching filter value.
     */
    public final void addFilterView(final long id, String title, final int type) {
        final View tagView = LayoutInflater.from(getContext()).inflate(R.layout.tx_layout_label_blue_u3, tagLayout, false);
        LinearLayout.LayoutParams tagParams = (LinearLayout.LayoutParams) tagView.getLayoutParams();
        tagParams.rightMargin = (int) getResources().getDimension(R.dimen.tx_padding_lr);
        tagView.setLayoutParams(tagParams);

        TextView tagText = (TextView) tagView.findViewById(R.id.tx_label_text);
        tagText.setText(title);

        filterScrollView.setVisibility(View.VISIBLE);
        dividerView.setVisibility(View.VISIBLE);

        tagLayout.addView(tagView);
        tagView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tagLayout.removeView(tagView);
                switch (type) {
                    case 0:
                        // Resets courseType and changes the shared selectedCourse object in place
                        // back to "no limit" instead of replacing it.
                        courseType = -1;
                        ((TXECourseStatusModel) selectedCourse).text = getString(R.string.tx_filter_no_limit);
                        ((TXECourseStatusModel) selectedCourse).type = -1;
                        break;
                    case 1:
                        // Boxing id makes List.remove(Object) run, removing by value; with a bare
                        // long, id 3 would pick the index overload.
                        teacherIds.remove(Long.valueOf(id));
                        for (TXFilterDataModel filterModel : selectedTeachers) {
                            if (filterModel.getId() == id) {
                                // Breaking right after remove stops the for-each loop, so the list
                                // is not iterated again after being changed.
                                selectedTeachers.remove(filterModel);
                                break;
                            }
                        }
                        break;
                    case 2:
                        roomIds.remove(Long.valueOf(id));
                        for (TXFilterDataModel filterModel : selectedRooms) {
                            if (filterModel.getId() == id) {
                                selectedRooms.remove(filterModel);
                                break;
                            }
                        }
                        break;
                }

                // Hides the strip and divider once the last tag is gone.
                if (tagLayout.getChildCount() <= 0) {
                    filterScrollView.setVisibility(View.GONE);
                    dividerView.setVisibility(View.GONE);
                }
                mListView.notifyDataChanged();
            }
        });
    }

    @Override
    public void onCreateEmptyView(View emptyView) {
        // With active tags the hint says the filter result is empty and the layout is made
        // INVISIBLE, which keeps its space; without tags the plain empty hint and layout are
        // shown.
        if (emptyView != null) {
            emptyHintText = (TextView) emptyView.findViewById(R.id.layout_cs_course_list_empty_tv_hint);
            emptyLayout = emptyView.findViewById(R.id.layout_cs_course_list_empty_ll);
            if (tagLayout.getChildCount() > 0) {
                emptyHintText.setText(getString(R.string.course_schedule_filter_result_empty));
                emptyLayout.setVisibility(View.INVISIBLE);
            } else {
                emptyHintText.setText(getString(R.string.course_schedule_course_empty));
                emptyLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The reload is not done here; onResume does it through needRefresh.
        if (resultCode == Activity.RESULT_OK && requestCode == 1001) {
            needRefresh = true;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lets the onEventMainThread methods receive events; onDestroy unregisters.
        EventUtils.registerEvent(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needRefresh) {
            needRefresh = false;
            refreshList();
        }
    }

    @Override
    public void onDestroy() {
        EventUtils.unRegisterEvent(this);
        // Cancelling stops the callback from touching the list after the fragment is destroyed.
        if (pendingRequest != null) {
            pendingRequest.cancel();
            pendingRequest = null;
        }
        super.onDestroy();
    }

    @Override
    public int getContentHeight(int position) {
        // Tabs 0 and 1 report -1 and tabs 2 and 3 report 100 to the menu.
        if (position <= 1) {
            return -1;
        } else {
            return 100;
        }
    }

    public void onEventMainThread(ArrangeEvent event) {
        // Only events whose fromSource is -1 or -2 mark the list for refresh.
        if (event.fromSource == -1 || event.fromSource == -2) {
            needRefresh = true;
        }
    }

    public void onEventMainThread(StudentClassChangedEvent event) {
        needRefresh = true;
    }

    /**
     * Finds the first row whose id equals event.startMillis, decrements its studentCount and
     * redraws only that row.
     */
    public void onEventMainThread(TimestampPair event) {
        for (TXEClassListModel classListModel : mListView.getAllData()) {
            if (classListModel.id == event.startMillis) {
                classListModel.studentCount--;
                mListView.updateItem(classListModel);
                break;
            }
        }
    }

    public void onEventMainThread(DeviceStats deviceStats) {
        if (deviceStats == null) {
            return;
        }

        for (TXEClassListModel model : mListView.getAllData()) {
            // Rows are matched on lastUpdateTime. States 1 and 4 change nothing but still redraw
            // the row; 2 sets studentCount; 3 sets teacher and tutor counts; any other state sets
            // all four fields.
            if (model.id == deviceStats.lastUpdateTime) {
                switch (deviceStats.state) {
                    case 1:
                    case 4:
                        break;
                    case 2:
                        model.studentCount = deviceStats.retryCount;
                        break;
                    case 3:
                        model.teacherCount = deviceStats.errorCode;
                        model.tutorCount = deviceStats.sentCount;
                        break;
                    default:
                        model.arrangeStatus = deviceStats.pendingCount;
                        model.studentCount = deviceStats.retryCount;
                        model.teacherCount = deviceStats.errorCode;
                        model.tutorCount = deviceStats.sentCount;
                        break;
                }
                mListView.updateItem(model);
                break;
            }
        }
    }
}
