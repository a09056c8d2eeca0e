/*
 * Screen for choosing lessons to schedule for one student in one class. A presenter created in
 * preInit drives it: user actions (row taps, the right title button, the label) go to the
 * presenter, and the presenter calls back into the view methods here to fill the list, update the
 * two stats rows, toggle the commit label and show toasts or dialogs. The binding comes from
 * isParamsValid and the presenter from setPresenter; both must exist before onCreate and preInit
 * use them. A successful commit ends the screen with RESULT_OK.
 */
package com.baijiahulian.tianxiao.erp.sdk.ui.enroll.activity.schedule;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.model.TXECourseLessonModel;
import com.baijiahulian.tianxiao.erp.sdk.ui.enroll.activity.TXEEnrollScheduleSuccessActivity;

import java.util.List;

import unnamed.RequestResult;
import unnamed.ArrangeLessonsPresenter;
import unnamed.BaseListActivity;
import unnamed.BaseTitleActivity;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.CellHolder;
import unnamed.ConfirmDialog;
import unnamed.CourseLessonView;
import unnamed.LessonCellPresenter;
import unnamed.ArrangeLessonsContract;
import unnamed.LoadingDialogs;
import unnamed.TxeActivityEnrollScheduleBindingBase;
import unnamed.ToastUtil;
import android.databinding.DataBindingUtil;

/**
 * Also serves as the LessonSelectionChecker handed to every cell, so each row asks this activity,
 * and through it the presenter, whether it is selected.
 */
public class TXEEnrollScheduleActivity extends BaseListActivity<TXECourseLessonModel> implements CourseLessonView, LessonCellPresenter.LessonSelectionChecker {

    /**
     * Assigned only through setPresenter and set back to null in onDestroy; isLessonSelected
     * checks for that null.
     */
    public ArrangeLessonsContract presenter;
    public TxeActivityEnrollScheduleBindingBase binding;

    /**
     * The two extra keys must match the ones read in preInit, and the request code comes back to
     * the caller's activity with RESULT_OK once openScheduleSuccess runs.
     */
    public static void startForResult(Activity activity, long classId, long studentId, int reqCode, CampusContext campusContext) {
        Intent intent = new Intent(activity, TXEEnrollScheduleActivity.class);
        intent.putExtra("inttent.in.long.class.id", classId);
        intent.putExtra("inttent.in.long.student.id", studentId);
        CampusUtils.putCampusToIntent(intent, campusContext);
        activity.startActivityForResult(intent, reqCode);
    }

    @Override
    public boolean isParamsValid() {
        // Inflating here has the side effect of assigning binding. onCreate dereferences
        // binding.label, so this must have run first. Always returns true, so parameters are never
        // rejected.
        binding = DataBindingUtil.setContentView(this, R.layout.txe_activity_enroll_schedule);
        return true;
    }

    @Override
    public void setPresenter(ArrangeLessonsContract presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDefaultBackButton();
        setTitle(R.string.txe_enroll_select_lesson);
        // The label acts as the commit button; setCommitEnabled and clearStats toggle whether it can
        // be pressed.
        binding.label.setOnClickListener(v -> presenter.commit());
    }

