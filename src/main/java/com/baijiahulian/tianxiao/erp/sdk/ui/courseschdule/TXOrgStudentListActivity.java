/*
 * Lets an organization pick students to add to a course. Pages of students come from
 * loadStudentPage, for both the plain list and keyword search, and the requested page number is
 * passed back to its callback to decide whether to replace or append the list. While pages load,
 * appendStudents records the first student of each initial so getItemViewType can choose a
 * group-header cell, and collectChosenStudents marks students already flagged as chosen as
 * disabled. onConfirm asks for confirmation, then sends the selected student ids as JSON in one
 * request; on success it posts a CourseStudentAddedEvent and closes the page. A menu item opens a
 * selector, and a successful return from it reloads the list.
 */
package com.baijiahulian.tianxiao.erp.sdk.ui.courseschdule;

import unnamed.RequestHandle;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.baijiahulian.common.event.EventUtils;
import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEOrgStudentModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXOrgStudentListModel;

import java.util.HashSet;
import java.util.List;

import unnamed.ActionBarConfig;
import unnamed.AlertDialogHelper;
import unnamed.RequestResult;
import unnamed.CampusUtils;
import unnamed.Callbacks;
import unnamed.CampusContext;
import unnamed.CampusComponents;
import unnamed.CourseStudentAddedEvent;
import unnamed.ItemCell;
import unnamed.JsonUtils;
import unnamed.LoadingDialog;
import unnamed.ManagerFacade;
import unnamed.MultiSelectActivity;
import unnamed.NoticeService;
import unnamed.CourseStudentCell;
import unnamed.CellHolder;
import unnamed.SchedulePresenter;
import unnamed.TeacherChangeEvent;
import unnamed.ToastUtil;
import unnamed.TXAccountManager;

/**
 * 机构端添加学生列表页
 */
public class TXOrgStudentListActivity extends MultiSelectActivity<TXEOrgStudentModel> {
    /**
     * Request code passed to the selector by startStudentPicker; onActivityResult reloads the list
     * only for this code.
     */
    private static final int REQ_STUDENT_LIST = 1000;

    /**
     * View types from getItemViewType; onCreateCell maps each to a CourseStudentCell built from a
     * (first of initial group, selected) flag pair.
     */
    private static final int TYPE_SELECTED_INIT = 0;
    private static final int TYPE_SELECTED_ADDED = 1;
    private static final int TYPE_SELECTED = 2;
    private static final int TYPE_INIT = 3;
    private static final int TYPE_DEFAULT = 4;

    /**
     * Read from the "course_id" extra in preInit, 0 when the extra is absent; sent with both the
     * list fetch and the add request.
     */
    public long courseId;

    /**
     * Assigned in onCreateEmptyView; while it is null, updateEmptyMessage does nothing.
     */
    public TextView emptyMsgView;

    // 每个首字母分组中第一个学生的id及已出现的首字母
    public HashSet<Long> addedStudentIds;
    /**
     * Both sets depend on the order students arrive, so they are cleared whenever page 1 of the
     * plain list is reloaded.
     */
    public HashSet<String> addedInitials;

    /**
     * Next search page to request; set to the answered page plus one after each successful search
     * load.
     */
    public int searchPage;
    public SchedulePresenter studentService;
    public NoticeService orgService;
    /**
     * Next page of the plain list, updated the same way as searchPage.
     */
    public int listPage;

    @Override
    public RequestHandle createSearchCall(String keyword) {
        // Kept so that load-more calls during this search reuse the same keyword through
        // getCurrentQuery.
        currentQuery = keyword;
        // A new search always asks for page 1, so its callback replaces the shown list instead of
        // appending.
        return loadStudentPage(keyword, 1);
    }

    @Override
    public void resetSearch() {
        // A search clears the group-header sets, so they are rebuilt from allItems, clearing
        // first, before the base class restores the unfiltered list.
        appendStudents(allItems, true);
        super.resetSearch();
    }

    @Override
    public RequestHandle createLoadMoreCall(TXEOrgStudentModel lastItem) {
        // Search and plain list keep separate page counters, so paging one never moves the other.
        if (isSearching()) {
            return loadStudentPage(getCurrentQuery(), searchPage);
        } else {
            return loadStudentPage(null, listPage);
        }
    }

