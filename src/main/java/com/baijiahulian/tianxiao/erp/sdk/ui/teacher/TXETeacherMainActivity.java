/*
 * Shows a campus's teachers as a paged list that can be filtered by status and sorted by a chosen
 * order, with actions to deactivate or reuse a teacher. preInit loads the string arrays and the
 * default query: normal status, sortOrder 0, sortDirection 2 and an empty keyword. initViews wires
 * a two-tab drop-down menu whose status and order menus rewrite teacherStatus, sortOrder and
 * sortDirection, then call showContent. onRefresh and onLoadMore both go through loadTeacherList,
 * and the onEventMainThread handlers update or remove rows in place. onDestroy cancels every
 * outstanding request handle.
 */
package com.baijiahulian.tianxiao.erp.sdk.ui.teacher;

import unnamed.RequestHandle;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.constants.TXErpModelConst;
import com.baijiahulian.tianxiao.erp.sdk.model.TXETeacherListModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXETeacherMainModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXETeacherMainStatusModel;
import com.baijiahulian.tianxiao.erp.sdk.ui.teacher.classhour.TXETeacherCourseTimeListActivity;
import com.baijiahulian.tianxiao.views.dropDownMenu.TXDropDownMenu;
import com.baijiahulian.tianxiao.views.dropDownMenu.TXFilterDataModel;

import unnamed.RequestResult;
import unnamed.BaseListActivity;
import unnamed.CampusComponents;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.CellHolder;
import unnamed.ConfirmDialog;
import unnamed.ItemClickListener;
import unnamed.LoadingDialogs;
import unnamed.OrderService;
import unnamed.RefreshEvent;
import unnamed.ServiceDataRequester;
import unnamed.TeacherMainViewHolder;
import unnamed.TeacherStatusChangedEvent;
import unnamed.TeacherStatusFilterMenu;
import unnamed.TeacherStatusMenu;
import unnamed.ToastUtil;
import unnamed.ToggleState;
import unnamed.AddTeacherForm;

/**
 * 师资信息,主activity
 */
public class TXETeacherMainActivity extends BaseListActivity<TXETeacherMainModel> implements TeacherMainViewHolder.Listener, TXDropDownMenu.TabViewProvider, TXDropDownMenu.ContentHeightProvider {
    /**
     * Passed to the search screen and matched in onActivityResult, so only a successful search
     * result reloads this list.
     */
    private static final int REQUEST_CODE_SEARCH = 10001;
    private OrderService requester;
    /**
     * Next page to request. It starts at 1, is reset to 1 by onRefresh and is advanced only by a
     * successful page load.
     */
    private int pageIndex = 1;

    private RequestHandle refreshTask, loadMoreTask;

    /**
     * Labels for the drop-down tabs. Entry 1 is written back onto the order tab whenever the
     * default order (index 0) is selected.
     */
    private String[] tabNames;
    private String[] usingStatusNames;
    private String[] orderStatusOfUsing;
    private String[] orderStatusOfDeactivate;
    /**
     * teacherStatus, sortOrder, sortDirection and keyword form the query that loadTeacherList
     * sends with every page request. keyword is only ever set to empty here.
     */
    private int teacherStatus;
    private int sortOrder;
    private int sortDirection;
    private String keyword;

    private TXDropDownMenu dropDownMenu5;

    private TeacherStatusMenu statusFilterView;
    private TXFilterDataModel statusFilterModel;

    private TeacherStatusFilterMenu orderFilterView;
    private TXFilterDataModel orderFilterModel;

    /**
     * Id of the chosen entry in the order menu. It is reset to 0 whenever the status filter
     * changes and is exposed through getCurrentOrderIndex.
     */
    private int selectedOrderIndex;


    private RequestHandle deactivateTask;
    private RequestHandle reuseTask;

