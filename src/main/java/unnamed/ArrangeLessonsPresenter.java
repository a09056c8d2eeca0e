/*
 * Drives a screen where a student's lessons in a class are picked for scheduling and then
 * submitted. loadArrangeLessons fetches the arrangement for the ids set by setClassAndStudent. On
 * success it stores arrangeModel, shows the remaining allowance and auto-selects lessons from
 * startLessonId onward. toggleLesson, selectAll and clearSelection edit selectedLessons, and each
 * ends in refreshSelectionState so the commit button, the selected total and the select-all or
 * unselect button stay in step. commit checks the selection against waitArrangeLesson, in minutes
 * or in lessons depending on chargeUnit, then sends the ids, and destroy cancels both pending
 * requests.
 */
package unnamed;

import com.baijiahulian.tianxiao.constants.TXModelConst;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEArrangeLessonsModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXECourseLessonModel;

import java.util.ArrayList;
import java.util.List;

public class ArrangeLessonsPresenter implements ArrangeLessonsContract {
    public CourseLessonView view;
    public TXEArrangeLessonsModel arrangeModel;
    /**
     * Holds lessons in the order they were picked; contains and remove rely on the lesson model's
     * equals. No method here ever adds a lesson that is in class or locked.
     */
    public List<TXECourseLessonModel> selectedLessons = new ArrayList<>();
    public long classId, studentId;
    /**
     * Handles of the pending fetch and submit. Starting a new one cancels the previous one, so
     * only the latest result reaches the view.
     */
    public RequestHandle updateRequest;
    public RequestHandle commitRequest;
    public SchedulePresenter erpRepository;
    /**
     * Passed as the tag with both the fetch and the submit request.
     */
    public Object lock = new Object();

    public ArrangeLessonsPresenter(CourseLessonView courseView) {
        this.view = courseView;
        // The view gets this presenter before anything else, so its callbacks can reach it.
        this.view.setPresenter(this);
        erpRepository = CampusComponents.getInstance(courseView.getTxContext())
                .getCourseService();
    }

    @Override
    public void reset() {
        // With the model dropped, every method that checks arrangeModel returns early until
        // loadArrangeLessons succeeds again.
        arrangeModel = null;
        selectedLessons.clear();
        view.clearStats();
        view.showContent();
    }

    @Override
    public void setClassAndStudent(long classId, long studentId) {
        this.classId = classId;
        this.studentId = studentId;
    }

    @Override
    public void init() {

    }

    //  更新选中状态
    public final void refreshSelectionState() {
        // Runs after every change to the selection, so the commit button is enabled exactly when
        // at least one lesson is picked.
        view.setCommitEnabled(!selectedLessons.isEmpty());
        updateSelectedDuration();
        updateConfirmState();
    }

    public final void updateSelectedDuration() {
        if (arrangeModel == null) {
            return;
        }

        // Time-based units total the lesson lengths in whole minutes. For example, lessons of
        // 10:00–11:30 and 14:00–14:45 give 90 + 45 = 135 minutes for DurationFormatter.
        if (arrangeModel.chargeUnit == TXModelConst.ChargeUnit.HOUR
                || arrangeModel.chargeUnit == TXModelConst.ChargeUnit.HALF_HOUR
                || arrangeModel.chargeUnit == TXModelConst.ChargeUnit.MINUTE) {
            int sum = 0;
            for (TXECourseLessonModel l : selectedLessons)
                sum += (l.lessonEndTime.getTimeInMillis() - l.lessonStartTime.getTimeInMillis()) / 1000 / 60;
            view.showSelectedHours(DurationFormatter.format(sum));
        } else if (arrangeModel.chargeUnit == TXModelConst.ChargeUnit.FREQUENCY) {
            // Lesson-count billing shows how many lessons are picked instead of a duration.
            view.showSelectedLessons("" + selectedLessons.size());
        }
    }

