/*
 * Lets the user choose which students to notify about a published homework and sends that choice
 * as a read-receipt request. loadStudents fetches the students, either all or filtered by a search
 * key, and buildItems flattens them into rows, with a title row before the enabled group and
 * another before the disabled group. Title rows and students whose canSelect is FALSE ignore taps.
 * The select-all button compares selectedItems with selectableList, so syncSelectAllState runs
 * after every load and every accepted tap. onConfirm sends the selected ids, then opens the
 * homework detail screen and closes this one.
 */
package com.baijiahulian.tianxiao.erp.sdk.ui.classzoom.edit;

import unnamed.RequestHandle;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.baijiahulian.tianxiao.constants.TXModelConst;
import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEClassZoomNoticeStudentListModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEClassZoomNoticeStudentModel;
import com.baijiahulian.tianxiao.erp.sdk.ui.classzoom.detail.TXEClassZoomHomeworkDetailActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.RequestResult;
import unnamed.CampusComponents;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.CellHolder;
import unnamed.MediaService;
import unnamed.ItemPredicate;
import unnamed.LoadingDialogs;
import unnamed.MultiSelectActivity;
import unnamed.ServiceDataRequester;
import unnamed.ToastUtil;
import unnamed.ZoomNoticeGroupCell;
import unnamed.ZoomNoticeStudentCell;

