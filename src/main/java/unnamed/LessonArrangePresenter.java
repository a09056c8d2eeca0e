/*
 * Collects the choices on a lesson-arrange form as the view reports them through setters: course,
 * date, times, repeat, room, teachers, tutors, students and the free attribute. Getters hand those
 * choices back. Several setters refresh the view right away by passing it the presenter's own live
 * lists. deleteLesson asks for confirmation and then deletes through lessonService.
 * openStudentList and reloadStudents exchange students with courseService, and tryEditLesson hands
 * editing to another campus through ActionRouter. validateInput checks the collected state and
 * shows a toast for the first problem found.
 */
package unnamed;

import android.text.TextUtils;

import com.baijiahulian.common.event.EventUtils;
import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.constants.TXErpModelConst;
import com.baijiahulian.tianxiao.erp.sdk.model.TXELessonArrangeResultModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEOrgStudentModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEOrgTeacherModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEStudentModel;
import com.baijiahulian.tianxiao.erp.sdk.ui.lesson.TXELessonDetailActivity;
import com.baijiahulian.tianxiao.model.TXAttrModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Presenter for the lesson arrange form. It holds what the user has picked and hands it back
 * through the LessonArrangeContract getters, several of which read differently named fields.
 */
public abstract class LessonArrangePresenter implements LessonArrangeContract {
    public static final String TAG = "a90";
    /**
     * Passed as the request tag to lessonService.batchDelete; destroy sets it to null.
     */
    public Object lock = new Object();
    public LessonArrangeView view;
    public long lessonId;
    /**
     * Ids of dates to skip. setAvoidDateIds replaces the whole set, and getAvoidDateIds returns
     * this live set itself.
     */
    public Set<Long> avoidDateIds = new HashSet<>();
    public String courseName;

    public SchedulePresenter courseService;
    public LessonService lessonService;

    public long courseId;
    /**
     * Null until setDate first runs. Each later setDate keeps the stored time of day and changes
     * only the date.
     */
    public DateFormatter lessonDate;
    public long lessonEndTime;
    public String lessonTitle;
    public String startTimeText;
    public String endTimeText;
    /**
     * Starts at 1 and is overwritten, together with repeatType, only by setRepeatType.
     */
    public int repeatInterval = 1;
    public TXErpModelConst.CourseLessonRepeatType repeatType;

    public long roomId;
    public String roomName;

    public long scheduleId;
    public List<TXEOrgTeacherModel> selectedTeachers = new ArrayList<>();

    /**
     * getStudentList returns selectedStudents and extraStudents joined in that order;
     * getTempStudents and openStudentList use only extraStudents.
     */
    public List<TXEStudentModel> selectedStudents = new ArrayList<>();
    public List<TXEStudentModel> extraStudents = new ArrayList<>();

    public List<TXEOrgTeacherModel> assistantTeachers = new ArrayList<>();

    public int selectedIndex = 0;
    /**
     * Replaced by setAttr, which stores whatever model it is given, including null.
     */
    public TXAttrModel arrangeFreeAttr;

    /**
     * The presenter registers itself on the view before init() runs. The default free-lesson
     * attribute uses id 1, the same id getAttrs() gives the "free disable" option.
     */
    public LessonArrangePresenter(LessonArrangeView view) {
        this.view = view;
        this.view.setPresenter(this);
        this.courseService = CampusComponents.getInstance(view.getTxContext()).getCourseService();
        this.lessonService = CampusComponents.getInstance(view.getTxContext()).getSettingsService();
        this.arrangeFreeAttr = new TXAttrModel();
        arrangeFreeAttr.id = 1;
        arrangeFreeAttr.name = AppContextHolder.getInstance().getString(R.string.txe_lesson_arrange_free_disable);
        // init runs last in this constructor, so the view and both services are already set when
        // it runs. Fields that a subclass assigns in its own constructor are not yet set at that
        // point.
        init();
    }

    @Override
    public void destroy() {
        // Clears the request tag, so any delete started afterwards passes null as its tag.
        lock = null;
    }

    @Override
    public void init() {
    }

    @Override
    public TXErpModelConst.CourseLessonRepeatType getRepeatType() {
        return repeatType;
    }

    @Override
    public long getCourseId() {
        return courseId;
    }

