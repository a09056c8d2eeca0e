/*
 * Sets up an add-lessons form and submits it. The constructor records the class and shows an empty
 * form. Only for a positive class id does it fetch the class's defaults, which replace the title,
 * date and times, room, first teacher, tutors, avoid dates and students before the form is shown
 * again. submit validates the form, then sends one plan built from it together with the repeat
 * settings. A conflict reply asks the user, and agreeing sends the same request with confirm set
 * to 1; success posts a CourseLessonChangedEvent for the class and closes with finishChanged.
 */
package unnamed;

import com.baijiahulian.common.event.EventUtils;
import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEAddLessonDefaultInfoModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEClassPlanModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXELessonArrangeResultModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEOrgTeacherModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEStudentModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXETeacherModel;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Presenter for arranging new lessons of a class: it starts from the class's defaults (room,
 * teachers, time, students, avoid dates) and arranges the lessons by the chosen repeat rule.
 */
public class LessonAddPresenter extends LessonArrangePresenter {

    /** How many lessons the repeat rule arranges. */
    public int repeatCount = 1;

    /**
     * The form is shown before any request, so with a classId of 0 or less it stays as it is and
     * no defaults are fetched.
     */
    public LessonAddPresenter(LessonArrangeView view, long classId, String className) {
        super(view);
        updateCourse(classId, className, 0);
        view.showForm();
        if (classId > 0) {
            loadDefaults();
        }
    }

    /** Fills the form with what a new lesson of the class starts with. */
    public void loadDefaults() {
        // This is the view's showLoading; the class's own showLoading override is empty.
        view.showLoading();
        lessonService.fetchAddLessonDefaultInfo(lock, getCourseId(), new ServiceDataRequester.ModelCallback<TXEAddLessonDefaultInfoModel>() {
            @Override
            public void onModelResult(RequestResult response, TXEAddLessonDefaultInfoModel model, Object extra) {
                // A reply for a closed screen is dropped, and the loading indicator is left as it
                // is.
                if (view == null || !view.isActive()) return;
                view.hideLoading();
                // A success code with no model counts as a failure: the error is shown and the
                // form keeps its current values.
                if (response.code != 0L || model == null) {
                    response.showError();
                    return;
                }
                lessonTitle = model.name;
                // The date and both time texts are taken only when startTime is positive;
                // otherwise the form keeps its own.
                if (model.startTime > 0) {
                    lessonDate = new DateFormatter(model.startTime);
                    startTimeText = new DateFormatter(model.startTime).getTimeText();
                    endTimeText = new DateFormatter(model.endTime).getTimeText();
                }
                // The room is set only when a room is present and its id is positive.
                if (model.roomInfo != null && model.roomInfo.roomId > 0) {
                    setClassroom(model.roomInfo.roomId, model.roomInfo.roomName);
                }
                // Only the first teacher of the converted list is added.
                if (!model.teachers.isEmpty()) {
                    addTeacher(TXETeacherModel.convertToOldList(model.teachers).get(0));
                }
                setTutors(TXETeacherModel.convertToOldList(model.tutors));
                setAvoidDateIds(model.avoidDateIds);
                // Clearing first makes the defaults replace any earlier selection instead of
                // extending it.
                selectedStudents.clear();
                selectedStudents.addAll(model.students);
                view.showStudents(selectedStudents);
                view.showForm();
            }
        });
    }

    /**
     * Does nothing; loadDefaults calls the view's showLoading directly.
     */
    @Override
    public void showLoading() {
    }

    /** Submits: arranges the lessons, asking the server to report conflicts first. */
    @Override
    public void submit() {
        if (!validateInput()) return;
        createLessons(0);
    }

    /**
     * confirm is 0 on the first try and 1 after the user has accepted the reported conflicts.
     */
    public void createLessons(int confirm) {
        TXEClassPlanModel plan = new TXEClassPlanModel();
        plan.roomId = roomId;
        plan.lessonName = view.getLessonNameInput();
        plan.startTime = getStartTimeText();
        plan.endTime = getEndTimeText();
        // Sets drop duplicate teacher, tutor and student ids.
        plan.teacherUserIds = new HashSet<>();
        for (TXEOrgTeacherModel teacher : getSelectedTeachers()) {
            plan.teacherUserIds.add(teacher.teacherId);
        }
        plan.tutorUserIds = new HashSet<>();
        for (TXEOrgTeacherModel tutor : getTutors()) {
            plan.tutorUserIds.add(tutor.teacherId);
        }
        plan.repeatRange = getRepeatInterval();
        List<TXEClassPlanModel> plans = new ArrayList<>();
        plans.add(plan);
        Set<Long> studentIds = new HashSet<>();
        for (TXEStudentModel student : getStudentList()) {
            studentIds.add(student.id);
        }
        // giveLesson is 1 only when an attribute is chosen and its id is 0; no attribute, or any
        // other id, gives 0.
        int giveLesson = getAttr() != null && getAttr().id == 0 ? 1 : 0;
        // Without a repeat type the unit is sent as -1.
        int repeatUnit = getRepeatType() == null ? -1 : getRepeatType().getValue();
        // Submitting mode ends in the reply, and only while the view is still active.
        view.setSubmitting(true);
        // The start day goes out as the chosen date's day-start millis.
        lessonService.createLessons(lock, getCourseId(), getLessonDate().getDayStartMillis(), getAvoidDateIds(),
                confirm, giveLesson, repeatCount, repeatUnit, plans, studentIds,
                new ServiceDataRequester.ModelCallback<TXELessonArrangeResultModel>() {
                    @Override
                    public void onModelResult(RequestResult response, TXELessonArrangeResultModel result, Object extra) {
                        if (view == null || !view.isActive()) return;
                        view.setSubmitting(false);
                        if (response.code != 0L) {
                            response.showError();
                        } else if (result.status == 0) {
                            CourseLessonChangedEvent holder = new CourseLessonChangedEvent();
                            holder.courseId = getCourseId();
                            EventUtils.postEvent(holder);
                            view.finishChanged(0, getCourseId());
                        } else if (result.status == 1) {
                            // Conflicts: the user may arrange the lessons anyway.
                            view.showDialog(result.msg, new ConfirmDialog.ButtonClickListener() {
                                @Override
                                public void onButtonClick(ConfirmDialog dialog) {
                                    dialog.dismiss();
                                    // The plan is rebuilt from the current form and sent again
                                    // with confirm 1.
                                    createLessons(1);
                                }
                            });
                        } else {
                            // Any other status only shows the server's message and leaves the form
                            // open.
                            ToastUtil.showShortText(result.msg);
                        }
                    }
                });
    }

    @Override
    public String getTitle() {
        return AppContextHolder.getInstance().getString(R.string.txe_lesson_add_title);
    }

    /** The students of the new lessons are picked the same way as the class's. */
    @Override
    public void openTempStudentList() {
        openStudentList();
    }
}