    /**
     * @param context 上下文
     */
    public static void launch(CampusContext context) {
        // The campus is stored in the intent, so the opened screen works against the same campus
        // as the caller.
        Intent intent = new Intent(context.getAndroidContext(), TXETeacherMainActivity.class);
        CampusUtils.putCampusToIntent(intent, context);
        context.getAndroidContext().startActivity(intent);
    }

    @Override
    public boolean isParamsValid() {
        // Sets the layout as a side effect and always reports the parameters as valid.
        setContentView(R.layout.txe_activity_teacher_main);
        return true;
    }

    @Override
    public void preInit() {
        super.preInit();
        requester = CampusComponents.getInstance(this).getOrderService();
        tabNames = getResources().getStringArray(R.array.txe_activity_teacher_main_tab);
        usingStatusNames = getResources().getStringArray(R.array.txe_activity_teacher_main_using_status);
        orderStatusOfUsing = getResources().getStringArray(R.array.txe_activity_teacher_main_order_status_of_using);
        orderStatusOfDeactivate = getResources().getStringArray(R.array.txe_activity_teacher_main_order_status_of_deactivate);
        // The NORMAL status value is also used in initViews as an index into usingStatusNames, so
        // that array must have an entry at that position.
        teacherStatus = TXErpModelConst.TeacherStatus.NORMAL.getValue();
        sortOrder = 0;
        // Direction 2 matches order menu entry 0, so the default query agrees with the default
        // order selection.
        sortDirection = 2;
        keyword = "";
    }

