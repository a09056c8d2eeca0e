/*
 * Drives a lesson-detail editing screen on top of the lesson-arrange presenter. The constructor
 * sets the view's flags, then copies a lesson model into the base class state through
 * bindLessonDetail. submit sends the edited lesson to the lesson service. On success it posts a
 * change event and rebuilds the cached lesson model from the form before showing it. Adding or
 * removing students also goes to the server first, and local lists change only after a successful
 * reply. Callbacks ignore replies once the view is null or inactive.
 */
package unnamed;

import android.text.TextUtils;

import com.baijiahulian.common.event.EventUtils;
import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.model.TXELessonDetailModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXELessonTimeModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEOrgRoomModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEOrgTeacherModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEStudentModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXETeacherModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LessonDetailPresenter extends LessonArrangePresenter {
    public TXELessonDetailModel lessonDetail;
    /**
     * Passed as the first argument to editLesson, fetchLessonsByIds and the remove-student
     * request.
     */
    public Object lock2 = new Object();
    public long campusId;
    public String campusName;
    public long financeLockDate;
    public int tempAttendCount;

    public LessonDetailPresenter(LessonArrangeView view, TXELessonDetailModel lessonDetail) {
        super(view);
        // The detail screen starts not submitting, with free and plan arranging hidden and delete
        // shown.
        view.setSubmitting(false);
        view.setArrangeFreeVisible(false);
        view.setArrangePlanVisible(false);
        view.setDeleteVisible(true);
        bindLessonDetail(lessonDetail);
    }

    // Lets the extracted dialog callback reach the base class removal.
    public static void removeStudentLocally(LessonDetailPresenter presenter, TXEStudentModel student) {
        presenter.superRemoveStudent(student);
    }

    @Override
    public void showLoading() {

    }

    /**
     * The model's startTime, endTime, teachers, roomInfo, tutors and students are all
     * dereferenced, so none may be null.
     */
    public final void bindLessonDetail(TXELessonDetailModel lesson) {
        lessonDetail = lesson;
        campusId = lesson.campusId;
        campusName = lesson.campusName;
        lessonId = lesson.id;
        lessonTitle = lesson.name;
        updateCourse(lesson.classId, lesson.className, lesson.courseType);
        financeLockDate = lesson.financeLockDate;
        // A start time of 0 or less keeps the base class's current lessonDate, while the time
        // texts still come from the model.
        if (lesson.startTime.getMillis() > 0)
            lessonDate = lesson.startTime;
        startTimeText = lesson.startTime.getTimeText();
        endTimeText = lesson.endTime.getTimeText();
        // With no teachers, an empty teacher model is used so addTeacher always gets an object;
        // otherwise the first teacher is used.
        TXEOrgTeacherModel oldTeacher = lesson.teachers.isEmpty() ? new TXEOrgTeacherModel() : TXETeacherModel.convertToOldList(lesson.teachers).get(0);
        addTeacher(oldTeacher);
        setClassroom(lesson.roomInfo.id, lesson.roomInfo.roomName);
        setTutors(TXETeacherModel.convertToOldList(lesson.tutors));
        // Both lists are cleared first, so rebinding replaces students instead of appending. A
        // tempFlag of 0 marks a regular student, and any other value marks a temporary one.
        selectedStudents.clear();
        extraStudents.clear();
        for (TXEStudentModel student : lesson.students) {
            if (student.tempFlag == 0) {
                selectedStudents.add(student);
            } else {
                extraStudents.add(student);
            }
        }
        tempAttendCount = lesson.tempAttendCount;
        view.showForm();
    }

    @Override
    public void submit() {
        // If validation fails, nothing is shown or sent.
        if (!validateInput()) return;

        // Only the first selected teacher is sent as the lesson's teacher, so the selection must
        // be non-empty here.
        TXEOrgTeacherModel teacher = getSelectedTeachers().get(0);

        view.showLoading();
        Set<Long> teacherId = new HashSet<>();
        teacherId.add(teacher.teacherId);
        // Tutor ids go into a set, so duplicates collapse: two tutors with id 7 send one id.
        Set<Long> assistantTeacherIds = new HashSet();
        for (TXEOrgTeacherModel t : getTutors()) {
            assistantTeacherIds.add(Long.valueOf(t.teacherId));
        }
        TXELessonTimeModel lessonTimeModel = new TXELessonTimeModel();
        lessonTimeModel.id = scheduleId;
        lessonTimeModel.startTime = getStartTimeText();
        lessonTimeModel.endTime = getEndTimeText();
        lessonService.editLesson(lock2, getCourseId(), getLessonId(), view.getLessonNameInput(), getRoomId(),
                getLessonDate().getMillis(),
                teacherId, assistantTeacherIds, lessonTimeModel, new ServiceDataRequester.DataCallback() {
                    @Override
                    public void onDataBack(RequestResult rt, Object extra) {
                        if (view == null || !view.isActive()) return;
                        view.hideLoading();
                        // On failure the error is shown and the cached lesson model stays as it
                        // was.
                        if (rt.code != 0L) {
                            rt.showError();
                            return;
                        }
                        CourseLessonChangedEvent holder = new CourseLessonChangedEvent();
                        holder.courseId = getCourseId();
                        getLessonId();
                        EventUtils.postEvent(holder);
                        // The cached model is rebuilt from the current form state instead of being
                        // fetched again from the server.
                        lessonDetail.name = view.getLessonNameInput();
                        lessonDetail.startTime = combineDateAndTime(getLessonDate(), getStartTimeText());
                        lessonDetail.endTime = combineDateAndTime(getLessonDate(), getEndTimeText());
                        TXEOrgRoomModel roomModel = new TXEOrgRoomModel();
                        // id and roomId both get the same room id.
                        roomModel.id = getRoomId();
                        roomModel.roomId = getRoomId();
                        roomModel.roomName = getRoomName();
                        lessonDetail.roomInfo = roomModel;
                        List<TXEStudentModel> newStudents = new ArrayList<>();
                        // The selected students are added first and the temporary students after
                        // them.
                        newStudents.addAll(getSelectedStudents());
                        newStudents.addAll(getTempStudents());
                        lessonDetail.students = newStudents;
                        // studentCount counts regular and temporary students together.
                        lessonDetail.studentCount = newStudents.size();
                        lessonDetail.tutors = TXETeacherModel.convertToNewList(getTutors());
                        lessonDetail.teachers = TXETeacherModel.convertToNewList(getSelectedTeachers());
                        view.showLessonDetail(lessonDetail);
                    }
                });
    }

    /**
     * Builds a date from the year, month and day of date plus an hour and minute parsed from text
     * such as 09:30. Anything after the second colon-separated part is ignored, so 10:15:20 gives
     * 10:15. An empty time, or one without a colon, keeps the current time of day from
     * Calendar.getInstance. Seconds and milliseconds are never set.
     */
    public final DateFormatter combineDateAndTime(DateFormatter date, String time) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, date.getYear());
        calendar.set(Calendar.MONTH, date.getMonth());
        calendar.set(Calendar.DAY_OF_MONTH, date.getDayOfMonth());
        if (!TextUtils.isEmpty(time)) {
            String[] chunks = time.split(":");
            if (chunks.length > 1) {
                String h = chunks[0];
                String m = chunks[1];
                int hour = 0;
                int min = 0;
                try {
                    // Hour is parsed before minute, so 9:xx gives 9:00, while xx:30 throws before
                    // the minute is read and gives 0:00.
                    hour = Integer.parseInt(h);
                    min = Integer.parseInt(m);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                calendar.set(Calendar.HOUR_OF_DAY, hour);
                calendar.set(Calendar.MINUTE, min);
            }
        }
        return new DateFormatter(calendar.getTimeInMillis());
    }

    @Override
    public void init() {

    }

    @Override
    public String getTitle() {
        // The course name is shown as the title when it is set; otherwise the default detail
        // title is used.
        if (TextUtils.isEmpty(getCourseName())) {
            return AppContextHolder.getInstance().getString(R.string.txe_lesson_detail);
        } else {
            return getCourseName();
        }
    }

    @Override
    public void removeStudent(TXEStudentModel studentModel) {
        // Only a confirmation is shown here. The server request and the local removal happen in
        // RemoveStudentListener and RemoveStudentCallback.
        view.showConfirm(
                new RemoveStudentListener(this, studentModel)
        );
    }

    @Override
    public void setStudents(final List<TXEStudentModel> students) {
        // A null or empty list returns with no request and no change to the students.
        if (students == null || students.isEmpty()) {
            return;
        }
        long[] studentIds = new long[students.size()];
        for (int i = 0; i < studentIds.length; i++) {
            studentIds[i] = students.get(i).id;
        }
        view.showLoading();
        // The base student list changes only inside this callback, so a failed request leaves the
        // students as they were.
        courseService.fetchLessonsByIds(lock2,  getLessonId(), studentIds, new ServiceDataRequester.DataCallback() {
            @Override
            public void onDataBack(RequestResult rt, Object extra) {
                if (view == null || !view.isActive()) return;
                view.hideLoading();
                if (rt.code != 0L) {
                    rt.showError();
                    return;
                }
                // Called as LessonDetailPresenter.super because this method overrides setStudents,
                // and an unqualified call would reenter it.
                LessonDetailPresenter.super.setStudents(students);
                CourseLessonChangedEvent holder = new CourseLessonChangedEvent();
                holder.courseId = getCourseId();
                getLessonId();
                EventUtils.postEvent(holder);
            }
        }, null);
    }

    @Override
    public void openTempStudentList() {
        boolean otherCampus = tryEditLesson(getLessonId(), getCourseId(),
                getCourseName(), campusId, campusName);
        // If the lesson is on another campus, the switch is offered instead: nothing is cached and
        // no student list opens.
        if (otherCampus) return;
        // The currently selected students are stored in the course service under the lesson id
        // before the student list opens.
        courseService.setCourseStudents(getLessonId(), TXEStudentModel.convertToOldList(getSelectedStudents()));
        view.startStudentList(getCourseId(), getLessonId(), 2);
    }

    /**
     * Gives the static helper a route to the base-class removal, since removeStudent here only
     * opens a confirm dialog.
     */
    private void superRemoveStudent(TXEStudentModel student) {
        super.removeStudent(student);
    }
}
