/*
 * Shows a two-section list of a course's teachers and students so the user can pick who gets the
 * course schedule by text message, then sends it and reports failures. Opening the screen fetches
 * both role lists separately, and the list is built only once both have arrived. Three parallel
 * collections hold the selection: a list of {USER_ID, USER_ROLE} tables used for row state and
 * counts, and per-role ID lists used as send payloads; every select, deselect and send result
 * updates all three together. Confirming sends to teachers first and then to students, drops each
 * successful recipient from the selection, and closes the screen only when nothing failed.
 */
package com.baijiahulian.tianxiao.erp.sdk.ui.courseschdule;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.constants.TXErpModelConst;
import com.baijiahulian.tianxiao.erp.sdk.model.TXCourseSendScheduleModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXCourseSendSingleScheduleListModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXSendScheduleResultModel;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import unnamed.RequestResult;
import unnamed.BaseListActivity;
import unnamed.CampusComponents;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.CellHolder;
import unnamed.ConfirmDialog;
import unnamed.SchedulePresenter;
import unnamed.LoadingDialogs;
import unnamed.MessageService;
import unnamed.SendSchedulePersonCell;
import unnamed.ServiceDataRequester;
import unnamed.ToastUtil;

/**
 * Rows in the list share one model type; header rows are marked by a negative userId and are never
 * counted or selected.
 */
public class TXSendScheduleBatchSelectPersonActivity extends BaseListActivity<TXCourseSendScheduleModel> implements View.OnClickListener, SendSchedulePersonCell.SelectionListener {
    public MessageService messageService;
    public SchedulePresenter dataRepository;

    public TextView selectAllView;
    public TextView confirmView;
    public TextView titleView;
    public TextView closeView;

    public boolean allSelected;

    public List<TXCourseSendScheduleModel> teacherList;
    public List<TXCourseSendScheduleModel> studentList;
    public int teacherFailCount;
    public int studentFailCount;

    public boolean fromParent;
    /**
     * Full row list in display order: teacher header, teachers, student header, students.
     */
    public ArrayList<TXCourseSendScheduleModel> items = new ArrayList<>();
    /**
     * One table per selected person with keys USER_ID and USER_ROLE, so a teacher and a student
     * with the same ID stay distinct; Hashtable equality compares contents, so a freshly built
     * table with the same two values matches an entry here.
     */
    public ArrayList<Hashtable<String, Long>> selectedUsers = new ArrayList<>();
    public ArrayList<Long> selectedTeacherIds = new ArrayList<>();
    public ArrayList<Long> selectedStudentIds = new ArrayList<>();
    public long courseId;

    public boolean teacherLoaded;
    public boolean studentLoaded;
    public boolean initialSelection = true;
    public String activityTitle;

    /**
     * Number of people with hasMobile == 1 across both sections, recomputed on each build;
     * select-all state is reached when the selection size equals it.
     */
    public int selectableCount;

    /**
     * The extras put here are COURSE_ID, ACTIVITY_TITLE and the campus; FROM, USER_ID and
     * USER_ROLE are not set, so preInit falls back to its defaults.
     */
    public static void start(Activity context, long courseId, String title, int requestCode, CampusContext campusContext) {
        Intent intent = new Intent(context, TXSendScheduleBatchSelectPersonActivity.class);
        intent.putExtra("COURSE_ID", courseId);
        intent.putExtra("ACTIVITY_TITLE", title);
        CampusUtils.putCampusToIntent(intent, campusContext);
        context.startActivityForResult(intent, requestCode);
    }

