/*
 * Lets the user pick which students of a lesson to notify about comments, then submits that
 * choice. start passes the lesson id in the intent, and preInit reads it back and builds the
 * presenter that loads, filters and submits students. The selection is kept in two places: the
 * base class's selectedItems, which decides each row's cell type, and selectedModels, which keeps
 * picks across searches so a filtered result list does not drop students chosen outside it. Every
 * selection change ends in refreshSelectAllState, which flips the title button between select all
 * and unselect all.
 */
package com.baijiahulian.tianxiao.erp.sdk.ui.comment.notify;

import unnamed.RequestHandle;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.model.TXECommentStudentModel;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.CellHolder;
import unnamed.RequestResult;
import unnamed.LoadingDialogs;
import unnamed.MultiSelectActivity;
import unnamed.CommentNotifyStudentCell;
import unnamed.LabelCell;
import unnamed.StudentHomeView;
import unnamed.StudentPresenter;
import unnamed.StudentPresenterImpl;
import unnamed.ToastUtil;

public class TXECommentNotifyStudentActivity extends MultiSelectActivity<TXECommentStudentModel> implements StudentHomeView {

    /**
     * Read from the intent extra in preInit; it is 0 when the extra is missing.
     */
    public long lessonId;
    /**
     * Assigned only in setPresenter; every list load, filter and submit goes through it.
     */
    public StudentPresenter presenter;

    /**
     * Insertion-ordered running set of chosen students that outlives a search. It is created at
     * the end of onCreate, so the selection methods below that touch it need onCreate to have run
     * first.
     */
    public Set<TXECommentStudentModel> selectedModels;
    /**
     * Mirrors what the title button shows. It is set last in updateSelectAllButton, so the click
     * listener reads the state from before the click.
     */
    public boolean isAllSelected;
    public View.OnClickListener selectAllListener;

    @Override
    public void setPresenter(StudentPresenter studentPresenter) {
        this.presenter = studentPresenter;
    }

    public static void start(CampusContext campusContext, long lessonId) {
        Intent intent = new Intent(campusContext.getAndroidContext(), TXECommentNotifyStudentActivity.class);
        intent.putExtra("intent.in.long.lesson.id", lessonId);
        CampusUtils.putCampusToIntent(intent, campusContext);
        campusContext.getAndroidContext().startActivity(intent);
    }

    @Override
    public RequestHandle createSearchCall(String keyword) {
        // The returned handle goes to the base class; the meaning of -1 is not explained here.
        return presenter.loadStudentList(lessonId, keyword, -1);
    }

    @Override
    public void resetSearch() {
        // Hands the full list back to the presenter before the base class leaves search mode, then
        // re-checks the select-all button against that list.
        presenter.filterStudents(allItems);
        super.resetSearch();
        refreshSelectAllState();
    }

    @Override
    public void showStudents(List<TXECommentStudentModel> studentList) {
        setData(studentList);
        refreshSelectAllState();
    }

    @Override
    public void showNotifyError(RequestResult response) {
        response.showError(getString(R.string.txe_comment_notify_failed));
    }

    @Override
    public void showLoadError(long code, String message) {
        notifyUpdate(code, message);
    }

    @Override
    public void showNotifySuccess() {
        ToastUtil.showShortText(getString(R.string.txe_comment_notify_success));
        onBackPressed();
    }

    @Override
    public void setSelectedItems(List<TXECommentStudentModel> studentList) {
        // Outside a search the list is applied as is and also added to selectedModels.
        if (!isSearching()) {
            super.setSelectedItems(studentList);
            selectedModels.addAll(studentList);
        } else {
            // In a search the list is merged into selectedModels and selectedItems is rebuilt from
            // the whole set, so students picked before the search stay selected. Example:
            // selectedModels {A}, the search shows B and C, and select all gives {A, B, C}.
            if (studentList == null || studentList.size() == 0) return;
            for (TXECommentStudentModel model : studentList) {
                selectedModels.add(model);
            }
            selectedItems.clear();
            selectedItems.addAll(selectedModels);
            setInitialSelection(new ArrayList<>(selectedItems));
        }
    }

    @Override
    public void clearSelection() {
        // Outside a search everything is cleared. In a search only the students returned by
        // presenter.getSelectedStudents() leave selectedModels, and selectedItems is rebuilt from
        // what is left; {A, B, C} with B and C listed leaves {A}.
        if (!isSearching()) {
            super.clearSelection();
            selectedModels.clear();
        } else {
            List<TXECommentStudentModel> filtered = presenter.getSelectedStudents();
            if (filtered != null) {
                for (TXECommentStudentModel model : filtered) {
                    selectedModels.remove(model);
                }
            }

            selectedItems.clear();
            selectedItems.addAll(selectedModels);
            setInitialSelection(new ArrayList<>(selectedItems));
        }
    }