    @Override
    public void onConfirm() {
        // Nothing is sent when no student is selected; only a toast is shown.
        if (selectedItems == null || selectedItems.isEmpty()) {
            ToastUtil.showShortText(this, getString(R.string.tx_select_none));
            return;
        }
        AlertDialogHelper.showDialog(this, null, getString(R.string.txe_activity_course_add_student_dialog_message),
                getString(R.string.tx_cancel), new AlertDialogHelper.ButtonClickListener() {
                    @Override
                    public void onButtonClick(AlertDialogHelper dialog) {
                        dialog.dismiss();
                    }
                }, getString(R.string.tx_confirm), new AlertDialogHelper.ButtonClickListener() {
                    @Override
                    public void onButtonClick(AlertDialogHelper dialog) {
                        dialog.dismiss();
                        // The set keeps each student id once even if the same id appears in
                        // several selected models.
                        HashSet<Long> ids = new HashSet<>();
                        for (TXEOrgStudentModel model : selectedItems) {
                            ids.add(model.studentId);
                        }
                        // The ids are serialized as JSON text and sent in a single request rather
                        // than one request per student.
                        addStudentsToCourse(JsonUtils.toJson(ids));
                    }
                });
    }

    public final void addStudentsToCourse(String ids) {
        // The loading dialog stays up until the callback dismisses it.
        LoadingDialog.show(this, getString(R.string.tx_loading));
        studentService.fetchByStringKey(this, courseId, ids, new Callbacks.DataCallback() {
            @Override
            public void onDataBack(RequestResult response, Object data) {
                // If the page is no longer active, the callback returns at once and touches no UI.
                if (!TXOrgStudentListActivity.this.isActive()) {
                    return;
                }
                LoadingDialog.dismissAll();
                // Code 0 is success: the server message and a fixed tip are shown, the event
                // carries courseId so listeners can tell which course changed, and the page
                // closes.
                if (response.code == 0) {
                    ToastUtil.showShortText(TXOrgStudentListActivity.this, response.message);
                    ToastUtil.showShortText(TXOrgStudentListActivity.this, TXOrgStudentListActivity.this.getString(R.string.course_add_student_success_tips));
                    TeacherChangeEvent updateDataEvent = new CourseStudentAddedEvent();
                    updateDataEvent.courseId = courseId;
                    EventUtils.postEvent(updateDataEvent);
                    finish();
                } else {
                    response.handleError();
                }
            }
        }, courseId);
    }

    // 0:空数据 1:已选中且为首字母分组第一项 2:已选中 3:未选中但为首字母分组第一项 4:普通的
    @Override
    public int getItemViewType(@Nullable TXEOrgStudentModel data) {
        // A null item returns 0, which onCreateCell does not test for, so it gets the same cell as
        // the default case.
        if (data == null) {
            return TYPE_SELECTED_INIT;
        }
        // Example: a selected student who is first in its initial group returns 1, which
        // onCreateCell turns into CourseStudentCell(true, true).
        if (selectedItems.contains(data)) {
            if (addedStudentIds.contains(data.studentId)) {
                return TYPE_SELECTED_ADDED;
            } else {
                return TYPE_SELECTED;
            }
        } else {
            if (addedStudentIds.contains(data.studentId)) {
                return TYPE_INIT;
            }
            return TYPE_DEFAULT;
        }
    }

    @Override
    public CellHolder<TXEOrgStudentModel> onCreateCell(int viewType) {
        if (viewType == TYPE_SELECTED_ADDED) {
            return new CourseStudentCell(true, true);
        } else if (viewType == TYPE_SELECTED) {
            return new CourseStudentCell(false, true);
        } else if (viewType == TYPE_INIT) {
            return new CourseStudentCell(true, false);
        } else {
            return new CourseStudentCell(false, false);
        }
    }

    @Override
    public String getItemLabel(TXEOrgStudentModel data) {
        // The student's name is the text the base class uses to label the item.
        return data.name;
    }

