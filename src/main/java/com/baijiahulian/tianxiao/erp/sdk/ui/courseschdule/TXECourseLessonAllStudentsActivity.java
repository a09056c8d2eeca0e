/*
 * Shows and edits the student roster of one lesson as a grid of avatar cells. It starts from the
 * roster the schedule presenter holds for that lesson and writes the edited roster back when the
 * screen finishes. The visible list mixes real students with marker cells: studentId -1 opens the
 * student picker and -2 switches delete mode. onRefresh rebuilds the markers and the real-student
 * count, picker results come back through onActivityResult and appendSelectedStudents, and
 * deletions go through confirmDeleteStudent. The integer type decides whether markers lead the
 * list, whether deletions hit the server at once, and which menu and tap actions exist.
 */
package com.baijiahulian.tianxiao.erp.sdk.ui.courseschdule;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEOrgStudentModel;
import com.baijiahulian.tianxiao.erp.sdk.ui.lesson.TXEStudentLessonDetailActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseListActivity;
import unnamed.CampusComponents;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.StudentAvatarCell;
import unnamed.CellHolder;
import unnamed.ConfirmDialog;
import unnamed.SchedulePresenter;
import unnamed.LoadingDialogs;
import unnamed.ToastUtil;
import unnamed.ServiceDataRequester;
import unnamed.RequestResult;
import unnamed.StudentSelectActivity;

public class TXECourseLessonAllStudentsActivity extends BaseListActivity<TXEOrgStudentModel> {

    /**
     * Casts context to Activity because the result comes back through startActivityForResult, so
     * passing a non-Activity context throws ClassCastException. The extra keys must match the ones
     * read in preInit.
     */
    public static void start(Context context, long courseId, long lessonId,
                             long studentId, int type, int reqCode, CampusContext campusContext) {
        Intent intent = new Intent(context, TXECourseLessonAllStudentsActivity.class);
        intent.putExtra("intent.in.long.course.id", courseId);
        intent.putExtra("intent.in.long.lesson.id", lessonId);
        intent.putExtra("intent.in.long.student.id", studentId);
        intent.putExtra("intent.in.int.type", type);
        CampusUtils.putCampusToIntent(intent, campusContext);
        ((Activity) context).startActivityForResult(intent, reqCode);
    }

    private SchedulePresenter repository;
    private long courseId;
    private long lessonId;

    private int type;
    private List<TXEOrgStudentModel> students;
    /**
     * Number of real students shown, with marker cells left out; it drives the title and decides
     * in finish whether an empty roster is saved.
     */
    private int totalCount;
    /**
     * When true, real student cells use view type 3, and a tap deletes the student instead of
     * opening details.
     */
    private boolean deleteMode;

    @Override
    public void preInit() {
        repository  = CampusComponents.getInstance(this).getCourseService();
        courseId = getIntent().getLongExtra("intent.in.long.course.id", 0l);
        lessonId = getIntent().getLongExtra("intent.in.long.lesson.id", 0l);
        long studentId = getIntent().getLongExtra("intent.in.long.student.id", 0l);
        type = getIntent().getIntExtra("intent.in.int.type", -1);

        // A missing roster becomes an empty list, so onRefresh can always add the add-student
        // marker.
        students = repository.getClassStudents(lessonId);
        if (students == null) {
            students = new ArrayList<>();
        }
    }

    @Override
    public boolean isParamsValid() {
        setContentView(R.layout.txe_activity_course_lesson_all_student);
        return true;
    }

    @Override
    public int getListViewId() {
        return R.id.txe_activity_course_lesson_all_student_list_lv;
    }