    @Override
    public void updateCourse(long courseId, String courseName, int courseType) {
        this.courseId = courseId;
        this.courseName = courseName;
        // A courseType of 2 hides the temporary students section; every other value shows it.
        if (courseType == 2) {
            this.view.setTempStudentsVisible(false);
        } else {
            this.view.setTempStudentsVisible(true);
        }
    }

    @Override
    public long getEndTime() {
        return this.lessonEndTime;
    }

    @Override
    public long getRoomId() {
        return this.roomId;
    }

    @Override
    public TXAttrModel getAttr() {
        return arrangeFreeAttr;
    }

    @Override
    public String getCourseName() {
        return this.courseName;
    }

    @Override
    public String getEndTimeText() {
        return this.endTimeText;
    }

    @Override
    public String getStartTimeText() {
        return startTimeText;
    }

    @Override
    public String getLessonName() {
        return lessonTitle;
    }

    public long getLessonId() {
        return lessonId;
    }

    @Override
    public List<TXEStudentModel> getTempStudents() {
        return extraStudents;
    }

    @Override
    public List<TXEStudentModel> getSelectedStudents() {
        return selectedStudents;
    }

    @Override
    public int getRepeatInterval() {
        return repeatInterval;
    }

    @Override
    public int getPeriodCount() {
        return selectedIndex;
    }


    @Override
    public List<TXEOrgTeacherModel> getTutors() {
        return assistantTeachers;
    }

    @Override
    public List<TXEStudentModel> getStudentList() {
        // Builds a new list on each call, selected students first and then temporary ones.
        // Changing the result does not touch either source list, and a student held in both lists
        // appears twice.
        List<TXEStudentModel> studentList = new ArrayList<>();
        studentList.addAll(selectedStudents);
        studentList.addAll(extraStudents);
        return studentList;
    }

    @Override
    public List<TXEOrgTeacherModel> getSelectedTeachers() {
        return selectedTeachers;
    }

    @Override
    public Set<Long> getAvoidDateIds() {
        return avoidDateIds;
    }

    @Override
    public DateFormatter getLessonDate() {
        return lessonDate;
    }

    @Override
    public String getRoomName() {
        return roomName;
    }

    @Override
    public void setAttr(TXAttrModel model) {
        this.arrangeFreeAttr = model;
    }

    @Override
    public void setTutors(List<TXEOrgTeacherModel> teachers) {
        // A null list is ignored. Tutors are appended, not replaced, so passing the same list
        // twice lists them twice.
        if (teachers != null) {
            assistantTeachers.addAll(teachers);
            view.showTutors(assistantTeachers);
        }
    }

    @Override
    public void addTeacher(TXEOrgTeacherModel teacher) {
        // Teachers with a non-positive id are ignored. Otherwise the new teacher replaces any
        // earlier one, so the selection holds at most one teacher.
        if (teacher.teacherId > 0) {
            selectedTeachers.clear();
            selectedTeachers.add(teacher);
            view.showTeacher(selectedTeachers);
        }
    }

    @Override
    public void removeTutor(TXEOrgTeacherModel teacherModel) {
        // Removes only the first equal entry, so a tutor appended twice by setTutors needs two
        // removals.
        this.assistantTeachers.remove(teacherModel);
        view.showTutors(assistantTeachers);
    }

    @Override
    public void clearStudents() {
        // Only selectedStudents is cleared; temporary students in extraStudents stay.
        selectedStudents.clear();
        view.showStudents(selectedStudents);
    }