    // Builds the list once both teachers and students are loaded; userId -1 and -2 mark the section headers.
    public final synchronized void buildItems() {
        // Each fetch callback calls this, so the first response to arrive returns here and the
        // second one builds the list.
        if (!teacherLoaded || !studentLoaded) {
            return;
        }

        selectableCount = 0;

        items.clear();

        TXCourseSendScheduleModel teacherTitle = new TXCourseSendScheduleModel();
        teacherTitle.userId = -1;
        items.add(teacherTitle);
        if (teacherList != null && teacherList.size() > 0) {
            // Flags the first row of each section, so the row that follows a header can be told
            // apart from the rest.
            teacherList.get(0).isFirst = true;
            for (TXCourseSendScheduleModel item : teacherList) {
                item.userRole = TXErpModelConst.UserRoleType.TEACHER.getValue();
                if (item.hasMobile == 1) {
                    selectableCount++;
                    // Pre-selection runs only on the first build and only for rows with viewStatus
                    // 0; later rebuilds keep whatever the user has already chosen.
                    if (initialSelection && item.viewStatus == 0) {
                        selectedTeacherIds.add(item.userId);
                        Hashtable<String, Long> teacher = new Hashtable<>();
                        teacher.put("USER_ID", item.userId);
                        teacher.put("USER_ROLE", (long) item.userRole);
                        selectedUsers.add(teacher);
                    }
                }

            }
            items.addAll(teacherList);
        }
        // The student header is added even when no students came back, so onItemBound can show the
        // empty-section hint under it.
        TXCourseSendScheduleModel studentTitle = new TXCourseSendScheduleModel();
        studentTitle.userId = -2;
        items.add(studentTitle);
        if (studentList != null && studentList.size() > 0) {
            studentList.get(0).isFirst = true;
            for (TXCourseSendScheduleModel item : studentList) {
                item.userRole = TXErpModelConst.UserRoleType.STUDENT.getValue();
                if (item.hasMobile == 1) {
                    selectableCount++;
                    if (initialSelection && item.viewStatus == 0) {
                        selectedStudentIds.add(item.userId);
                        Hashtable<String, Long> student = new Hashtable<>();
                        student.put("USER_ID", item.userId);
                        student.put("USER_ROLE", (long) item.userRole);
                        selectedUsers.add(student);
                    }
                }

            }
            items.addAll(studentList);
        }


        // The two header rows are always present, so more than two entries means at least one
        // person is listed.
        allSelected = items.size() > 2;
        updateHeader();
        // Cleared after the first build so a refresh does not add the same people to the selection
        // again.
        initialSelection = false;
        listView.setAllData(items);
    }

    // type 0: only teachers were sent to; type 1: teachers and students were sent to
    public final synchronized void showResult(int type) {
        if (type == 0) {
            // Type 0 succeeds only when every selected teacher was sent to; otherwise the failed
            // count is shown and the list reloaded, with the failed teachers still selected for
            // another try.
            if (teacherFailCount == 0) {
                ToastUtil.showShortText(this, getString(R.string.send_schedule_batch_success));
                finish();
            } else {
                ToastUtil.showShortText(this, String.format(getString(R.string.send_schedule_batch_teacher_fail_num), teacherFailCount));
                listView.reloadList();
            }
        } else if (type == 1) {
            if (teacherFailCount == 0 && studentFailCount == 0) {
                ToastUtil.showShortText(this, getString(R.string.send_schedule_batch_success));
                finish();
            } else {
                // Both counts are shown on two lines whenever either role had a failure.
                ToastUtil.showShortText(this, getString(R.string.send_schedule_batch_teacher_fail_num, teacherFailCount) + "\n" +
                        getString(R.string.send_schedule_batch_student_fail_num, studentFailCount));
                listView.reloadList();
            }
        }
        // Runs after both the success and failure branches, so the title count reflects the
        // selection trimmed by the send callbacks.
        updateHeader();
    }

    public final void initViews() {
        confirmView = (TextView) findViewById(R.id.send_schedule_batch_select_person_confirm);
        selectAllView = (TextView) findViewById(R.id.txe_activity_tv_all);
        titleView = (TextView) findViewById(R.id.txe_activity_tv_title);
        closeView = (TextView) findViewById(R.id.txe_activity_tv_close);

        titleView.setText(activityTitle);
        confirmView.setOnClickListener(this);
        closeView.setOnClickListener(this);
        selectAllView.setOnClickListener(this);
    }

    public final void loadPersons() {
        // The two requests are independent and may complete in either order; each callback stores
        // its list, sets its loaded flag and calls buildItems, which builds the list only after
        // both have succeeded.
        dataRepository.fetchSingleScheduleList(this, courseId, TXErpModelConst.UserRoleType.TEACHER.getValue(),
                new ServiceDataRequester.ModelCallback<TXCourseSendSingleScheduleListModel>() {

                    @Override
                    public void onModelResult(RequestResult response, TXCourseSendSingleScheduleListModel result, Object userInfo) {
                        long code = response.code;
                        if (0 == code) {
                            teacherLoaded = true;
                            teacherList = result.list;
                            buildItems();
                        } else {
                            // On an error the loaded flag stays false, so the list is not built
                            // and the error state is shown in its place.
                            listView.showError(TXSendScheduleBatchSelectPersonActivity.this, code, response.message);
                        }
                    }
                }, null);
        dataRepository.fetchSingleScheduleList(this, courseId, TXErpModelConst.UserRoleType.STUDENT.getValue(),
                new ServiceDataRequester.ModelCallback<TXCourseSendSingleScheduleListModel>() {
                    @Override
                    public void onModelResult(RequestResult response, TXCourseSendSingleScheduleListModel result, Object userInfo) {
                        long code = response.code;
                        if (0 == code) {
                            studentLoaded = true;
                            studentList = result.list;
                            buildItems();
                        } else {
                            listView.showError(TXSendScheduleBatchSelectPersonActivity.this, code, response.message);
                        }
                    }
                }, null);
    }