    @Override
    public void toggleLesson(TXECourseLessonModel lessonModel) {
        // Skipping in-class and locked lessons keeps the same rule that selectAll and
        // autoSelectLessons follow.
        if (lessonModel == null || lessonModel.isInClass || lessonModel.isLessonLocked()) {
            return;
        }
        if (selectedLessons.contains(lessonModel)) {
            selectedLessons.remove(lessonModel);
        } else {
            selectedLessons.add(lessonModel);
        }
        // Only the toggled row is redrawn, while selectAll and clearSelection refresh the whole
        // list.
        view.showLessonUpdated(lessonModel);
        refreshSelectionState();
    }

    @Override
    public boolean isSelected(TXECourseLessonModel lessonModel) {
        return selectedLessons.contains(lessonModel);
    }

    // 更新提示信息
    public final void updateWaitLabel() {
        if (arrangeModel == null) {
            return;
        }

        if (arrangeModel.chargeUnit == TXModelConst.ChargeUnit.HOUR
                || arrangeModel.chargeUnit == TXModelConst.ChargeUnit.HALF_HOUR
                || arrangeModel.chargeUnit == TXModelConst.ChargeUnit.MINUTE) {
            // waitArrangeLesson is read as minutes for time-based units and as a lesson count for
            // FREQUENCY, the same as in autoSelectLessons and commit.
            view.showUnscheduledHours(DurationFormatter.format(arrangeModel.waitArrangeLesson));
        } else if (arrangeModel.chargeUnit == TXModelConst.ChargeUnit.FREQUENCY) {
            view.showUnscheduledLessons(arrangeModel.waitArrangeLesson + "");
        }
    }

    public final void updateConfirmState() {
        if (selectedLessons.isEmpty()) {
            view.showSelectAllButton();
        }else {
            view.showUnselectButton();
        }
    }

    @Override
    public void selectAll() {
        if (arrangeModel == null) {
            return;
        }

        // Clearing first stops repeated calls from adding the same lesson twice.
        selectedLessons.clear();
        for (TXECourseLessonModel l : arrangeModel.lessonList) {
            if (!l.isInClass && !l.isLessonLocked()) {
                selectedLessons.add(l);
            }
        }
        view.refreshList();
        refreshSelectionState();
    }

    @Override
    public void clearSelection() {
        selectedLessons.clear();
        view.refreshList();
        refreshSelectionState();
    }

    public final void autoSelectLessons() {
        if (arrangeModel == null) {
            return;
        }

        // Lessons before the one whose id equals startLessonId are skipped. From that lesson on,
        // eligible lessons are taken in list order. If no id matches, nothing is selected.
        selectedLessons.clear();
        TXECourseLessonModel startLesson = null;
        if (arrangeModel.chargeUnit == TXModelConst.ChargeUnit.FREQUENCY) {
            int number = 0;
            for (TXECourseLessonModel l : arrangeModel.lessonList) {
                if (l.lessonId == arrangeModel.startLessonId) {
                    startLesson = l;
                }
                if (startLesson == null || l.isInClass || l.isLessonLocked()) {
                    continue;
                }
                // For example, with waitArrangeLesson 3 the first three eligible lessons from the
                // start are taken. With 0, the loop breaks at the first eligible lesson and takes
                // none.
                if (number < arrangeModel.waitArrangeLesson) {
                    number++;
                    selectedLessons.add(l);
                }
                if (number == arrangeModel.waitArrangeLesson) {
                    break;
                }
            }
        } else if (arrangeModel.chargeUnit == TXModelConst.ChargeUnit.HOUR
                || arrangeModel.chargeUnit == TXModelConst.ChargeUnit.HALF_HOUR
                || arrangeModel.chargeUnit == TXModelConst.ChargeUnit.MINUTE) {
            int time = 0;
            for (TXECourseLessonModel l : arrangeModel.lessonList) {
                if (l.lessonId == arrangeModel.startLessonId) {
                    startLesson = l;
                }
                if (startLesson == null || l.isInClass || l.isLessonLocked()) {
                    continue;
                }
                // Minutes add up until the total passes the allowance, and then the loop stops.
                // With 120 allowed and lessons of 60, 45 and 30 minutes, the first two (105) are
                // taken and it stops at 135, even if a later, shorter lesson would still fit.
                time += (int) (l.lessonEndTime.getTimeInMillis() - l.lessonStartTime.getTimeInMillis()) / 1000 / 60;
                if (time <= arrangeModel.waitArrangeLesson) {
                    selectedLessons.add(l);
                } else {
                    break;
                }
            }
        } else {
            // other charge units select nothing, but the start lesson is still located
            for (TXECourseLessonModel l : arrangeModel.lessonList) {
                if (l.lessonId == arrangeModel.startLessonId) {
                    startLesson = l;
                }
            }
        }

        // After the list is shown, it scrolls to the first selected lesson, or else to the start
        // lesson so the user sees where arranging begins.
        view.showLessonList(arrangeModel.lessonList);
        if (!selectedLessons.isEmpty()) {
            view.showAutoSelected();
            view.scrollToLesson(selectedLessons.get(0));
        } else if (startLesson != null) {
            view.scrollToLesson(startLesson);
        }
        refreshSelectionState();
    }

