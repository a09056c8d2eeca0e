/*
 * Lesson form screen whose views keep no form state of their own: each tap either changes the
 * presenter directly or opens a picker under one of the request codes below. onActivityResult then
 * writes the picked value into the presenter, and showForm redraws the whole form from it. The
 * presenter calls back through the LessonArrangeView methods here to toggle sections, show lists,
 * dialogs and loading, and to end the screen. Neither presenter constructor's result is kept, so
 * the presenter field is filled only by setPresenter, and onCreate reads it right after
 * construction.
 */
package com.baijiahulian.tianxiao.erp.sdk.ui.lesson.addedit;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.baijiahulian.common.image.ImageLoader;
import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.constants.TXErpModelConst;
import com.baijiahulian.tianxiao.erp.sdk.model.TXELessonDetailModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEOrgTeacherModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEStudentModel;
import com.baijiahulian.tianxiao.erp.sdk.ui.courseschdule.TXCourseAllRoomListActivity;
import com.baijiahulian.tianxiao.erp.sdk.ui.courseschdule.TXCourseAllTeacherListActivity;
import com.baijiahulian.tianxiao.erp.sdk.ui.courseschdule.TXECourseLessonAllStudentsActivity;
import com.baijiahulian.tianxiao.erp.sdk.ui.courseschdule.TXEMultiSelectAllTeacherActivity;
import com.baijiahulian.tianxiao.erp.sdk.ui.courseschdule.TXSetLessonRepeatActivity;
import com.baijiahulian.tianxiao.erp.sdk.ui.courseschdule.avoiddate.manager.TXEAvoidDateManagerActivity;
import com.baijiahulian.tianxiao.erp.sdk.ui.courseschdule.lessontime.TXELessonTimeSelectActivity;
import com.baijiahulian.tianxiao.erp.sdk.ui.coursetable.TXECourseTableSelectCourseActivity;
import com.baijiahulian.tianxiao.model.TXAttrModel;
import com.baijiahulian.tianxiao.uikit.avatar.TXAvatarView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import unnamed.BaseTitleActivity;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.ConfirmDialog;
import unnamed.LessonArrangeContract;
import unnamed.DateFormatter;
import unnamed.ImageHelper;
import unnamed.LessonAddPresenter;
import unnamed.LessonArrangeView;
import unnamed.LessonDetailPresenter;
import unnamed.LoadingDialogs;
import unnamed.ManagerFacade;
import unnamed.ToastUtil;

/**
 * 排课 / 编辑课节: arranges new lessons of a class (by a repeat rule) or edits one lesson. The form
 * state lives in the presenter (LessonAddPresenter or LessonDetailPresenter).
 */
public class TXELessonAddEditActivity extends BaseTitleActivity implements LessonArrangeView {

    /**
     * Each request code has a case in onActivityResult; REQUEST_STUDENTS is used by
     * startStudentList, which the presenter calls, not by a click here.
     */
    private static final int REQUEST_TIME = 1;
    private static final int REQUEST_REPEAT = 2;
    private static final int REQUEST_ROOM = 3;
    private static final int REQUEST_TEACHER = 4;
    private static final int REQUEST_TUTORS = 5;
    private static final int REQUEST_STUDENTS = 6;
    private static final int REQUEST_COURSE = 7;

    /**
     * Assigned only in setPresenter and used in both modes.
     */
    public LessonArrangeContract presenter;
    /**
     * Holds the create-mode presenter and stays null in edit mode; save and the REQUEST_COURSE
     * case use this null check to tell the modes apart.
     */
    public LessonAddPresenter addPresenter;
    /**
     * True when a lesson arrived under "intent.in.lesson". It is set once in onCreate and read by
     * the class click so that an edited lesson cannot change its class.
     */
    public boolean editMode;

    public EditText lessonNameEdit;
    public EditText repeatCountEdit;

    public static void launchCreate(CampusContext context, long courseId, String courseName) {
        // Opens the create form without the no-remaining-lessons toast.
        launchWithHint(context, courseId, courseName, false);
    }