    @Override
    public boolean isParamsValid() {
        // The content view is set here instead of in onCreate, and the check always passes.
        setContentView(R.layout.tx_activity_send_schedule_batch_select_person_list);
        return true;
    }

    @Override
    public void preInit() {
        super.preInit();
        messageService = CampusComponents.getInstance(this).getMessageService();
        dataRepository = CampusComponents.getInstance(this).getCourseService();
        allSelected = false;
        long userId = -1;
        int userRole = -1;
        if (getIntent() != null) {
            // FROM defaults to true, so a launch through start() leaves no person pre-selected
            // here.
            fromParent = getIntent().getBooleanExtra("FROM", true);
            courseId = getIntent().getLongExtra("COURSE_ID", 0);
            userId = getIntent().getLongExtra("USER_ID", -1);
            userRole = getIntent().getIntExtra("USER_ROLE", -1);
            activityTitle = getIntent().getStringExtra("ACTIVITY_TITLE");
        }
        // When launched for a single person, that person is selected before anything loads; a role
        // that is neither teacher nor student still goes into selectedUsers but into neither ID
        // list.
        if (!fromParent) {
            if (userRole == TXErpModelConst.UserRoleType.TEACHER.getValue()) {
                selectedTeacherIds.add(userId);
            } else if (userRole == TXErpModelConst.UserRoleType.STUDENT.getValue()) {
                selectedStudentIds.add(userId);
            }
            Hashtable<String, Long> user = new Hashtable<>();
            user.put("USER_ID", userId);
            user.put("USER_ROLE", (long) userRole);
            selectedUsers.add(user);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    @Override
    public int getListViewId() {
        return R.id.send_schedule_batch_select_person_lv;
    }

    @Override
    public CellHolder<TXCourseSendScheduleModel> onCreateCell(int viewType) {
        // Each view type from getItemViewType gets its own cell form: type 0 passes false, false;
        // type 1 passes true, true; any other type passes true, false.
        if (viewType == 0) {
            return new SendSchedulePersonCell(this, false, false, this);
        } else if (viewType == 1) {
            return new SendSchedulePersonCell(this, true, true, this);
        } else {
            return new SendSchedulePersonCell(this, true, false, this);
        }
    }

    @Override
    public void onRefresh() {
        loadPersons();
    }

    @Override
    public void onLoadMore(TXCourseSendScheduleModel model) {
    }

    // 0: not selectable (no mobile), 1: selected, 2: selectable but not selected
    @Override
    public int getItemViewType(@Nullable TXCourseSendScheduleModel model) {
        // Header rows and null models take type 0, the same as people without a mobile number.
        if (model == null) {
            return 0;
        }
        if (model.hasMobile == 0) {
            return 0;
        }
        if (selectedUsers == null || selectedUsers.isEmpty()) {
            return 2;
        }

        // A lookup key is built with the same two entries used for stored selections; for example
        // userId 42 with the teacher role matches a stored {USER_ID=42, USER_ROLE=teacher value}.
        Hashtable<String, Long> user = new Hashtable<>();
        user.put("USER_ID", model.userId);
        user.put("USER_ROLE", (long) model.userRole);

        if (selectedUsers.contains(user)) {
            return 1;
        }

        return 2;
    }

    @Override
    public void onItemClick(TXCourseSendScheduleModel model, View view) {
        // People without a mobile number cannot be selected, so tapping them does nothing.
        if (model.hasMobile == 0) {
            return;
        }
        Hashtable<String, Long> user = new Hashtable<>();
        user.put("USER_ID", model.userId);
        user.put("USER_ROLE", (long) model.userRole);
        if (!selectedUsers.contains(user)) {
            if (model.userRole == TXErpModelConst.UserRoleType.TEACHER.getValue()) {
                selectedTeacherIds.add(model.userId);
            } else if (model.userRole == TXErpModelConst.UserRoleType.STUDENT.getValue()) {
                selectedStudentIds.add(model.userId);
            }
            selectedUsers.add(user);
            // Example: with 3 teachers and 2 students who have mobiles, selectableCount is 5, and
            // the fifth selection switches the header to its all-selected state.
            if (selectedUsers.size() == selectableCount) {
                allSelected = true;

            }
        } else {
            if (model.userRole == TXErpModelConst.UserRoleType.TEACHER.getValue()) {
                selectedTeacherIds.remove(model.userId);
            } else if (model.userRole == TXErpModelConst.UserRoleType.STUDENT.getValue()) {
                selectedStudentIds.remove(model.userId);
            }
            selectedUsers.remove(user);
            // Removing any single person ends the all-selected state.
            allSelected = false;
        }

        updateHeader();
        // Only the tapped row is redrawn, and getItemViewType gives it its new selected or
        // unselected cell.
        listView.updateItem(model, model);
    }

    @Override
    public void onItemBound(boolean isBlank, TXCourseSendScheduleModel data, TextView hintView) {
        // Sizes come from the fetched lists rather than from items, so an empty section is
        // detected even though its header row is still listed.
        int teacherCount = teacherList == null ? 0 : teacherList.size();
        int studentCount = studentList == null ? 0 : studentList.size();
        hintView.setVisibility(View.GONE);
        if (teacherCount == 0 && data.userId == -1) {
            hintView.setVisibility(View.VISIBLE);
            hintView.setText(getString(R.string.send_schedule_batch_no_teacher));
        }

        if (studentCount == 0 && data.userId == -2) {
            hintView.setVisibility(View.VISIBLE);
            hintView.setText(getString(R.string.send_schedule_batch_no_student));
        }
    }

    public final void showConfirmDialog() {
        ConfirmDialog.showDialog(this, null, getString(R.string.send_schedule_batch_tip),
                getString(R.string.tx_cancel), new ConfirmDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClick(ConfirmDialog dialog) {
                        dialog.dismiss();
                    }
                }, getString(R.string.tx_confirm), new ConfirmDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClick(ConfirmDialog dialog) {
                        dialog.dismiss();
                        LoadingDialogs.showMessage(TXSendScheduleBatchSelectPersonActivity.this, getString(R.string.send_schedule_batch_sms_send));

                        // Teachers go first and the student send is chained from the teacher
                        // callback; with no teachers selected, students are sent to directly and
                        // justStudent is true, so the student callback reports the result itself.
                        if (!selectedTeacherIds.isEmpty()) {
                            sendToTeachers();
                        } else {
                            sendToStudents(true);
                        }
                    }
                });
    }