    @Override
    public int getListViewId() {
        return R.id.txe_activity_teacher_main_lv;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDefaultBackButton();
        setRightImage(R.drawable.tx_ic_title_more_blue);
        setSearchText(getString(R.string.txe_activity_teacher_main_search_hint));
        setSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This activity is passed both as the launcher and as the last argument of the
                // search screen, which answers through REQUEST_CODE_SEARCH.
                TXETeacherMainSearchActivity.start(TXETeacherMainActivity.this, REQUEST_CODE_SEARCH, TXETeacherMainActivity.this);
            }
        });
        setRightIcon(R.drawable.txe_ic_course_time, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TXETeacherCourseTimeListActivity.start(TXETeacherMainActivity.this);
            }
        });
        // Runs after super.onCreate, so the views that initViews looks up are already available.
        initViews();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK, and any other request code, are ignored.
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                case REQUEST_CODE_SEARCH:
                    showContent();
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        // Every pending request is cancelled before the base teardown, so no callback is kept for
        // a destroyed screen.
        if (refreshTask != null) {
            refreshTask.cancel();
            refreshTask = null;
        }
        if (loadMoreTask != null) {
            loadMoreTask.cancel();
            loadMoreTask = null;
        }
        if (deactivateTask != null) {
            deactivateTask.cancel();
            deactivateTask = null;
        }
        if (reuseTask != null) {
            reuseTask.cancel();
            reuseTask = null;
        }
        super.onDestroy();
    }


    private void initViews() {
        dropDownMenu5 = (TXDropDownMenu) findViewById(R.id.txe_activity_teacher_main_ddm);
        dropDownMenu5.setTabs(tabNames);
        dropDownMenu5.setOnTabClickListener(this);
        dropDownMenu5.setGetContentHeight(this);

        statusFilterModel = new TXETeacherMainStatusModel();
        ((TXETeacherMainStatusModel) statusFilterModel).text = usingStatusNames[TXErpModelConst.TeacherStatus.NORMAL.getValue()];
        ((TXETeacherMainStatusModel) statusFilterModel).type = TXErpModelConst.TeacherStatus.NORMAL.getValue();
        statusFilterView = new TeacherStatusMenu(this, dropDownMenu5);
        statusFilterView.setItemClickListener(new ItemClickListener<TXFilterDataModel>() {
            @Override
            public void onItemClick(TXFilterDataModel data) {
                if (data == null) {
                    return;
                }
                // Choosing the status that is already active does nothing, which avoids a needless
                // reload.
                if (teacherStatus != data.getId()) {
                    statusFilterModel = data;
                    teacherStatus = (int) data.getId();
                    orderFilterView.setStatus(teacherStatus);
                    // A new status makes the old order choice meaningless, so the order model is
                    // reset to entry 0, labelled from the order list for normal or for deactivated
                    // teachers.
                    selectedOrderIndex = 0;
                    ((TXETeacherMainStatusModel) orderFilterModel).text = teacherStatus == TXErpModelConst.TeacherStatus.NORMAL.getValue() ? orderStatusOfUsing[0] : orderStatusOfDeactivate[0];
                    ((TXETeacherMainStatusModel) orderFilterModel).type = 0;
                    sortDirection = 2;
                    // Id 0 resets sortOrder to 0 and id 1 resets it to 4. Any other id keeps the
                    // previous sortOrder.
                    if (data.getId() == 0L) {
                        sortOrder = 0;
                    } else if (data.getId() == 1L) {
                        sortOrder = 4;
                    }
                    // Called only for its side effect: it re-initialises the order menu with the
                    // reset model and restores the order tab's label. The returned view is
                    // discarded.
                    getTabView(1);
                    showContent();
                }
            }
        });

        orderFilterModel = new TXETeacherMainStatusModel();
        ((TXETeacherMainStatusModel) orderFilterModel).text = orderStatusOfUsing[0];
        ((TXETeacherMainStatusModel) orderFilterModel).type = 0;
        orderFilterView = new TeacherStatusFilterMenu(this, dropDownMenu5);
        orderFilterView.setItemClickListener(new ItemClickListener<TXFilterDataModel>() {
            @Override
            public void onItemClick(TXFilterDataModel data) {
                if (data == null) {
                    return;
                }
                // Picking the order already in effect skips the reload but still restores the tab
                // label when that order is entry 0.
                if (selectedOrderIndex != (int) data.getId()) {
                    orderFilterModel = data;
                    selectedOrderIndex = (int) data.getId();
                    // For normal teachers the index encodes both fields: sortOrder is index/2, and
                    // direction is 2 for even and 1 for odd indexes. For example, index 5 gives
                    // sortOrder 2 and direction 1. Indexes above 7 leave both unchanged.
                    if (TXErpModelConst.TeacherStatus.NORMAL.getValue() == teacherStatus) {
                        switch (selectedOrderIndex) {
                            case 0:
                                sortDirection = 2;
                                sortOrder = 0;
                                break;
                            case 1:
                                sortDirection = 1;
                                sortOrder = 0;
                                break;
                            case 2:
                                sortDirection = 2;
                                sortOrder = 1;
                                break;
                            case 3:
                                sortDirection = 1;
                                sortOrder = 1;
                                break;
                            case 4:
                                sortDirection = 2;
                                sortOrder = 2;
                                break;
                            case 5:
                                sortDirection = 1;
                                sortOrder = 2;
                                break;
                            case 6:
                                sortDirection = 2;
                                sortOrder = 3;
                                break;
                            case 7:
                                sortDirection = 1;
                                sortOrder = 3;
                                break;
                            default:
                                break;
                        }
                    } else if (TXErpModelConst.TeacherStatus.DELETED.getValue() == teacherStatus) {
                        if (selectedOrderIndex == 0) {
                            sortDirection = 2;
                        } else if (1 == selectedOrderIndex) {
                            sortDirection = 1;
                        }
                    }
                    if (selectedOrderIndex == 0) {
                        dropDownMenu5.setTabText(tabNames[1], 1);
                    }
                    showContent();
                } else {
                    if (selectedOrderIndex == 0) {
                        dropDownMenu5.setTabText(tabNames[1], 1);
                    }
                }
            }
        });
    }

    @Override
    public int getContentHeight(int position) {
        // Returns -1 for every tab position.
        return -1;
    }

    @Override
    public View getTabView(int position) {
        // Position 0 gives the status menu and 1 the order menu. Each is re-initialised with its
        // current model before it is shown. Other positions return null.
        View view = null;
        if (position == 0) {
            statusFilterView.initData(position, statusFilterModel);
            view = statusFilterView.getView();
        } else if (1 == position) {
            orderFilterView.initData(position, orderFilterModel);
            if (selectedOrderIndex == 0) {
                dropDownMenu5.setTabText(tabNames[1], position);
            }
            view = orderFilterView.getView();
        }
        return view;
    }


    @Override
    public void onRefresh() {
        // A refresh replaces everything, so any load-more in flight is dropped and paging restarts
        // at page 1.
        if (refreshTask != null) {
            refreshTask.cancel();
        }
        if (loadMoreTask != null) {
            loadMoreTask.cancel();
            loadMoreTask = null;
        }
        pageIndex = 1;
        refreshTask = loadTeacherList();
    }

    @Override
    public void onLoadMore(TXETeacherMainModel lastModel) {
        // Only the previous load-more is cancelled, and it uses the current pageIndex, which a
        // successful earlier page has already advanced.
        if (loadMoreTask != null) {
            loadMoreTask.cancel();
        }
        loadMoreTask = loadTeacherList();
    }

    @Override
    public CellHolder<TXETeacherMainModel> onCreateCell(int viewType) {
        return new TeacherMainViewHolder(this, this, false);
    }

    @Override
    public void onItemClick(final TXETeacherMainModel item, View view) {
        if (item == null) {
            return;
        }
        // Opens the teacher screen for this row's lastId. A null item is ignored.
        TXEAddTeacherActivity.start(this, item.lastId);
    }


    @Override
    public void onDeactivateClick(final TXETeacherMainModel item) {
        // The confirm dialog is offered only for teachers in normal status. Taps on rows in other
        // statuses do nothing.
        if (TXErpModelConst.TeacherStatus.NORMAL.getValue() == item.status.getValue()) {
            ConfirmDialog.show(this, null, getString(R.string.txe_deactivate_teacher_tips), getString(R.string.tx_cancel), new ConfirmDialog.ButtonClickListener() {
                @Override
                public void onButtonClick(ConfirmDialog dialog) {
                    dialog.dismiss();
                }
            }, getString(R.string.tx_confirm), new ConfirmDialog.ButtonClickListener() {
                @Override
                public void onButtonClick(ConfirmDialog dialog) {
                    dialog.dismiss();
                    deactivateTeacher(item);
                }
            });
        }
    }


    @Override
    public void onReuseClick(final TXETeacherMainModel item) {
        // The loading dialog is shown before the request and is dismissed in the callback only
        // while the activity is still active.
        LoadingDialogs.show(this);
        if (reuseTask != null) {
            reuseTask.cancel();
        }
        reuseTask = requester.reuseTeacher(this, item.lastId, new ServiceDataRequester.DataCallback() {
            @Override
            public void onDataBack(RequestResult err, Object data) {
                if (!isActive()) {
                    return;
                }
                LoadingDialogs.dismiss();
                if (0L == err.code) {
                    // On success the row leaves the current list, and the teacher screen is opened
                    // for the same lastId.
                    listView.removeData(item);
                    TXEAddTeacherActivity.start(TXETeacherMainActivity.this, item.lastId);
                } else {
                    err.showErrorMessage(getString(R.string.txe_cell_teacher_main_reuse_fail));
                }
            }
        });

    }

    private RequestHandle loadTeacherList() {
        // Sends the shared query fields with pageIndex. The callback treats its tag as the page
        // that was requested.
        return requester.getTeacherList(this, pageIndex, teacherStatus, sortOrder, sortDirection, keyword, new ServiceDataRequester.ModelCallback<TXETeacherListModel>() {
            @Override
            public void onModelResult(RequestResult err, TXETeacherListModel data, Object tag) {
                int requestPage = (Integer) tag;
                if (0L == err.code) {
                    // Page 1 replaces all rows and later pages append to them. On success
                    // pageIndex becomes requestPage + 1, so page 1 leads to page 2 on the next
                    // load-more.
                    if (requestPage == 1) {
                        listView.setAllData(data.recordsList);
                    } else {
                        listView.appendData(data.recordsList);
                    }
                    pageIndex = requestPage + 1;
                } else {
                    // Errors are shown as a refresh error on page 1 and as a load-more error on
                    // later pages. pageIndex stays the same, so a retry asks for the same page
                    // again.
                    if (requestPage == 1) {
                        listView.showRefreshError(TXETeacherMainActivity.this, err.code, err.message);
                    } else {
                        listView.showLoadMoreError(TXETeacherMainActivity.this, err.code, err.message);
                    }
                }

            }
        });
    }

    private void deactivateTeacher(final TXETeacherMainModel item) {
        // Cancelling the previous deactivate request means only the latest confirmation gets a
        // callback.
        LoadingDialogs.show(this);
        if (deactivateTask != null) {
            deactivateTask.cancel();
        }
        deactivateTask = requester.deactivateTeacher(this, item.lastId, new ServiceDataRequester.DataCallback() {
            @Override
            public void onDataBack(RequestResult err, Object data) {
                if (!isActive()) {
                    return;
                }
                LoadingDialogs.dismiss();
                if (0L == err.code) {
                    ToastUtil.showShortText(TXETeacherMainActivity.this, getString(R.string.txe_add_teacher_deactivate_success));
                    // A deactivated teacher no longer fits the current status filter, so the row
                    // is removed and the list is not reloaded.
                    listView.removeData(item);
                } else {
                    err.showErrorMessage(getString(R.string.txe_add_teacher_deactivate_failed));
                }
            }
        });
    }

    public int getCurrentOrderIndex() {
        return selectedOrderIndex;
    }

    /**
     * Reloads the list through showContent whenever a RefreshEvent arrives.
     */
    public void onEventMainThread(RefreshEvent event) {
        showContent();
    }

    public void onEventMainThread(ToggleState toggleState) {
        // A timestamp of 0 or less is ignored. Otherwise the first row whose lastId equals the
        // timestamp is removed and the loop stops.
        if (toggleState.timestamp > 0) {
            for (TXETeacherMainModel updateModel : listView.getAllData()) {
                if (toggleState.timestamp == updateModel.lastId) {
                    listView.removeData(updateModel);
                    break;
                }
            }
        }
    }

    public void onEventMainThread(AddTeacherForm addTeacherForm) {
        // An event without teacherInfo carries nothing to match, so it is skipped.
        if (addTeacherForm.teacherInfo == null) {
            return;
        }
        for (TXETeacherMainModel updateModel : listView.getAllData()) {
            if (updateModel.lastId == addTeacherForm.teacherInfo.id) {
                // A row whose status is unchanged gets the new avatar and name in place. A row
                // whose status changed no longer belongs to this filter and is removed. Either way
                // only the first matching row is handled.
                if (updateModel.status == addTeacherForm.teacherInfo.status) {
                    updateModel.avatar = addTeacherForm.teacherInfo.avatarUrl;
                    updateModel.teacherName = addTeacherForm.teacherInfo.name;
                    listView.updateData(updateModel);
                } else {
                    listView.removeData(updateModel);
                }
                break;
            }
        }
    }

    public void onEventMainThread(TeacherStatusChangedEvent event) {
        // An id of 0 or less is ignored. The matching row is removed only when its status differs
        // from the event's status, so an event that repeats the row's current status leaves the
        // list alone.
        if (event.teacherId > 0) {
            for (TXETeacherMainModel updateModel : listView.getAllData()) {
                if (event.teacherId == updateModel.lastId && event.status != updateModel.status) {
                    listView.removeData(updateModel);
                    break;
                }
            }
        }
    }
}