    @Override
    public void deleteLesson() {
        // Does nothing until a lesson with a positive id is set.
        if (lessonId <= 0) return;

        view.showConfirm(new ConfirmDialog.ButtonClickListener() {
            @Override
            public void onButtonClick(ConfirmDialog alertDialogHelper) {
                alertDialogHelper.dismiss();
                view.showLoading();
                Set<Long> lessonIds = new HashSet<>();
                lessonIds.add(lessonId);
                // Sends the delete for this single lesson wrapped in a set, under the current
                // course id.
                lessonService.batchDelete(lock, getCourseId(), lessonIds, new Callbacks.ItemCallback<TXELessonArrangeResultModel>() {
                    @Override
                    public void onModelResult(RequestResult res, TXELessonArrangeResultModel data, Object tag) {
                        // The result may arrive after the screen has closed. It is then dropped,
                        // and the loading indicator is hidden only while the view is still active.
                        if (view == null || !view.isActive()) return;
                        view.hideLoading();
                        // A request code of 0 is then checked against the data status. A non-zero
                        // status shows data.msg as a toast, and a non-zero request code goes to
                        // res.handleError.
                        if (res.code == 0L) {
                            if (data.status == 0) {
                                // The event is posted before the view is told. The pair carries
                                // courseId first and lessonId second.
                                LongPair longPair = new LongPair();
                                longPair.first = courseId;
                                longPair.second = lessonId;
                                EventUtils.postEvent(longPair);
                                view.finishChanged(courseId, lessonId);
                            } else {
                                ToastUtil.showShortText(data.msg);
                            }
                        } else {
                            res.handleError();
                        }
                    }
                });
            }
        });
    }

    @Override
    public void openStudentList() {
        // The students are stored in courseService before the view moves on, so the next screen
        // can read them back by lesson id.
        courseService.setClassStudents(getLessonId(), TXEStudentModel.convertToOldList(getTempStudents()));
        view.startStudentList(getCourseId(), getLessonId(), 0);
    }

    @Override
    public void reloadStudents() {
        // Replaces the selection with the students stored for the lesson. A null result leaves the
        // selection empty.
        List<TXEOrgStudentModel> courseStudents = this.courseService.getCourseStudents(lessonId);
        selectedStudents.clear();
        if (courseStudents != null) {
            selectedStudents.addAll(TXEStudentModel.convertToNewList(courseStudents));
        }
        view.showStudents(selectedStudents);
    }

    @Override
    public void setStudents(List<TXEStudentModel> students) {
        // Appends to the selection rather than replacing it. A null list changes nothing and does
        // not refresh the view.
        if (students != null) {
            selectedStudents.addAll(students);
            view.showStudents(selectedStudents);
        }
    }

    @Override
    public void removeStudent(TXEStudentModel txeStudentModel) {
        selectedStudents.remove(txeStudentModel);
        view.showStudents(selectedStudents);
    }