public class TXEClassZoomNoticeStudentActivity
        extends MultiSelectActivity<TXEClassZoomNoticeStudentModel>
        implements ItemPredicate<TXEClassZoomNoticeStudentModel> {

    public MediaService presenter;
    public long homeworkId;
    public long classId;
    public int type;

    /**
     * type is not used for loading; it is passed on to the detail screen after a successful
     * publish.
     */
    public static void start(CampusContext campus, long homeworkId, long classId, int type) {
        Intent intent = new Intent(campus.getAndroidContext(), TXEClassZoomNoticeStudentActivity.class);
        intent.putExtra("intent.in.long.homework.id", homeworkId);
        intent.putExtra("intent.in.long.class.id", classId);
        intent.putExtra("intent.type", type);
        CampusUtils.putCampusToIntent(intent, campus);
        campus.getAndroidContext().startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setDefaultBackButton();
        setCenterTitle(getString(R.string.txe_class_zoom_notice_student_title));

        // Paging and pull-to-refresh are off. This class calls loadStudents only from
        // createSearchCall, so that is the one path by which rows arrive.
        listView.setPullToRefreshEnabled(false);
        listView.setLoadMoreEnabled(false);
        // Starts with the "select all" label and selectAll false, before any data exists.
        updateSelectAllButton(false);
    }

    public View.OnClickListener selectAllListener;

    /**
     * Builds the shared click listener once, then sets the right button's label and records the
     * state in selectAll. On a tap, the listener clears the selection when selectAll is true.
     * Otherwise it selects every entry of selectableList. Either way it then calls back in with
     * the opposite state to flip the label.
     */
    public final void updateSelectAllButton(boolean selected) {
        if (selectAllListener == null) {
            selectAllListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no selectable students, a tap changes neither the selection nor the
                    // label.
                    if (selectableList.isEmpty()) return;
                    if (selectAll) {
                        TXEClassZoomNoticeStudentActivity.this.clearSelection();
                    } else {
                        setSelectedItems(selectableList);
                    }
                    updateSelectAllButton(!selectAll);
                }
            };
        }
        if (selected) {
            setRightTextButton(getString(R.string.tx_unselect_all), selectAllListener);
        } else {
            setRightTextButton(getString(R.string.tx_select_all), selectAllListener);
        }
        this.selectAll = selected;
    }

    public final void syncSelectAllState() {
        // Example: with selectableList {A, B}, a selection of {A} gives false and {A, B} gives
        // true. An empty selection always gives false, even when selectableList is also empty.
        if (selectedItems.isEmpty() || !selectedItems.containsAll(selectableList)) {
            updateSelectAllButton(false);
        } else {
            updateSelectAllButton(true);
        }
    }

    /**
     * selectAll mirrors the label shown on the button. enableList holds the enabled group from the
     * latest load, filtered or not. selectableList holds the students in that group whose
     * canSelect is TRUE, from the latest unfiltered load only.
     */
    public boolean selectAll;
    public List<TXEClassZoomNoticeStudentModel> enableList = new ArrayList<>();
    public List<TXEClassZoomNoticeStudentModel> selectableList = new ArrayList<>();

    @Override
    public int getItemViewType(@Nullable TXEClassZoomNoticeStudentModel item) {
        // A null item falls back to the base type. Title rows are type 1 and students type 2, and
        // onCreateCell maps 1 to the group cell and every other type to the student cell.
        if (item == null) return super.getItemViewType(item);
        else if (item.isGroupTitle) return 1;
        else return 2;
    }

    @Override
    public String getItemLabel(TXEClassZoomNoticeStudentModel item) {
        return item.name;
    }

    @Override
    public CellHolder<TXEClassZoomNoticeStudentModel> onCreateCell(int viewType) {
        if (viewType == 1) return new ZoomNoticeGroupCell();
        else return new ZoomNoticeStudentCell(this, this);
    }

    @Override
    public void onItemClick(TXEClassZoomNoticeStudentModel item, View parent) {
        // Title rows and students that cannot be selected return before the base class toggles the
        // selection. Only accepted taps then resync the button.
        if (item.isGroupTitle) return;
        if (item.canSelect == TXModelConst.BoolType.FALSE) return;
        super.onItemClick(item, parent);
        syncSelectAllState();
    }

    @Override
    public RequestHandle createSearchCall(String filter) {
        return loadStudents(filter);
    }

    // Checked when selected, or when enabled but not selectable.
    @Override
    public boolean test(TXEClassZoomNoticeStudentModel input) {
        // Both checks use the models' contains, so they depend on how the model compares equal. A
        // student from the disabled group appears checked only once selected.
        if (selectedItems.contains(input)) return true;
        return input.canSelect == TXModelConst.BoolType.FALSE && enableList.contains(input);
    }

    @Override
    public void preInit() {
        super.preInit();
        presenter = CampusComponents.getInstance(this).getFeedbackService();
        homeworkId = getIntent().getLongExtra("intent.in.long.homework.id", 0);
        classId = getIntent().getLongExtra("intent.in.long.class.id", 0);
        type = getIntent().getIntExtra("intent.type", 0);
    }

    @Override
    public void onConfirm() {
        // An empty selection shows a toast and sends nothing.
        if (selectedItems.isEmpty()) {
            ToastUtil.showShortText(this, getString(R.string.tx_select_none));
            return;
        }
        // Only the student ids are sent, in the order selectedItems iterates.
        List<Long> list = new ArrayList<>();
        for (TXEClassZoomNoticeStudentModel item : selectedItems) {
            list.add(item.id);
        }
        publishNotice(list);
    }

    /**
     * One tag object is shared by the student query and the read-receipt request.
     */
    public Object requestTag = new Object();

    public final RequestHandle loadStudents(final String key) {
        return presenter.requestNoticeStudents(requestTag, classId, homeworkId, key, new ServiceDataRequester.ModelCallback<TXEClassZoomNoticeStudentListModel>() {
            @Override
            public void onModelResult(RequestResult result, TXEClassZoomNoticeStudentListModel data, Object tag) {
                // Results that arrive once the activity is no longer active are dropped.
                if (!isActive()) return;
                if (result.code == 0L) {
                    enableList.clear();
                    enableList.addAll(data.noticeEnableList);
                    // A filtered search leaves selectableList as the last unfiltered load set it.
                    // Select-all therefore keeps acting on the whole class, even while only search
                    // results are on screen.
                    if (TextUtils.isEmpty(key)) {
                        selectableList.clear();
                        for (TXEClassZoomNoticeStudentModel item : data.noticeEnableList) {
                            if (item.canSelect == TXModelConst.BoolType.TRUE) selectableList.add(item);
                        }
                    }
                    setData(buildItems(data));
                    syncSelectAllState();
                } else {
                    // On failure the rows are left unchanged and the code and message are passed
                    // to notifyUpdate.
                    notifyUpdate(result.code, result.message);
                }
            }
        }, null);
    }

    public final void publishNotice(final List<Long> list) {
        LoadingDialogs.show(this);
        presenter.requestReadReceipt(requestTag, homeworkId, list, new ServiceDataRequester.DataCallback() {
            @Override
            public void onDataBack(RequestResult result, Object tag) {
                if (!isActive()) return;
                LoadingDialogs.dismiss();
                if (result.code == 0L) {
                    ToastUtil.showShortText(getString(R.string.txe_class_zoom_notice_success));
                    // Opens the detail screen for the same homework and type, then finishes, so
                    // going back skips this picker.
                    TXEClassZoomHomeworkDetailActivity.start(TXEClassZoomNoticeStudentActivity.this, homeworkId, type);
                    finish();
                } else {
                    result.handleError();
                }
            }
        }, null);
    }

    /**
     * Example: with 3 enabled and 2 disabled students, the rows are the enabled title, the 3
     * enabled students, the disabled title with help shown, and the 2 disabled students, 7 in all.
     * An empty group gets no title row. The counts in the titles come from the count fields, not
     * from the list sizes.
     */
    public final List<TXEClassZoomNoticeStudentModel> buildItems(TXEClassZoomNoticeStudentListModel data) {
        List<TXEClassZoomNoticeStudentModel> items = new ArrayList<>();
        if (!data.noticeEnableList.isEmpty()) {
            TXEClassZoomNoticeStudentModel title = new TXEClassZoomNoticeStudentModel();
            title.isGroupTitle = true;
            title.isShowHelp = false;
            title.groupTitle = getString(R.string.txe_class_zoom_notice_enable, data.noticeEnableCount);
            items.add(title);
            items.addAll(data.noticeEnableList);
        }
        if (!data.noticeDisableList.isEmpty()) {
            TXEClassZoomNoticeStudentModel title = new TXEClassZoomNoticeStudentModel();
            title.isGroupTitle = true;
            title.isShowHelp = true;
            title.groupTitle = getString(R.string.txe_class_zoom_notice_disable, data.noticeDisableCount);
            items.add(title);
            items.addAll(data.noticeDisableList);
        }
        return items;
    }
}
