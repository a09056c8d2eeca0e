/*
 * Lists to-dos from requester.requestToDoList, using query fields that the subclass sets in
 * prepareRefresh or prepareLoadMore just before each load. A refresh rebuilds every row: an
 * optional today title with the unexpired items, then the past title with the expired items, with
 * a placeholder row for an empty section. Load-more only appends expired items. Row types, cells
 * and clicks are decided by comparing rows by identity against two fixed title markers. Each item
 * action sends its own request and, on success, sets dataChanged and then reloads or redraws.
 */
package unnamed;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.baijiahulian.common.event.EventUtils;
import com.baijiahulian.tianxiao.crm.sdk.R;
import com.baijiahulian.tianxiao.crm.sdk.constants.TXCrmModelConst;
import com.baijiahulian.tianxiao.crm.sdk.model.TXCToDoListModel;
import com.baijiahulian.tianxiao.crm.sdk.model.TXCToDoModel;
import com.baijiahulian.tianxiao.crm.sdk.ui.comment.TXCAddEditCommentActivity;
import com.baijiahulian.tianxiao.crm.sdk.ui.todo.TXCToDoDetailActivity;
import com.baijiahulian.tianxiao.views.dropDownMenu.TXDropDownMenu;
import com.baijiahulian.tianxiao.views.listview.TXListView;

import java.util.ArrayList;
import java.util.List;

/**
 * The to-do list screens' base: today's and later to-dos (unexpired) and the expired ones, each
 * under a title row, with swipe actions to delete an item or add a follow-up record and a check
 * box to mark it done. Subclasses choose the query before each request: pageIndex is the page of
 * the expired list, pageSize and queryCode whether the unexpired and the expired lists are wanted,
 * queryExtra the finish state and querySort the status (-1 for any). Load-more pages the expired
 * list only. isDataChanged tells whether anything was changed here.
 */