    @Override
    public void finish() {
        Intent intent = new Intent();
        List<TXEOrgStudentModel> allData = listView.getAllData();
        // With no real students the stored roster is set to null rather than saved as a list
        // holding only markers.
        if (totalCount <= 0) {
            repository.setCourseStudents(lessonId, null);
        } else if (type == 2 || type == 1) {
            // For types 1 and 2 the list starts with the -1 and -2 markers (onRefresh prepends
            // them and appendSelectedStudents inserts after them), so index 2 onward is the real
            // roster; e.g. [-1, -2, A, B] saves [A, B]. The ArrayList copy keeps a subList view
            // backed by allData out of the repository.
            List<TXEOrgStudentModel> data = new ArrayList<>(allData.subList(2, allData.size()));
            repository.setCourseStudents(lessonId, data);
        } else {
            List<TXEOrgStudentModel> data = new ArrayList<>();
            for (TXEOrgStudentModel m : allData) {
                // Other types can still hold markers, e.g. after appendSelectedStudents fills an
                // empty roster as [-1, -2, picked...], so markers are dropped by id; null entries
                // are kept.
                if (m == null || (m.studentId != -1 && m.studentId != -2)) {
                    data.add(m);
                }
            }
            repository.setCourseStudents(lessonId, data);
        }
        setResult(RESULT_OK, intent);
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, so any OK result carrying a "student_model" list is
        // treated as picked students.
        if (resultCode == RESULT_OK && data != null) {
            final List<TXEOrgStudentModel> selected = (List<TXEOrgStudentModel>) data.getSerializableExtra("student_model");
            if (selected != null && selected.size() > 0) {
                // A lesson with an id above 0 must accept the new ids through fetchLessonsByIds
                // first, and the students are appended only on result code 0; otherwise they are
                // added locally and saved later by finish.
                if (lessonId > 0) {
                    final LoadingDialogs loadingDialogs = LoadingDialogs.show(this,getString(R.string.tx_loading));
                    long[] longs = new long[selected.size()];
                    for (int i = 0; i < selected.size(); i++) {
                        longs[i] = selected.get(i).studentId;
                    }
                    repository.fetchLessonsByIds(this, lessonId, longs, new ServiceDataRequester.DataCallback() {
                        @Override
                        public void onDataBack(RequestResult r, Object modelList) {
                            // The callback can arrive after the screen is no longer active, so it
                            // returns before touching the dialog or list.
                            if (!isActive()) {
                                return;
                            }
                            loadingDialogs.dismiss();
                            if (r.code == 0) {
                                TXECourseLessonAllStudentsActivity.this.appendSelectedStudents(selected);
                            } else {
                                r.showErrorToast();
                            }
                        }
                    }, null);

                } else {
                    appendSelectedStudents(selected);
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDefaultBackButton();

        // Only type 1 gets the clear-all menu; confirming empties the roster locally, and
        // onRefresh then leaves just the add marker with a count of zero, which finish saves as
        // null.
        if (type == 1) {
            MenuItem item = new MenuItem();
            item.id = 0;
            item.title = getString(R.string.txe_lesson_clear_student);
            item.type = 2;

            setCustomMenuItems(new MenuItem[]{
                    item,
            }, new OnMenuClickListener() {
                @Override
                public void onMenuClick(int menuId, Object tag) {
                    if (menuId == 0) {
                        if (students.isEmpty()) {
                            ToastUtil.showShortText(TXECourseLessonAllStudentsActivity.this, getString(R.string.txe_activity_course_all_students_none));
                        } else {
                            ConfirmDialog.show(TXECourseLessonAllStudentsActivity.this,
                                    null,
                                    getString(R.string.txe_lesson_clear_student_confirm),
                                    getString(R.string.tx_cancel),
                                    new ConfirmDialog.ButtonClickListener() {
                                        @Override
                                        public void onButtonClick(ConfirmDialog cd) {
                                            cd.dismiss();
                                        }
                                    }, getString(R.string.tx_confirm), new ConfirmDialog.ButtonClickListener() {
                                        @Override
                                        public void onButtonClick(ConfirmDialog cd) {
                                            cd.dismiss();
                                            students.clear();
                                            onRefresh();
                                        }
                                    });
                        }

                    }
                }
            });

        }

    }

    @Override
    public void onLoadMore(TXEOrgStudentModel model) {

    }

    @Override
    public void onRefresh() {
        // Walks backwards so removing a marker does not shift the indices still to visit; this
        // strips markers left by an earlier refresh before the count is taken.
        for (int i = students.size() - 1; i >= 0; i--) {
            TXEOrgStudentModel m = students.get(i);
            if (m != null && (m.studentId == -1 || m.studentId == -2)) {
                students.remove(i);
            }
        }
        totalCount = students.size();
        // studentId -1 is the add-student cell, -2 toggles delete mode
        if (students.isEmpty()) {
            TXEOrgStudentModel m = new TXEOrgStudentModel();
            m.studentId = -1;
            students.add(m);
        } else if (type == 2 || type == 1) {
            TXEOrgStudentModel module = new TXEOrgStudentModel();
            module.studentId = -2;
            students.add(0, module);
            module = new TXEOrgStudentModel();
            module.studentId = -1;
            students.add(0, module);
        }
        listView.setAllData(students);
        updateTitle();
    }

    @Override
    public CellHolder<TXEOrgStudentModel> onCreateCell(int index) {
        return new StudentAvatarCell(index);
    }

    @Override
    public int getItemViewType(@Nullable TXEOrgStudentModel course) {
        if (course == null) {
            return 0;
        } else if (-1 == course.studentId) {
            return 1;
        } else if (-2 == course.studentId) {
            return 2;
        } else if (deleteMode) {
            return 3;
        }
        return 4;
    }


    private void appendSelectedStudents(List<TXEOrgStudentModel> selected) {
        // An empty roster shows only the add marker, so a -2 marker is put in front of the picked
        // students and both go in at index 1; otherwise the students go in at index 2, after both
        // markers. E.g. [-1] plus A and B becomes [-1, -2, A, B].
        if (totalCount <= 0 && listView.getAllData().size() < 2) {
            TXEOrgStudentModel module = new TXEOrgStudentModel();
            module.studentId = -2;
            List<TXEOrgStudentModel> ls = new ArrayList<>(selected);
            ls.add(0, module);

            listView.insertAll(ls, 1);
        } else {
            listView.insertAll(selected, 2);
        }
        // Adds selected.size(), so picking three students raises the title count by three.
        totalCount += selected.size();
        updateTitle();
    }

    private void removeStudent(TXEOrgStudentModel student) {
        // Returns early on an empty list, leaving totalCount and the title unchanged.
        if (listView.isEmpty()) {
            return;
        }
        listView.remove(student);
        --totalCount;
        updateTitle();
    }

    public void confirmDeleteStudent(final TXEOrgStudentModel student) {

        // Types other than 1 delete on the server first, through fetchLongPair with the lesson and
        // student ids, and remove the cell only on result code 0. Type 1 removes the cell locally
        // and relies on finish to save.
        if (type != 1) {

            ConfirmDialog.show(this, null,
                    getString(R.string.erp_dialog_confirm_delete),
                    getString(R.string.tx_cancel),
                    new ConfirmDialog.ButtonClickListener() {
                        @Override
                        public void onButtonClick(ConfirmDialog cd) {
                            cd.dismiss();
                        }
                    }, getString(R.string.tx_confirm), new ConfirmDialog.ButtonClickListener() {
                        @Override
                        public void onButtonClick(ConfirmDialog cd) {
                            cd.dismiss();
                            final LoadingDialogs loadingDialogs = LoadingDialogs.show(TXECourseLessonAllStudentsActivity.this,getString(R.string.tx_loading));
                            repository.fetchLongPair(this, lessonId, student.studentId, new ServiceDataRequester.DataCallback() {
                                @Override
                                public void onDataBack(RequestResult r, Object modelList) {
                                    loadingDialogs.dismiss();
                                    if (r.code == 0) {
                                        removeStudent(student);
                                    } else {
                                        r.showErrorToast();
                                    }
                                }
                            }, null);
                        }
                    });
        } else {
            removeStudent(student);
        }

    }

    @Override
    public void onItemClick(final TXEOrgStudentModel student, View v) {
        if (-1 == student.studentId) {
            // Picking needs a course; the current students list, markers included, goes to the
            // picker with request code 10001.
            if (courseId > 0) {
                StudentSelectActivity.startForResult(this, courseId, students, 10001, this);
            } else {
                ToastUtil.showShortText(this, getString(R.string.txe_lesson_select_course_first_tips));
            }
        } else if (-2 == student.studentId) {
            // Redrawing makes getItemViewType switch every student cell between types 3 and 4.
            deleteMode = !deleteMode;
            listView.notifyDataChanged();
        } else {
            if (deleteMode) {
                confirmDeleteStudent(student);
            } else if (type == 0) {
                TXEStudentLessonDetailActivity.Launcher.start(this, courseId, lessonId, student.studentId, student.userId, student.name);
            }
        }
    }

    private void updateTitle() {
        // A positive count is formatted into the title; zero or less uses the title without a
        // number.
        if (totalCount > 0) {
            setCenterTitle(String.format(getString(R.string.txe_activity_course_all_students_title), totalCount));
        } else {
            setCenterTitle(getString(R.string.txe_activity_course_all_students_title1));
        }
    }
}
