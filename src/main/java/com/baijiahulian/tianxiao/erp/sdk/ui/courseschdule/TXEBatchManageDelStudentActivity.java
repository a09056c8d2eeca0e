/*
 * Lets the user pick students to remove from a batch of lessons in one course. start passes the
 * course id, the lesson id set and the lesson count as extras, and preInit reads them together
 * with the lesson service. loadStudents2 fetches the students for those lessons, with the ids sent
 * as JSON. onConfirm asks for confirmation and then calls updateLessons with confirm and opType
 * both 1. On status 0 it posts a BatchLessonChangedEvent for the course and closes.
 */
package com.baijiahulian.tianxiao.erp.sdk.ui.courseschdule;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.baijiahulian.common.event.EventUtils;
import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.model.TXELessonArrangeResultModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXELessonUpdateStudentInfo;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEOrgStudentModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXOrgStudentListModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import unnamed.RequestResult;
import unnamed.CampusComponents;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.ConfirmDialog;
import unnamed.JsonUtils;
import unnamed.LessonService;
import unnamed.LoadingDialogs;
import unnamed.RequestHandle;
import unnamed.ServiceDataRequester;
import unnamed.StudentSelectActivity;
import unnamed.ToastUtil;
import unnamed.BatchLessonChangedEvent;

public class TXEBatchManageDelStudentActivity extends StudentSelectActivity {
    /**
     * Used only in the confirmation text; it defaults to 0 when the extra is missing.
     */
    public int lessonCount;
    public Set<Long> selectedLessonIds;
    public LessonService lessonService;

    public static Set getSelectedLessonIds(TXEBatchManageDelStudentActivity activity) {
        return activity.selectedLessonIds;
    }

    public static LessonService getLessonService(TXEBatchManageDelStudentActivity activity) {
        return activity.lessonService;
    }

    /**
     * The set is cast to Serializable, so a Set implementation that is not Serializable fails here
     * with a ClassCastException. selectedSize is passed separately from the set.
     */
    public static void start(CampusContext campusContext, long courseId, Set<Long> selectedLessonIds, int selectedSize) {
        Intent intent = new Intent(campusContext.getAndroidContext(), TXEBatchManageDelStudentActivity.class);
        intent.putExtra("course_id", courseId);
        intent.putExtra("lesson_ids", (Serializable) selectedLessonIds);
        intent.putExtra("lesson_ids_len", selectedSize);
        CampusUtils.putCampusToIntent(intent, campusContext);
        campusContext.getAndroidContext().startActivity(intent);
    }

    @Override
    public RequestHandle createSearchCall(String query) {
        // The query is recorded before the request so that later code can tell which search the
        // results belong to.
        currentQuery = query;
        return loadStudents2(query);
    }

    public final RequestHandle loadStudents2(String query) {
        // The lesson id set is sent as a JSON string together with the course id and the query.
        return this.presenter.fetchOrgStudentList(this, courseId, JsonUtils.toJson(selectedLessonIds), query, new ServiceDataRequester.ModelCallback<TXOrgStudentListModel>() {
            @Override
            public void onModelResult(RequestResult response, TXOrgStudentListModel model, Object data) {
                if (response.code == 0L) {
                    List<TXEOrgStudentModel> students = model != null && model.list != null ? model.list : new ArrayList<TXEOrgStudentModel>();
                    // noResults tracks an empty or null list. A missing list or model is treated
                    // as an empty list.
                    noResults = students == null || students.isEmpty();
                    // Results outside a search replace allStudents, and search results replace
                    // filteredStudents, so one list never overwrites the other.
                    if (!isSearching()) {
                        allStudents.clear();
                        allStudents.addAll(students);
                    } else {
                        filteredStudents.clear();
                        filteredStudents.addAll(students);
                    }
                    updateEmptyView();
                    recordInitials(students, true);
                    TXEBatchManageDelStudentActivity.this.setData(students);
                } else {
                    listView.showLoadError(TXEBatchManageDelStudentActivity.this, response.code, response.message);
                }
            }
        }, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBackTitle(getString(R.string.txe_batch_manage_del_student_title));
    }

    @Override
    public void onCreateEmptyView(View rootView) {
        super.onCreateEmptyView(rootView);
        // The empty view's action button is hidden on this screen.
        if (emptyActionView != null) {
            emptyActionView.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean shouldShowSearch() {
        // Search is turned off on this screen, even though createSearchCall is implemented.
        return false;
    }

    @Override
    public void preInit() {
        super.preInit();
        // Without an intent the lesson ids stay null and the count stays 0.
        if (this.getIntent() != null) {
            selectedLessonIds = (Set<Long>) this.getIntent().getSerializableExtra("lesson_ids");
            lessonCount = this.getIntent().getIntExtra("lesson_ids_len", 0);
        }
        lessonService = CampusComponents.getInstance(this).getSettingsService();
    }

    @Override
    public void onConfirm() {
        // With nothing selected, a toast is shown and no dialog opens.
        if (selectedItems.isEmpty()) {
            ToastUtil.showShortText(this, getString(R.string.txe_batch_manage_un_select_student));
            return;
        }

        ConfirmDialog.show(this,
                getString(R.string.txe_batch_manage_delete_student),
                String.format(getString(R.string.txe_batch_manage_del_student_confirm), lessonCount, selectedItems.size()),
                getString(R.string.tx_cancel), new ConfirmDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClick(ConfirmDialog confirmDialog) {
                        confirmDialog.dismiss();
                    }
                }, getString(R.string.tx_confirm), new ConfirmDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClick(ConfirmDialog confirmDialog) {
                        confirmDialog.dismiss();
                        // A set drops duplicate user ids among the selected students.
                        Set<Long> students = new HashSet<>();
                        if (selectedItems != null) {
                            for (TXEOrgStudentModel student : selectedItems) {
                                students.add(student.userId);
                            }
                        }
                        LoadingDialogs.show(TXEBatchManageDelStudentActivity.this, getString(R.string.tx_doing));
                        TXELessonUpdateStudentInfo info = new TXELessonUpdateStudentInfo();
                        info.studentUserIds = students;
                        // These flags differ from the add flow, which sends 0 for both.
                        info.confirm = 1;
                        info.opType = 1;
                        lessonService.updateLessons(TXEBatchManageDelStudentActivity.this, courseId, getSelectedLessonIds(TXEBatchManageDelStudentActivity.this),
                                null, -1, -1, null, null, null, info, new ServiceDataRequester.ModelCallback<TXELessonArrangeResultModel>() {
                                    @Override
                                    public void onModelResult(RequestResult response, TXELessonArrangeResultModel model, Object data) {
                                        // Replies that arrive after the activity is no longer
                                        // active are ignored, including the loading-dialog
                                        // dismiss.
                                        if (!isActive()) return;
                                        LoadingDialogs.dismiss();
                                        if (response.code == 0L) {
                                            if (model.status == 0) {
                                                // The event carries the course id so that course
                                                // screens reload. The activity closes only on
                                                // status 0.
                                                BatchLessonChangedEvent event = new BatchLessonChangedEvent();
                                                event.courseId = courseId;
                                                EventUtils.postEvent(event);
                                                finish();
                                            } else {
                                                // On a non-zero status the server message is shown
                                                // and the screen stays open so the user can retry.
                                                ToastUtil.showShortText(model.msg);
                                            }
                                        } else {
                                            // A failed request shows the response's own error
                                            // toast.
                                            response.showErrorToast();
                                        }
                                    }
                                });
                    }
                });
    }
}