    public final void sendToTeachers() {
        messageService.sendSchedule(this, courseId, TXErpModelConst.UserRoleType.TEACHER.getValue(),
                selectedTeacherIds, new ServiceDataRequester.ModelCallback<TXSendScheduleResultModel>() {
                    @Override
                    public void onModelResult(RequestResult response, TXSendScheduleResultModel model, Object userInfo) {
                        // A response that arrives after the screen is no longer active is ignored,
                        // so no dialogs or views are touched.
                        if (!TXSendScheduleBatchSelectPersonActivity.this.isActive()) {
                            return;
                        }
                        if (response.code == 0) {
                            // Failures are selected minus succeeded; for example 5 selected
                            // teachers with 3 in model.success give a fail count of 2.
                            teacherFailCount = selectedTeacherIds.size() - model.success.size();
                            // Succeeded teachers are removed from both selectedUsers and
                            // selectedTeacherIds, so only the failed ones stay selected for a
                            // retry; the iterator's remove is used because the list is modified
                            // while it is traversed.
                            Iterator<Hashtable<String, Long>> it = selectedUsers.iterator();
                            while (it.hasNext()) {
                                Hashtable<String, Long> user = it.next();
                                if (user.get("USER_ROLE") == TXErpModelConst.UserRoleType.TEACHER.getValue()
                                        && model.success.contains(user.get("USER_ID"))) {
                                    it.remove();
                                    selectedTeacherIds.remove(user.get("USER_ID"));
                                }
                            }
                            // The loading dialog stays open while the student request runs and is
                            // dismissed in that callback.
                            if (selectedStudentIds.isEmpty()) {
                                LoadingDialogs.dismiss();
                                showResult(0);
                            } else {
                                sendToStudents(false);
                            }
                        } else {
                            // When the whole teacher request fails, the student send is never made
                            // and the selection is left unchanged.
                            LoadingDialogs.dismiss();
                            listView.refreshList();
                            ToastUtil.showShortText(TXSendScheduleBatchSelectPersonActivity.this, getString(R.string.send_schedule_batch_fail));
                        }
                    }
                }, null);
    }