    @Override
    public void loadArrangeLessons() {
        if (updateRequest != null) updateRequest.cancel();
        updateRequest = erpRepository.fetchArrangeLessons(lock, this.classId,
                this.studentId,
                new ServiceDataRequester.ModelCallback<TXEArrangeLessonsModel>() {
                    @Override
                    public void onModelResult(RequestResult response,
                                              TXEArrangeLessonsModel arrangeLessonsModel, Object handler) {
                        // Results that arrive after the view is no longer active are dropped.
                        if (view != null && view.isActive()) {
                            if (response.code == 0) {
                                // The model must be stored before updateWaitLabel and
                                // autoSelectLessons, because both return early when it is null.
                                arrangeModel = arrangeLessonsModel;
                                updateWaitLabel();
                                autoSelectLessons();
                            } else {
                                view.showLoadError(response);
                            }
                        }
                    }
                });
    }

    @Override
    public void commit() {
        if (arrangeModel == null) {
            return;
        }
        // A manual selection can exceed the allowance, so it is checked again here. For example,
        // 150 minutes picked against 120 allowed shows the maximum message and sends nothing.
        if (arrangeModel.chargeUnit == TXModelConst.ChargeUnit.HOUR
                || arrangeModel.chargeUnit == TXModelConst.ChargeUnit.HALF_HOUR
                || arrangeModel.chargeUnit == TXModelConst.ChargeUnit.MINUTE) {
            int sum = 0;
            for (TXECourseLessonModel m : selectedLessons) {
                sum += (m.lessonEndTime.getTimeInMillis() - m.lessonStartTime.getTimeInMillis()) / 1000 / 60;
            }
            if (sum > arrangeModel.waitArrangeLesson) {
                view.showMaxLessonHours(DurationFormatter.format(arrangeModel.waitArrangeLesson));
                return;
            }
        } else if (arrangeModel.chargeUnit == TXModelConst.ChargeUnit.FREQUENCY) {
            if (selectedLessons.size() > arrangeModel.waitArrangeLesson) {
                view.showMaxLessonCount("" + arrangeModel.waitArrangeLesson);
                return;
            }
        }

        if (commitRequest != null) commitRequest.cancel();
        // Only lesson ids are sent, in selection order.
        List<Long> idList = new ArrayList<>();
        for (TXECourseLessonModel m : selectedLessons) {
            idList.add(m.lessonId);
        }
        // The loading state is hidden in the callback, and only if the view is still active.
        view.showLoading();
        commitRequest = erpRepository.syncLessonBatch(lock, classId, studentId, idList, new ServiceDataRequester.DataCallback() {
            @Override
            public void onDataBack(RequestResult response, Object handler) {
                if (view != null && view.isActive()) {
                    view.hideLoading();
                    if (response.code == 0) {
                        view.openScheduleSuccess(classId);
                    } else if (response.code == 2011035009L) {
                        view.showResetDialog(response.message);
                    } else {
                        view.showError(response);
                    }
                }
            }
        });
    }

    @Override
    public void destroy() {
        // Nulling the handles after cancelling means a later destroy does not cancel them again.
        if (updateRequest != null) {
            updateRequest.cancel();
            updateRequest = null;
        }
        if (commitRequest != null) {
            commitRequest.cancel();
            commitRequest = null;
        }
    }
}