    @Override
    public void preInit() {
        super.preInit();
        Intent intent = getIntent();
        // Without an intent, courseId keeps its default of 0.
        if (intent != null) {
            courseId = intent.getLongExtra("course_id", 0);
        }
        // The sets and services are created here, before any load can run, because the load
        // callbacks use them.
        addedStudentIds = new HashSet<>();
        addedInitials = new HashSet<>();
        studentService = CampusComponents.getInstance(this).getCourseService();
        orgService = CampusComponents.getInstance(this).getNoticeService();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBackTitle(getResources().getString(R.string.tx_activity_course_add_student_title));
        // The add menu item is offered only when the account holds permission 245.
        if (TXAccountManager.getInstance().hasPermission(245L)) {
            int menuItemAdd = 0;
            ActionBarConfig.ActionItem[] items = new ActionBarConfig.ActionItem[1];
            // 添加学生
            ActionBarConfig.ActionItem itemAdd = new ActionBarConfig.ActionItem();
            itemAdd.id = menuItemAdd;
            itemAdd.title = getResources().getString(R.string.tx_activity_course_add_student_menu_item_add);
            itemAdd.type = 2;
            items[menuItemAdd] = itemAdd;

            setCustomMenuItems(items, new ActionBarConfig.ActionListener() {
                @Override
                public void onMenuClick(int type, Object data) {
                    // Only a click reported with type 0 opens the student selector.
                    if (type == 0) {
                        startStudentPicker();
                    }
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and any result other than RESULT_OK are ignored; onRefresh reloads
        // from the first page.
        if (requestCode != REQ_STUDENT_LIST) {
            return;
        }
        if (resultCode != RESULT_OK) {
            return;
        }
        onRefresh();
    }

    public final void startStudentPicker() {
        ManagerFacade.openSelector(this, this, REQ_STUDENT_LIST);
    }

    @Override
    public void onCreateEmptyView(View emptyView) {
        // A null empty view leaves emptyMsgView unset.
        if (emptyView != null) {
            emptyMsgView = (TextView) emptyView.findViewById(R.id.tx_ids_list_empty_msg);
            updateEmptyMessage();
        }
    }

    public final void updateEmptyMessage() {
        if (emptyMsgView != null) {
            // Outside a search, the text depends on permission 122; during a search a generic
            // no-data message is shown.
            if (!isSearching()) {
                if (TXAccountManager.getInstance().hasPermission(122L)) {
                    emptyMsgView.setText(getString(R.string.txe_org_student_list_empty1));
                } else {
                    emptyMsgView.setText(getString(R.string.txe_org_student_list_empty2));
                }

            } else {
                emptyMsgView.setText(getString(R.string.tx_load_no_data));
            }
        }
    }

    /**
     * The page is also given as the passback, so the callback knows which page it answered even if
     * the counters have changed meanwhile.
     */
    public final RequestHandle loadStudentPage(String keyword, final int page) {
        return orgService.fetchOrgStudentList(this, keyword, page, courseId, new Callbacks.ItemCallback<TXOrgStudentListModel>() {
            @Override
            public void onModelResult(RequestResult response, TXOrgStudentListModel model, Object passback) {
                if (response.code == 0) {
                    // Example: a successful page 1 of the plain list sets listPage to 2, rebuilds
                    // the header sets with clearing, and replaces the list; page 3 sets listPage
                    // to 4 and appends.
                    int oldPage = (int) passback;
                    if (isSearching()) {
                        searchPage = oldPage + 1;
                        // During search the header sets are emptied and not refilled, so search
                        // results get no group-header cells.
                        addedStudentIds.clear();
                        addedInitials.clear();
                    } else {
                        listPage = oldPage + 1;
                        appendStudents(model.list, oldPage == 1);
                    }
                    // Chosen students are disabled in both search and plain-list loads.
                    collectChosenStudents(model.list);
                    // On page 1 the empty message is refreshed too, since the search state may
                    // have changed since the last load.
                    if (oldPage == 1) {
                        updateEmptyMessage();
                        setData(model.list);
                    } else {
                        appendItems(model.list);
                    }
                } else {
                    int oldPage = (int) passback;
                    // A failed first page is reported as a whole-list error; a failed later page
                    // is reported as a load-more error.
                    if (oldPage == 1) {
                        notifyUpdate(response.code, response.message);
                    } else {
                        notifyListChanged(response.code, response.message);
                    }
                }
            }
        }, page);
    }

    /**
     * Example: after clearing, students with initials A, A, B store the ids of the first A and of
     * B, and the second A is skipped. A null list leaves the sets untouched even when shouldClear
     * is true.
     */
    public final void appendStudents(List<TXEOrgStudentModel> students, boolean shouldClear) {
        if (students != null) {
            if (shouldClear) {
                this.addedStudentIds.clear();
                this.addedInitials.clear();
            }
            for (TXEOrgStudentModel student : students) {
                if (!addedInitials.contains(student.initial)) {
                    addedInitials.add(student.initial);
                    addedStudentIds.add(student.studentId);
                }
            }
        }
    }

    /**
     * Students are only ever added to disabledItems here; none are removed, so the set grows
     * across pages.
     */
    public final void collectChosenStudents(List<TXEOrgStudentModel> students) {
        if (students != null) {
            for (TXEOrgStudentModel student : students) {
                if (student.isChosen) {
                    disabledItems.add(student);
                }
            }
        }
    }

    public static void startStudentListActivity(CampusContext context, long courseId, String courseName) {
        Intent intent = new Intent(context.getAndroidContext(), TXOrgStudentListActivity.class);
        intent.putExtra("course_id", courseId);
        intent.putExtra("course_name", courseName);
        CampusUtils.putCampusToIntent(intent, context);
        context.getAndroidContext().startActivity(intent);
    }
}