    @Override
    public CellHolder<TXECourseLessonModel> onCreateCell(int type) {
        return new LessonCellPresenter(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is released first and then cleared, so a cell binding after destruction
        // gets false from isLessonSelected instead of a NullPointerException.
        presenter.destroy();
        presenter = null;
    }

    @Override
    public void onRefresh() {
        presenter.loadArrangeLessons();
    }

    @Override
    public void preInit() {
        super.preInit();
        // A missing extra yields -1 for either id, and it is passed to the presenter unchanged.
        long classId = getIntent().getLongExtra("inttent.in.long.class.id", -1);
        long studentId = getIntent().getLongExtra("inttent.in.long.student.id", -1);
        // the new presenter registers itself through setPresenter
        new ArrangeLessonsPresenter(this);
        // Only valid after the constructor call above, because that call is what fills the
        // presenter field.
        presenter.setClassAndStudent(classId, studentId);
    }

    @Override
    public void onItemClick(TXECourseLessonModel itemData, View view) {
        presenter.toggleLesson(itemData);
    }

    /**
     * Left empty: the lesson list is loaded whole by onRefresh and never paged.
     */
    @Override
    public void onLoadMore(TXECourseLessonModel lastItemData) {

    }

    @Override
    public void refreshList() {
        listView.notifyDataSetChanged();
    }

    @Override
    public void showSelectAllButton() {
        // Each call replaces the right title button, so this and showUnselectButton switch one
        // button between select-all and clear.
        setRightTextButton(getString(R.string.tx_select_all), v -> presenter.selectAll());
    }

    @Override
    public void showAutoSelected() {
        ToastUtil.showShortResId(R.string.txe_enroll_has_auto_selected);
    }

    @Override
    public void showUnselectButton() {
        setRightTextButton(getString(R.string.tx_unselect), v -> presenter.clearSelection());
    }

    @Override
    public void showError(RequestResult rt) {
        rt.showToast();
    }

    @Override
    public void showSelectedHours(String hours) {
        // firstStats is shared with showSelectedLessons, so whichever of the two the presenter
        // calls last sets its unit label (hours or lessons).
        binding.firstStats.setFirstText(getString(R.string.txe_chosen));
        binding.firstStats.setSecondText(hours);
        binding.firstStats.setThirdText(getString(R.string.txe_hours));
    }

    @Override
    public void showUnscheduledHours(String hours) {
        // secondStats is shared in the same way with showUnscheduledLessons.
        binding.secondStats.setFirstText(getString(R.string.txe_not_schedule));
        binding.secondStats.setSecondText(hours);
        binding.secondStats.setThirdText(getString(R.string.txe_hours));
    }

    @Override
    public void showSelectedLessons(String count) {
        binding.firstStats.setFirstText(getString(R.string.txe_chosen));
        binding.firstStats.setSecondText(count);
        binding.firstStats.setThirdText(getString(R.string.txe_lessons));
    }

    @Override
    public void showUnscheduledLessons(String count) {
        binding.secondStats.setFirstText(getString(R.string.txe_not_schedule));
        binding.secondStats.setSecondText(count);
        binding.secondStats.setThirdText(getString(R.string.txe_lessons));
    }

    @Override
    public void showResetDialog(String message) {
        // The title is empty. The presenter resets only when the user confirms; dismissing the
        // dialog leaves the selection unchanged.
        ConfirmDialog.show(this, "", message, getString(R.string.tx_confirm), dialog -> {
            dialog.dismiss();
            presenter.reset();
        });
    }

    @Override
    public void showMaxLessonCount(String count) {
        ToastUtil.showShortText(getString(R.string.txe_enroll_max_select_lesson_count, count));
    }

    @Override
    public void openScheduleSuccess(long classId) {
        TXEEnrollScheduleSuccessActivity.start(this, classId);
        // The result is set before finish so the caller of startForResult receives RESULT_OK.
        setResult(Activity.RESULT_OK);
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
    public void showLoadError(RequestResult error) {
        listView.showLoadError(this, error.code, error.message);
    }

    @Override
    public void showLessonList(List<TXECourseLessonModel> arr) {
        listView.setAllData(arr);
    }

    @Override
    public void scrollToLesson(TXECourseLessonModel lesson) {
        // Posting defers the scroll to the view's message queue, so it runs after the current
        // work, such as a showLessonList that has just replaced the data.
        listView.post(() -> listView.scrollToItem(lesson));
    }

    @Override
    public void showLessonUpdated(TXECourseLessonModel itemData) {
        listView.updateItem(itemData);
    }

    @Override
    public void showMaxLessonHours(String hours) {
        ToastUtil.showShortText(getString(R.string.txe_enroll_max_select_lesson_hour, hours));
    }

    @Override
    public boolean isLessonSelected(TXECourseLessonModel itemData) {
        return presenter != null && presenter.isSelected(itemData);
    }

    @Override
    public void setCommitEnabled(boolean enabled) {
        binding.label.setEnabled(enabled);
    }

    @Override
    public void clearStats() {
        // Passing an empty menu array removes the select-all or unselect button from the title
        // bar.
        setCustomMenuItems(new BaseTitleActivity.MenuItem[]{}, null);
        binding.firstStats.setFirstText("");
        binding.firstStats.setSecondText("");
        binding.firstStats.setThirdText("");
        binding.secondStats.setFirstText("");
        binding.secondStats.setSecondText("");
        binding.secondStats.setThirdText("");
        // Disables the commit label until the presenter enables it again through setCommitEnabled.
        binding.label.setEnabled(false);
    }
}