    @Override
    public void setLessonTime(long scheduleId, String startTime, String endTime) {
        // scheduleId is always stored. The two time texts are kept only as a pair: if either one
        // is empty, both become null, and validateInput then reports the time as missing.
        this.scheduleId = scheduleId;
        if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
            this.startTimeText = startTime;
            this.endTimeText = endTime;
        } else {
            this.startTimeText = null;
            this.endTimeText = null;
        }
    }

    @Override
    public void setRepeatType(TXErpModelConst.CourseLessonRepeatType repeatType, int interval) {
        this.repeatType = repeatType;
        this.repeatInterval = interval;
    }

    @Override
    public void setAvoidDateIds(Set<Long> checkedIds) {
        // Copies the ids into the presenter's own set, so later changes to checkedIds do not
        // affect it. A null or empty argument leaves the set cleared.
        avoidDateIds.clear();
        if (checkedIds != null && !checkedIds.isEmpty()) {
            avoidDateIds.addAll(checkedIds);
        }
    }

    @Override
    public void setClassroom(long id, String name) {
        roomId = id;
        roomName = name;
    }

    @Override
    public List<TXAttrModel> getAttrs() {
        // Builds new options on each call: id 0 for the enable string and id 1 for the disable
        // string, in that order.
        TXAttrModel freeAttr = new TXAttrModel();
        freeAttr.id = 0;
        freeAttr.name = AppContextHolder.getInstance().getString(R.string.txe_lesson_arrange_free_enable);

        TXAttrModel noFreeAttr = new TXAttrModel();
        noFreeAttr.id = 1;
        noFreeAttr.name = AppContextHolder.getInstance().getString(R.string.txe_lesson_arrange_free_disable);

        List<TXAttrModel> attrs = new ArrayList<>();
        attrs.add(freeAttr);
        attrs.add(noFreeAttr);
        return attrs;
    }

    @Override
    public void setDate(int year, int month, int day) {
        // When no date has been set yet, the current time supplies the time of day that the chosen
        // date keeps.
        if (lessonDate == null) {
            lessonDate = new DateFormatter(System.currentTimeMillis());
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(lessonDate.getTimeInMillis());
        calendar.set(Calendar.YEAR, year);
        // month is taken as 1-based and shifted to Calendar's 0-based months, e.g. 3 becomes
        // Calendar.MARCH. A default Calendar is lenient, so a day past the end of the month rolls
        // into the next month; for example, month 2 with day 30 lands in early March.
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        lessonDate = new DateFormatter(calendar.getTimeInMillis());
    }

    /**
     * Checks run in order and stop at the first failure with a toast. First, a non-empty lesson
     * name must be unchanged by emoji removal, so an empty name passes this check. Then the date
     * and both time texts must be set, then a teacher must be chosen, and last the room id must be
     * positive.
     */
    public boolean validateInput() {
        String name = this.view.getLessonNameInput();
        if (!TextUtils.isEmpty(name)) {
            String newName = TextHighlighter.removeEmoji(name);
            if (TextUtils.isEmpty(name) || !TextUtils.equals(newName, name)) {
                ToastUtil.showShortText(AppContextHolder.getInstance().getString(R.string.txe_lesson_name_emoji_tips));
                return false;
            }
        }
        if (this.lessonDate == null || TextUtils.isEmpty(startTimeText) || TextUtils.isEmpty(endTimeText)) {
            ToastUtil.showShortText(AppContextHolder.getInstance().getString(R.string.txe_lesson_date_time_empty_tips));
            return false;
        }

        if (selectedTeachers.isEmpty()) {
            ToastUtil.showShortText(AppContextHolder.getInstance().getString(R.string.txe_lesson_teacher_empty_tips));
            return false;
        }
        if (roomId <= 0) {
            ToastUtil.showShortText(AppContextHolder.getInstance().getString(R.string.txe_lesson_room_empty_tips));
            return false;
        }
        return true;
    }

    /**
     * Returns true only when campusId differs from the current campus id. In that case editing is
     * routed through the "action_edit_lesson" handler, which is registered again on every such
     * call.
     */
    public boolean tryEditLesson(long lessonId, long courseId, String courseName, long campusId, String campusName) {
        // the lesson belongs to another campus, so editing is handed over as a registered action
        if (campusId != view.getTxContext().getCampusId()) {
            ActionRouter.getInstance().register("action_edit_lesson", new ActionRouter.ActionHandler() {
                @Override
                public void handle(CampusContext txContext, String action, Map<String, String> params) {
                    // The handler rebuilds its target from the action's string params. A null map
                    // or any missing or empty key ends it with a debug log.
                    if (params == null) {
                        LogUtils.logDebug(TAG, "ACTION_EDIT_LESSON params == null");
                        return;
                    }
                    String lessonId = params.get("lessonId");
                    String courseId = params.get("courseId");
                    String courseName = params.get("courseName");
                    if (TextUtils.isEmpty(lessonId) || TextUtils.isEmpty(courseId) || TextUtils.isEmpty(courseName)) {
                        LogUtils.logDebug(TAG, "ACTION_EDIT_LESSON params == null");
                        return;
                    }

                    // lid stays 0 only when lessonId fails to parse. If lessonId parses and
                    // courseId does not, the failure is logged, lid keeps the parsed value and the
                    // launch below still runs.
                    long lid = 0;
                    try {
                        lid = Long.parseLong(lessonId);
                        Long.parseLong(courseId);
                    } catch (NumberFormatException e) {
                        LogUtils.logInfo(TAG, "ACTION_EDIT_LESSON NumberFormatException " + e.getMessage());
                    }
                    if (lid <= 0) {
                        LogUtils.logDebug(TAG, "ACTION_EDIT_LESSON invalid lessonId " + lid);
                        return;
                    }

                    // Only the lesson id is passed on, and the detail screen is opened with the
                    // context the handler receives.
                    TXELessonDetailActivity.launch(txContext, lid);
                }
            });
            // These keys must match the ones the handler reads.
            HashMap<String, String> map = new HashMap<>();
            map.put("lessonId", String.valueOf(lessonId));
            map.put("courseId", String.valueOf(courseId));
            map.put("courseName", courseName);
            // The built action goes to the view together with the target campus; this method does
            // not open the detail screen itself.
            view.switchCampus(campusId, campusName, ActionRouter.buildAction("action_edit_lesson", map));
            return true;
        }
        return false;
    }
}