public abstract class TodoListActivity extends BaseTitleActivity implements OnRefreshListener,
        LoadMoreListener<TXCToDoModel>, CellFactory<TXCToDoModel>, ItemViewTypeListener<TXCToDoModel>,
        ListItemClickListener<TXCToDoModel>, ToDoCellHolder.ItemActionListener, TodoTitleCell.TodoCellCallback {

    /**
     * View types returned by getItemViewType; plain items use 0.
     */
    private static final int TYPE_TODAY_TITLE = 1;
    private static final int TYPE_PAST_TITLE = 2;
    private static final int TYPE_ITEM = 0;
    /**
     * Request code for the detail screen, checked in onActivityResult.
     */
    private static final int REQUEST_DETAIL = 10002;

    public TXDropDownMenu dropDownMenu;
    public TXListView<TXCToDoModel> listView;

    /**
     * Starts at 1 and, after each non-empty page, moves to the page after the one the server
     * reports.
     */
    public int pageIndex = 1;
    public int pageSize;
    public int queryCode;
    public int queryExtra = -1;
    public int querySort = -1;

    public int filterType;
    public boolean dataChanged;

    /**
     * Set in onCreate before the first load, which needs it.
     */
    private ToDoRequester requester;
    /**
     * Only the list request is kept: it is cancelled before each new load and in onDestroy, while
     * action requests run untracked.
     */
    private RequestHandle request;
    /**
     * Marker rows for the two section titles, reused across refreshes; their fields are never
     * filled, and only their identity matters.
     */
    private final TXCToDoModel todayTitle = new TXCToDoModel();
    private final TXCToDoModel pastTitle = new TXCToDoModel();

    /** Sets the query fields for the first page. */
    public abstract void prepareRefresh();

    /** Sets the query fields for the next page of expired to-dos. */
    public abstract void prepareLoadMore();

    /** Whether the filter bar (drop-down menu) is shown. */
    public boolean shouldShowSearch() {
        return false;
    }

    /** Runs after the views are found and before the first request. */
    public void preInit() {
        // An override that does not call this leaves the menu's visibility as the layout sets it.
        dropDownMenu.setVisibility(shouldShowSearch() ? View.VISIBLE : View.GONE);
    }

    public void setFilterType(int filterType) {
        this.filterType = filterType;
    }

    public boolean isDataChanged() {
        return dataChanged;
    }

    @Override
    public boolean isParamsValid() {
        // Sets the layout as a side step and always reports the parameters valid.
        setContentView(R.layout.txc_activity_to_do_list);
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDefaultBackButton();
        requester = PresenterFactory.getInstance(this).getCourseManager();
        dropDownMenu = (TXDropDownMenu) findViewById(R.id.drop_down_menu);
        listView = (TXListView<TXCToDoModel>) findViewById(R.id.listView);
        listView.setOnCreateCellListener(this);
        listView.setOnGetItemViewTypeListener(this);
        listView.setOnRefreshListener(this);
        listView.setOnLoadMoreListener(this);
        listView.setOnItemClickListener(this);
        // Registered before the first load, so a SaveToDoEvent posted during it still triggers a
        // refresh.
        EventUtils.registerEvent(this);
        preInit();
        onRefresh();
    }

    @Override
    public void onDestroy() {
        // Unregisters first so no event can start a load during teardown.
        EventUtils.unRegisterEvent(this);
        if (request != null) {
            request.cancel();
        }
        super.onDestroy();
    }

    /** A to-do was added or edited elsewhere. */
    public void onEventMainThread(SaveToDoEvent event) {
        // Counts as a change for isDataChanged and reloads from the first page through
        // prepareRefresh.
        dataChanged = true;
        onRefresh();
    }

    @Override
    public void onRefresh() {
        prepareRefresh();
        load(true);
    }

    @Override
    public void onLoadMore(TXCToDoModel lastData) {
        prepareLoadMore();
        load(false);
    }

    private void load(final boolean refresh) {
        // Without this, a reply to an older request could land after a newer one and overwrite or
        // duplicate rows.
        if (request != null) {
            request.cancel();
        }
        request = requester.requestToDoList(this, pageIndex, pageSize, queryCode, queryExtra, querySort,
                new ServiceDataRequester.ModelCallback<TXCToDoListModel>() {
                    @Override
                    public void onModelResult(RequestResult response, TXCToDoListModel model, Object data) {
                        if (!isActive()) return;
                        // On failure the rows and pageIndex stay as they were; the list shows the
                        // error in its refresh or load-more form.
                        if (response.code != 0 || model == null) {
                            if (refresh) {
                                listView.showRefreshError(TodoListActivity.this, response.code, response.message);
                            } else {
                                listView.showLoadMoreError(TodoListActivity.this, response.code, response.message);
                            }
                            return;
                        }
                        // A missing expired list counts as empty. On refresh the past section then
                        // still gets its placeholder, and the list is marked as having no more
                        // data.
                        List<TXCToDoModel> expired = model.expired != null ? model.expired : new ArrayList<TXCToDoModel>();
                        if (refresh) {
                            List<TXCToDoModel> rows = new ArrayList<>();
                            // Without an unexpired list the today title and its section are left
                            // out entirely, while the past title is always added.
                            if (model.unexpired != null) {
                                rows.add(todayTitle);
                                addSection(rows, model.unexpired, true);
                            }
                            rows.add(pastTitle);
                            addSection(rows, expired, false);
                            listView.setAllData(rows);
                        } else {
                            // Appended items are never today items or section-first; only the
                            // first expired row of a refresh is first.
                            for (TXCToDoModel item : expired) {
                                item.isToday = false;
                                item.isFirst = false;
                            }
                            listView.appendData(expired);
                        }
                        // The next page of the expired list; an empty page means there is no more.
                        if (expired.isEmpty()) {
                            listView.setNoMoreData();
                        } else {
                            // For example, a reply with expiredListPageNum 3 sets pageIndex to 4;
                            // with 0 there, a pageIndex of 2 becomes 3.
                            pageIndex = model.expiredListPageNum > 0 ? model.expiredListPageNum + 1 : pageIndex + 1;
                        }
                    }
                });
    }

    private void addSection(List<TXCToDoModel> rows, List<TXCToDoModel> items, boolean today) {
        if (items.isEmpty()) {
            TXCToDoModel empty = new TXCToDoModel();
            empty.content = getString(R.string.tx_list_empty);
            rows.add(empty);
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            TXCToDoModel item = items.get(i);
            item.isToday = today;
            // Marks the first row of each section: for items [a, b], a gets isFirst true and b
            // false.
            item.isFirst = i == 0;
            rows.add(item);
        }
    }

    @Override
    public int getItemViewType(TXCToDoModel item) {
        // Identity, not equals, picks the title types, so only the two marker objects become
        // titles.
        if (item == todayTitle) return TYPE_TODAY_TITLE;
        if (item == pastTitle) return TYPE_PAST_TITLE;
        return TYPE_ITEM;
    }

    @Override
    public CellHolder<TXCToDoModel> onCreateCell(int viewType) {
        if (viewType == TYPE_TODAY_TITLE) {
            // The boolean is true for the today title row and false for the past one.
            return new TodoTitleCell(this, true);
        } else if (viewType == TYPE_PAST_TITLE) {
            return new TodoTitleCell(this, false);
        }
        return new ToDoCellHolder(this, this);
    }

    @Override
    public void onItemClick(TXCToDoModel item, View view) {
        // Title rows, null and rows whose backlogId is 0 do not open the detail screen.
        if (item == null || item.backlogId == 0L || item == todayTitle || item == pastTitle) return;
        TXCToDoDetailActivity.startForResult(this, this, item.backlogId, REQUEST_DETAIL);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable android.content.Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when the detail screen returned OK with a nonzero backlog.action extra; a
        // plain back press changes nothing.
        if (requestCode == REQUEST_DETAIL && resultCode == RESULT_OK && data != null
                && data.getIntExtra("backlog.action", 0) != 0) {
            dataChanged = true;
            listView.reload();
        }
    }

    @Override
    public void onDelete(final TXCToDoModel model) {
        // Cancel only closes the dialog. Confirm closes it, shows a loading dialog and sends
        // requestToDoByStudent with the item's backlogId.
        ConfirmDialog.showConfirm(this, null, getString(R.string.crm_dialog_confirm_delete),
                getString(R.string.tx_cancel), new ConfirmDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClick(ConfirmDialog dialog) {
                        dialog.close();
                    }
                },
                getString(R.string.tx_confirm), new ConfirmDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClick(ConfirmDialog dialog) {
                        dialog.close();
                        LoadingDialogs.show(TodoListActivity.this);
                        requester.requestToDoByStudent(TodoListActivity.this, model.backlogId, new ServiceDataRequester.DataCallback() {
                            @Override
                            public void onDataBack(RequestResult response, Object data) {
                                if (!isActive()) return;
                                LoadingDialogs.dismiss();
                                // On success the whole list reloads instead of one row being
                                // removed; on failure the response handles its own error.
                                if (response.code == 0) {
                                    dataChanged = true;
                                    ToastUtil.showShortResId(TodoListActivity.this, R.string.txc_to_do_delete_item_success);
                                    listView.reload();
                                } else {
                                    response.handleError();
                                }
                            }
                        });
                    }
                });
    }

    @Override
    public void onAddComment(TXCToDoModel model) {
        // Items without a related student return without doing anything, so the comment screen
        // always gets a student id.
        if (model.relatedStudent == null) return;
        TXCAddEditCommentActivity.start(this, model.relatedStudent.studentId, model.relatedStudent.avatar,
                model.relatedStudent.name, null, null,
                TXCrmModelConst.StudentType.valueOf(model.relatedStudent.type), false);
    }

    @Override
    public void onCheck(final TXCToDoModel model) {
        // Toggles the finish state: Finished becomes Not_Finished, and any other value becomes
        // Finished.
        final int finish = model.finish == TXCrmModelConst.ToDoFinishType.Finished.getValue()
                ? TXCrmModelConst.ToDoFinishType.Not_Finished.getValue()
                : TXCrmModelConst.ToDoFinishType.Finished.getValue();
        LoadingDialogs.show(this);
        requester.requestToDoByIdAndType(this, model.backlogId, finish, new ServiceDataRequester.DataCallback() {
            @Override
            public void onDataBack(RequestResult response, Object data) {
                if (!isActive()) return;
                LoadingDialogs.dismiss();
                if (response.code == 0) {
                    dataChanged = true;
                    // The model is updated in place and only redrawn, with no reload.
                    model.finish = finish;
                    listView.notifyDataSetChanged();
                } else {
                    response.handleError();
                }
            }
        });
    }

    /** The filter type; the title rows read it. */
    @Override
    public int getPosition() {
        return filterType;
    }

    /** The expired title's button: finish or clear all expired to-dos. */
    @Override
    public void onActionClick() {
        CharSequence[] items = new CharSequence[]{getString(R.string.txc_to_do_finish), getString(R.string.txc_to_do_clear)};
        ConfirmDialog.showItemChooser(this, null, items, new ConfirmDialog.OnItemChooseListener() {
            @Override
            public void onItemChoose(ConfirmDialog dialog, int position) {
                dialog.close();
                // One callback serves both choices: on success it marks the data changed and
                // reloads.
                ServiceDataRequester.DataCallback callback = new ServiceDataRequester.DataCallback() {
                    @Override
                    public void onDataBack(RequestResult response, Object data) {
                        if (!isActive()) return;
                        LoadingDialogs.dismiss();
                        if (response.code == 0) {
                            dataChanged = true;
                            listView.reload();
                        } else {
                            response.handleError();
                        }
                    }
                };
                LoadingDialogs.show(TodoListActivity.this);
                // Position 0, the finish entry, calls requestToDoOptions; any other position, the
                // clear entry, calls requestToDoCount.
                if (position == 0) {
                    requester.requestToDoOptions(TodoListActivity.this, callback);
                } else {
                    requester.requestToDoCount(TodoListActivity.this, callback);
                }
            }
        });
    }
}