    /**
     * showHint: remind the user on opening that the class's students have no lessons left to
     * arrange.
     */
    public static void launchWithHint(CampusContext context, long courseId, String courseName, boolean showHint) {
        // These keys are the ones onCreate reads back; a missing course id reads as 0 and a
        // missing hint as false.
        Intent intent = new Intent(context.getAndroidContext(), TXELessonAddEditActivity.class);
        intent.putExtra("intent.in.long.course.id", courseId);
        intent.putExtra("intent.in.string.course.name", courseName);
        intent.putExtra("intent.in.boolean.hint", showHint);
        CampusUtils.putCampusToIntent(intent, context);
        context.getAndroidContext().startActivity(intent);
    }

    /** The edited lesson comes back under "intent.data". */
    public static void launchEditForResult(Activity activity, TXELessonDetailModel lesson, int requestCode, CampusContext context) {
        // Only the lesson and the campus are sent; onCreate sees the lesson and switches to edit
        // mode.
        Intent intent = new Intent(activity, TXELessonAddEditActivity.class);
        intent.putExtra("intent.in.lesson", lesson);
        CampusUtils.putCampusToIntent(intent, context);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public boolean isParamsValid() {
        // Always returns true; its other effect is to set the data-bound layout that every
        // findViewById in this class searches.
        DataBindingUtil.setContentView(this, R.layout.txe_activity_lesson_edit);
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDefaultBackButton();
        // Both edit boxes are kept in fields because readRepeatCount, showForm and
        // getLessonNameInput read them again and again.
        lessonNameEdit = (EditText) findViewById(R.id.et_lesson_name);
        repeatCountEdit = (EditText) findViewById(R.id.et_repeat_count);
        // Listeners are attached before any presenter exists; they touch presenter only when
        // tapped, after onCreate has set it.
        initClicks();

        TXELessonDetailModel lesson = (TXELessonDetailModel) getIntent().getSerializableExtra("intent.in.lesson");
        editMode = lesson != null;
        if (editMode) {
            // The object is not stored here; it has to reach setPresenter during construction,
            // because the title is read from presenter a few lines below.
            new LessonDetailPresenter(this, lesson);
        } else {
            // Create mode shows the repeat plan, the avoid dates and the free-lesson choice, and
            // hides delete.
            setArrangePlanVisible(true);
            setArrangeFreeVisible(true);
            setDeleteVisible(false);
            // A missing course id arrives as 0 and a missing name as null.
            addPresenter = new LessonAddPresenter(this, getIntent().getLongExtra("intent.in.long.course.id", 0),
                    getIntent().getStringExtra("intent.in.string.course.name"));
            if (getIntent().getBooleanExtra("intent.in.boolean.hint", false)) {
                ToastUtil.showShortText(this, getString(R.string.txe_course_detail_no_remain_multi_course_hint_));
            }
        }
        // This runs after either branch has built a presenter, since the title comes from it.
        setTitleText(presenter.getTitle());
        // The button's enabled state is later driven by setSubmitting.
        setRightTextButton(getString(R.string.tx_save), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    public void initClicks() {
        onClick(new int[]{R.id.ll_course_name, R.id.tv_course_name}, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a new lesson picks its class; an edited lesson keeps its own.
                if (!editMode) {
                    // The current class id and name go to the picker; the choice comes back under
                    // REQUEST_COURSE.
                    TXECourseTableSelectCourseActivity.launch(TXELessonAddEditActivity.this, presenter.getCourseId(),
                            presenter.getCourseName(), REQUEST_COURSE, TXELessonAddEditActivity.this);
                }
            }
        });
        onClick(new int[]{R.id.ll_date, R.id.tv_date}, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickDate();
            }
        });
        onClick(new int[]{R.id.ll_time, R.id.tv_time}, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current start and end texts go in; the picked time id and texts come back
                // under REQUEST_TIME.
                TXELessonTimeSelectActivity.start(TXELessonAddEditActivity.this, presenter.getStartTimeText(), presenter.getEndTimeText(),
                        REQUEST_TIME, TXELessonAddEditActivity.this);
            }
        });
        onClick(new int[]{R.id.ll_avoid_date, R.id.tv_avoid_date}, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TXEAvoidDateManagerActivity.start(TXELessonAddEditActivity.this, null);
            }
        });
        onClick(new int[]{R.id.ll_repeat, R.id.tv_repeat}, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current interval and type go in; the new rule comes back under
                // REQUEST_REPEAT.
                TXSetLessonRepeatActivity.start(TXELessonAddEditActivity.this, presenter.getRepeatInterval(), presenter.getRepeatType(),
                        REQUEST_REPEAT, TXELessonAddEditActivity.this);
            }
        });
        onClick(new int[]{R.id.tv_repeat_add}, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This works from the parsed count, so an empty or invalid box becomes "2" and "4"
                // becomes "5"; the box is read again only at save.
                repeatCountEdit.setText(String.valueOf(readRepeatCount() + 1));
            }
        });
        onClick(new int[]{R.id.ll_arrange_free, R.id.tv_arrange_free}, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles between the two choices getAttrs offers (free lessons or not).
                List<TXAttrModel> attrs = presenter.getAttrs();
                TXAttrModel current = presenter.getAttr();
                // This needs at least two attributes. With attrs [A, B], no current choice or B
                // gives A, and A gives B; the comparison is by id, so any object with A's id
                // counts as A.
                presenter.setAttr(current != null && current.id == attrs.get(0).id ? attrs.get(1) : attrs.get(0));
                // Redraws so that tv_arrange_free shows the new choice's name.
                showForm();
            }
        });
        onClick(new int[]{R.id.ll_room, R.id.tv_room}, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current room id goes in; the picked room id and name come back under
                // REQUEST_ROOM.
                TXCourseAllRoomListActivity.launch(TXELessonAddEditActivity.this, presenter.getCourseId(), presenter.getRoomId(),
                        REQUEST_ROOM, TXELessonAddEditActivity.this);
            }
        });
        onClick(new int[]{R.id.ll_teacher, R.id.tv_teacher_name, R.id.tv_teacher_empty, R.id.tv_teacher_arrow}, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<TXEOrgTeacherModel> teachers = presenter.getSelectedTeachers();
                // Only the first selected teacher is passed as current, or 0 when none is
                // selected; the picked teacher comes back under REQUEST_TEACHER and is added with
                // addTeacher.
                TXCourseAllTeacherListActivity.launch(TXELessonAddEditActivity.this, presenter.getCourseId(),
                        teachers.isEmpty() ? 0 : teachers.get(0).teacherId, REQUEST_TEACHER, TXELessonAddEditActivity.this);
            }
        });
        onClick(new int[]{R.id.tv_tutor_section}, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selected teachers go along with the current tutors; the new tutor list comes
                // back whole under REQUEST_TUTORS.
                TXEMultiSelectAllTeacherActivity.startForResult(TXELessonAddEditActivity.this, TXELessonAddEditActivity.this,
                        presenter.getSelectedTeachers(), presenter.getTutors(), presenter.getCourseId(), REQUEST_TUTORS);
            }
        });
        ((GridView) findViewById(R.id.gv_tutors)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid position indexes getTutors directly, which holds only while the grid
                // was built from that same list, in the same order, by showTutors.
                presenter.removeTutor(presenter.getTutors().get(position));
            }
        });
        onClick(new int[]{R.id.ll_all_student, R.id.tv_student_count}, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // openStudentList: hands the students over and asks for the student list.
                presenter.openStudentList();
            }
        });
        onClick(new int[]{R.id.ll_all_temp_student, R.id.tv_temp_student_section}, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // openTempStudentList: the same for the lesson's temporary students.
                presenter.openTempStudentList();
            }
        });
        onClick(new int[]{R.id.tv_clear_student}, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The shown grid changes only when showStudents or showForm runs next.
                presenter.clearStudents();
            }
        });
        ((GridView) findViewById(R.id.gv_students)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid position indexes getSelectedStudents, as showStudents built the names
                // from that list in order.
                presenter.removeStudent(presenter.getSelectedStudents().get(position));
            }
        });
        onClick(new int[]{R.id.tv_delete}, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // deleteLesson: asks, then deletes the lesson.
                presenter.deleteLesson();
            }
        });
    }

    public void onClick(int[] ids, View.OnClickListener listener) {
        // One listener serves every id, so a row and its inner text react alike; each id has to
        // exist in the layout, because findViewById is dereferenced at once.
        for (int id : ids) {
            findViewById(id).setOnClickListener(listener);
        }
    }

    public void pickDate() {
        // Starts at today unless the presenter already holds a lesson date.
        Calendar calendar = Calendar.getInstance();
        if (presenter.getLessonDate() != null) {
            calendar.setTimeInMillis(presenter.getLessonDate().getMillis());
        }
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // DatePicker months count from 0, but the presenter takes them from 1: picking
                // March gives 2 here, and 3 is passed on.
                presenter.setDate(year, month + 1, dayOfMonth);
                showForm();
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    public int readRepeatCount() {
        try {
            // Anything below 1 is raised to 1: "3" gives 3, while "0" or "-2" give 1; surrounding
            // spaces are trimmed first.
            return Math.max(1, Integer.parseInt(repeatCountEdit.getText().toString().trim()));
        } catch (NumberFormatException e) {
            // An empty box, letters, or a number too large for int all fall back to 1.
            return 1;
        }
    }

    public void save() {
        // Only create mode has a repeat count; it is copied into the presenter just before submit,
        // so the box needs no text listener.
        if (addPresenter != null) {
            addPresenter.repeatCount = readRepeatCount();
        }
        presenter.submit();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed picker returns here without a redraw.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_TIME:
                if (data != null) {
                    // A missing time id reads as 0.
                    presenter.setLessonTime(data.getLongExtra("time_id", 0), data.getStringExtra("intent.string.start.time"),
                            data.getStringExtra("intent.string.end.time"));
                }
                break;
            case REQUEST_REPEAT:
                if (data != null) {
                    // A missing interval reads as -1, and any negative interval means no repeat,
                    // stored as a null type with interval 1.
                    int interval = data.getIntExtra("interval", -1);
                    if (interval < 0) {
                        presenter.setRepeatType(null, 1);
                    } else {
                        // The type falls back to 2 when absent and is converted with valueOf.
                        presenter.setRepeatType(TXErpModelConst.CourseLessonRepeatType.valueOf(data.getIntExtra("type", 2)), interval);
                    }
                }
                break;
            case REQUEST_ROOM:
                if (data != null) {
                    presenter.setClassroom(data.getLongExtra("out_room_id", 0), data.getStringExtra("out_room_name"));
                }
                break;
            case REQUEST_TEACHER:
                // A result without a teacher is ignored.
                if (data != null && data.getSerializableExtra("out_teacher") != null) {
                    presenter.addTeacher((TXEOrgTeacherModel) data.getSerializableExtra("out_teacher"));
                }
                break;
            case REQUEST_TUTORS:
                if (data != null) {
                    // The whole returned list replaces the tutors; the cast is unchecked.
                    presenter.setTutors((List<TXEOrgTeacherModel>) data.getSerializableExtra("intent.data.list"));
                }
                break;
            case REQUEST_STUDENTS:
                // reloadStudents: takes the students the list screen left behind.
                presenter.reloadStudents();
                break;
            case REQUEST_COURSE:
                // Ignored in edit mode even when data came back.
                if (data != null && addPresenter != null) {
                    presenter.updateCourse(data.getLongExtra("course_id", 0), data.getStringExtra("course_name"), 0);
                    // Runs after updateCourse, so the create presenter already holds the new class
                    // when it loads its defaults.
                    addPresenter.loadDefaults();
                }
                break;
        }
        // Every accepted result, including REQUEST_STUDENTS and unmatched codes, ends with a full
        // redraw.
        showForm();
    }

    /** Shows the form as the presenter holds it. */
    @Override
    public void showForm() {
        setText(R.id.tv_course_name, presenter.getCourseName());
        // The lesson name is copied in only while the box is empty, so a redraw never overwrites
        // typed text; if the user clears the box, the next redraw fills it again.
        if (TextUtils.isEmpty(lessonNameEdit.getText()) && presenter.getLessonName() != null) {
            lessonNameEdit.setText(presenter.getLessonName());
        }
        DateFormatter date = presenter.getLessonDate();
        setText(R.id.tv_date, date == null ? "" : date.formatDate());
        // For example, "09:00" and "10:30" give "09:00-10:30"; with no start text the label is
        // empty, even if an end text exists.
        setText(R.id.tv_time, TextUtils.isEmpty(presenter.getStartTimeText()) ? ""
                : presenter.getStartTimeText() + "-" + presenter.getEndTimeText());
        TXErpModelConst.CourseLessonRepeatType repeatType = presenter.getRepeatType();
        // With no repeat type the "none" text is shown; otherwise the interval and the type's
        // string fill the format.
        setText(R.id.tv_repeat, repeatType == null ? getString(R.string.txe_lesson_repeat_none)
                : getString(R.string.txe_lesson_repeat_every, presenter.getRepeatInterval(), repeatType.getString()));
        // Only the number of chosen avoid dates is shown.
        setText(R.id.tv_avoid_date, String.valueOf(presenter.getAvoidDateIds().size()));
        // Empty until an attribute is chosen.
        setText(R.id.tv_arrange_free, presenter.getAttr() == null ? "" : presenter.getAttr().name);
        setText(R.id.tv_room, presenter.getRoomName());
        showTeacher(presenter.getSelectedTeachers());
        showTutors(presenter.getTutors());
        showStudents(presenter.getSelectedStudents());
        // Temporary students are shown by name only, with no count label.
        setNames(R.id.gv_temp_students, studentNames(presenter.getTempStudents()));
    }

    public void setText(int id, String text) {
        ((TextView) findViewById(id)).setText(text);
    }

    public void setNames(int gridId, List<String> names) {
        ((GridView) findViewById(gridId)).setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
    }

    public static List<String> studentNames(List<TXEStudentModel> students) {
        // Keeps the order and size of the input; an empty list gives an empty list.
        List<String> names = new ArrayList<>();
        for (TXEStudentModel student : students) {
            names.add(student.name);
        }
        return names;
    }

    @Override
    public void setPresenter(LessonArrangeContract presenter) {
        this.presenter = presenter;
    }

    @Override
    public CampusContext getTxContext() {
        // The activity itself is the CampusContext handed to presenters and to the launched
        // screens.
        return this;
    }

    /** The repeat rule and avoid dates: only when arranging new lessons. */
    @Override
    public void setArrangePlanVisible(boolean visible) {
        int visibility = visible ? View.VISIBLE : View.GONE;
        // All rows and inputs of the repeat plan switch together, so none is left showing alone.
        for (int id : new int[]{R.id.ll_arrange_plan, R.id.ll_avoid_date, R.id.tv_avoid_date, R.id.ll_repeat, R.id.tv_repeat,
                R.id.ll_repeat_count, R.id.tv_repeat_des, R.id.et_repeat_count, R.id.tv_repeat_add}) {
            findViewById(id).setVisibility(visibility);
        }
    }

    /** Deleting: only an existing lesson. */
    @Override
    public void setDeleteVisible(boolean visible) {
        findViewById(R.id.tv_delete).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** Free lessons: only when arranging new lessons. */
    @Override
    public void setArrangeFreeVisible(boolean visible) {
        findViewById(R.id.ll_arrange_free).setVisibility(visible ? View.VISIBLE : View.GONE);
        findViewById(R.id.tv_arrange_free).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** Temporary students: hidden for one-to-one classes. */
    @Override
    public void setTempStudentsVisible(boolean visible) {
        int visibility = visible ? View.VISIBLE : View.GONE;
        findViewById(R.id.ll_temp_student).setVisibility(visibility);
        findViewById(R.id.tv_temp_student_section).setVisibility(visibility);
        findViewById(R.id.gv_temp_students).setVisibility(visibility);
        findViewById(R.id.ll_all_temp_student).setVisibility(visibility);
    }

    @Override
    public void showStudents(List<TXEStudentModel> studentModels) {
        // The count label and the name grid come from the same list, so they always agree.
        setText(R.id.tv_student_count, getString(R.string.txe_lesson_student_count, studentModels.size()));
        setNames(R.id.gv_students, studentNames(studentModels));
    }

    @Override
    public void showEmptyState() {
        // Shows a zero count and an empty grid without touching the presenter's lists.
        showStudents(new ArrayList<TXEStudentModel>());
    }

    @Override
    public int getCurrentPage() {
        // Always page 0; the form has no paging.
        return 0;
    }

    @Override
    public void clearSelection() {
        // Only the screen is emptied here; the presenter's selection is left as it is.
        showEmptyState();
    }

    /** The list screen of the lesson's students (type 0) or temporary students (type 2). */
    @Override
    public void startStudentList(long courseId, long lessonId, int type) {
        // The list screen's result comes back under REQUEST_STUDENTS, where reloadStudents takes
        // over.
        TXECourseLessonAllStudentsActivity.start(this, courseId, lessonId, 0, type, REQUEST_STUDENTS, this);
    }

    @Override
    public void showTutors(List<TXEOrgTeacherModel> model) {
        List<String> names = new ArrayList<>();
        for (TXEOrgTeacherModel teacher : model) {
            names.add(teacher.teacherName);
        }
        setNames(R.id.gv_tutors, names);
    }

    @Override
    public void showTeacher(List<TXEOrgTeacherModel> model) {
        // Only the first teacher's name and avatar are shown; the empty-tips text is set on every
        // call, even while hidden.
        boolean empty = model.isEmpty();
        findViewById(R.id.tv_teacher_empty).setVisibility(empty ? View.VISIBLE : View.GONE);
        findViewById(R.id.ll_teacher_avatar).setVisibility(empty ? View.GONE : View.VISIBLE);
        setText(R.id.tv_teacher_empty, getString(R.string.txe_lesson_teacher_empty_tips));
        if (!empty) {
            setText(R.id.tv_teacher_name, model.get(0).teacherName);
            ImageLoader.displayImage(model.get(0).avatar, (TXAvatarView) findViewById(R.id.iv_teacher_avatar), ImageHelper.createAvatarOptions());
        }
    }

    @Override
    public void showDialog(String message, ConfirmDialog.ButtonClickListener actionListener) {
        // Cancel only dismisses; confirm gets actionListener unchanged, so dismissing after
        // confirm is left to it.
        ConfirmDialog.show(this, null, message, getString(R.string.tx_cancel), new ConfirmDialog.ButtonClickListener() {
            @Override
            public void onButtonClick(ConfirmDialog dialog) {
                dialog.dismiss();
            }
        }, getString(R.string.tx_confirm), actionListener);
    }

    @Override
    public void showConfirm(ConfirmDialog.ButtonClickListener actionListener) {
        showDialog(getString(R.string.txe_lesson_confirm_operation), actionListener);
    }

    /** The lesson is gone (deleted) or arranged: back to the caller, who reloads. */
    @Override
    public void finishChanged(long firstId, long secondId) {
        // Both ids are ignored; the caller gets RESULT_OK with no data.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void showLoading() {
        LoadingDialogs.show(this);
    }

    @Override
    public void hideLoading() {
        LoadingDialogs.dismiss();
    }

    @Override
    public void setSubmitting(boolean b) {
        // While submitting, the save button is disabled, so a second tap cannot submit again; the
        // loading dialog follows the same flag.
        setRightEnabled(!b);
        if (b) {
            showLoading();
        } else {
            hideLoading();
        }
    }

    @Override
    public String getLessonNameInput() {
        // Trimmed, so a name of only spaces reads as empty.
        return lessonNameEdit.getText().toString().trim();
    }

    /** The lesson belongs to another campus: switch to it and edit there. */
    @Override
    public void switchCampus(long campusId, String campusName, String action) {
        // The action is passed on unchanged, together with two messages that name the campus.
        ManagerFacade.sendTaskForStudent(this, campusId, getString(R.string.txe_lesson_switch_campus_message, campusName),
                getString(R.string.txe_lesson_exclusive_campus_message, campusName), action);
    }

    @Override
    public void showLessonDetail(TXELessonDetailModel model) {
        Intent data = new Intent();
        // The same key is named on launchEditForResult, so the caller reads the edited lesson from
        // there.
        data.putExtra("intent.data", model);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void setEditable(boolean available) {
        // Only the name box follows this flag.
        lessonNameEdit.setEnabled(available);
    }

    @Override
    public void onDestroy() {
        // Released before super.onDestroy; the null check covers a presenter that was never set.
        if (presenter != null) {
            presenter.destroy();
        }
        super.onDestroy();
    }
}