    /**
     * justStudent is true when no teachers were selected, in which case this callback shows the
     * result itself rather than calling showResult(1).
     */
    public final void sendToStudents(final boolean justStudent) {

        messageService.sendSchedule(this, courseId, TXErpModelConst.UserRoleType.STUDENT.getValue(),
                selectedStudentIds, new ServiceDataRequester.ModelCallback<TXSendScheduleResultModel>() {
                    @Override
                    public void onModelResult(RequestResult response, TXSendScheduleResultModel model, Object userInfo) {
                        if (!TXSendScheduleBatchSelectPersonActivity.this.isActive()) {
                            return;
                        }
                        // This is the last request in the chain, so the loading dialog is
                        // dismissed before any branch runs.
                        LoadingDialogs.dismiss();
                        if (response.code == 0) {
                            // Computed the same way as the teacher count, for example 4 selected
                            // students with 4 successes give 0 failures.
                            studentFailCount = selectedStudentIds.size() - model.success.size();
                            Iterator<Hashtable<String, Long>> it = selectedUsers.iterator();
                            while (it.hasNext()) {
                                Hashtable<String, Long> user = it.next();
                                if (user.get("USER_ROLE") == TXErpModelConst.UserRoleType.STUDENT.getValue()
                                        && model.success.contains(user.get("USER_ID"))) {
                                    it.remove();
                                    selectedStudentIds.remove(user.get("USER_ID"));
                                }
                            }
                            if (justStudent) {
                                if (studentFailCount == 0) {
                                    ToastUtil.showShortText(TXSendScheduleBatchSelectPersonActivity.this, getString(R.string.send_schedule_batch_success));
                                    finish();
                                } else {
                                    ToastUtil.showShortText(TXSendScheduleBatchSelectPersonActivity.this, String.format(getString(R.string.send_schedule_batch_student_fail_num), studentFailCount));
                                    listView.refreshList();
                                }
                            } else {
                                showResult(1);
                            }
                        } else {
                            // A failed student request reports the teacher fail count from the
                            // earlier step together with a general student failure message.
                            ToastUtil.showShortText(TXSendScheduleBatchSelectPersonActivity.this, getString(R.string.send_schedule_batch_teacher_fail_num, teacherFailCount) + "\n" +
                                    getString(R.string.send_schedule_batch_student_fail));
                            listView.refreshList();
                        }
                    }
                }, null);
    }

    public final void updateHeader() {
        // The title shows the selection count whenever anyone is selected and falls back to the
        // screen title when the selection is empty.
        if (allSelected) {
            selectAllView.setText(getString(R.string.tx_unselect_all));
            titleView.setText(String.format(getString(R.string.txe_send_schedule_batch_title), selectedUsers.size()));
        } else {
            selectAllView.setText(getString(R.string.tx_select_all));
            if (selectedUsers.size() > 0) {
                titleView.setText(String.format(getString(R.string.txe_send_schedule_batch_title), selectedUsers.size()));
            } else {
                titleView.setText(activityTitle);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.send_schedule_batch_select_person_confirm) {
            // With only the two header rows there is nobody to act on, so both the confirm and
            // select-all buttons are ignored.
            if (items == null || items.size() <= 2) {
                return;
            }
            if (selectedUsers.isEmpty()) {
                ToastUtil.showShortText(this, getString(R.string.send_schedule_batch_no_select_person_tip));
            } else {
                showConfirmDialog();
            }
        } else if (v.getId() == R.id.txe_activity_tv_all) {
            if (items == null || items.size() <= 2) {
                return;
            }
            // Either way the selection is cleared first; when not everyone was selected it is then
            // rebuilt from the current rows.
            if (allSelected) {
                selectedUsers.clear();
                selectedTeacherIds.clear();
                selectedStudentIds.clear();
            } else {
                selectedUsers.clear();
                selectedTeacherIds.clear();
                selectedStudentIds.clear();
                for (TXCourseSendScheduleModel model : listView.getAllData()) {
                    // The positive-ID check skips the two header rows, and only people with a
                    // mobile number and viewStatus 0 are added.
                    if (model.userId > 0 && model.hasMobile == 1 && model.viewStatus == 0) {
                        if (model.userRole == TXErpModelConst.UserRoleType.TEACHER.getValue()) {
                            selectedTeacherIds.add(model.userId);
                        } else if (model.userRole == TXErpModelConst.UserRoleType.STUDENT.getValue()) {
                            selectedStudentIds.add(model.userId);
                        }

                        Hashtable<String, Long> user = new Hashtable<>();
                        user.put("USER_ID", model.userId);
                        user.put("USER_ROLE", (long) model.userRole);
                        selectedUsers.add(user);
                    }
                }
            }

            // The flag flips after the selection is rebuilt, so updateHeader sees the new state
            // and the full list refresh redraws every row's cell type.
            allSelected = !allSelected;
            updateHeader();
            listView.refreshList();
        } else if (v.getId() == R.id.txe_activity_tv_close) {
            finish();
        }
    }
}