    @Override
    public void selectItem(TXECommentStudentModel model) {
        super.selectItem(model);
        refreshSelectAllState();
    }

    @Override
    public void deselectItem(TXECommentStudentModel model) {
        super.deselectItem(model);
        refreshSelectAllState();
    }

    /**
     * One listener is built lazily and reused; later calls only swap the button text.
     */
    public final void updateSelectAllButton(boolean allSelected) {
        if (selectAllListener == null) {
            selectAllListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Does nothing when the presenter has no students. Otherwise it toggles on the
                    // old isAllSelected, then redraws the button in the opposite state.
                    if (presenter.getSelectedStudents().isEmpty()) return;
                    if (isAllSelected) {
                        clearSelection();
                    } else {
                        setSelectedItems(presenter.getSelectedStudents());
                    }
                    updateSelectAllButton(!isAllSelected);
                }
            };
        }
        if (allSelected) {
            setRightTextButton(getString(R.string.tx_unselect_all), selectAllListener);
        } else {
            setRightTextButton(getString(R.string.tx_select_all), selectAllListener);
        }
        isAllSelected = allSelected;
    }

    /**
     * Widens the base class's confirm text to a fixed dimension and sets its size in pixels; it is
     * called from onCreate after super.onCreate.
     */
    public final void initSelectAllTextStyle() {
        LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) confirmText.getLayoutParams();
        p.width = (int) getResources().getDimension(R.dimen.tx_cell_height_200);
        confirmText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.TX_FT_MED));
        confirmText.setLayoutParams(p);
    }

    public final void refreshSelectAllState() {
        // All selected means selectedItems is non-empty and holds every student the presenter
        // returns. The empty check matters because containsAll on an empty list is true. With {A,
        // B} listed, a selection of {A, B, C} counts, {A} does not, and an empty selection never
        // does.
        if (!selectedItems.isEmpty() && selectedItems.containsAll(presenter.getSelectedStudents())) {
            updateSelectAllButton(true);
        } else {
            updateSelectAllButton(false);
        }
    }

    @Override
    public void preInit() {
        super.preInit();
        lessonId = getIntent().getLongExtra("intent.in.long.lesson.id", 0);
        new StudentPresenterImpl(this);
    }

    @Override
    public void onBackPressed() {
        finish();
        // Closes with an exit animation; showNotifySuccess also uses this to leave after a
        // successful submit.
        overridePendingTransition(0, R.anim.tx_out_up_to_bottom);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initSelectAllTextStyle();
        listView.setLoadMoreEnabled(false);
        setTitle(R.string.txe_comment_select_notify_student);
        setBackButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The button starts in the select-all state, and selectedModels exists only after this
        // point.
        updateSelectAllButton(false);
        selectedModels = new LinkedHashSet<>();
    }

    @Override
    public void onConfirm() {
        // An empty selection is refused with a toast; otherwise the presenter submits
        // selectedItems with lessonId.
        if (selectedItems.isEmpty()) {
            ToastUtil.showShortText(this, getString(R.string.tx_select_none));
            return;
        }
        presenter.submitComments(selectedItems, lessonId);
    }

    @Override
    public void onItemClick(TXECommentStudentModel item, View view) {
        // Rows with studentCommentFlag 1, label rows and students with weChatBindFlag 0 cannot be
        // toggled. For other rows a click flips membership in selectedItems and selectedModels
        // together, so the two stay in step.
        if (item.studentCommentFlag == 1) return;
        if (item.isLabel) return;
        if (item.student.weChatBindFlag == 0) return;
        super.onItemClick(null, view);
        if (disabledItems.contains(item)) return;
        if (selectedItems.contains(item)) {
            deselectItem(item);
            selectedModels.remove(item);
        } else {
            selectItem(item);
            selectedModels.add(item);
        }
    }

    @Override
    public void showLoading() {
        LoadingDialogs.show(this);
    }

    @Override
    public void hideLoading() {
        LoadingDialogs.hide();
    }

    @Override
    public int getItemViewType(@Nullable TXECommentStudentModel item) {
        // Type 2 is a label row and is also used for null, 1 is a selected student and 0 an
        // unselected one. onCreateCell maps the same numbers to cells, so a row's look follows its
        // selection when the row is rebuilt.
        if (item == null) return 2;
        if (item.isLabel) return 2;
        if (selectedItems.contains(item)) return 1;
        return 0;
    }

    @Override
    public String getItemLabel(TXECommentStudentModel model) {
        // A null model gives an empty label.
        return model != null ? model.student.name : "";
    }

    @Override
    public CellHolder<TXECommentStudentModel> onCreateCell(int type) {
        if (type == 2) {
            return new LabelCell();
        } else if (type == 1) {
            return new CommentNotifyStudentCell(true, this);
        }
        return new CommentNotifyStudentCell(false, this);
    }
}
