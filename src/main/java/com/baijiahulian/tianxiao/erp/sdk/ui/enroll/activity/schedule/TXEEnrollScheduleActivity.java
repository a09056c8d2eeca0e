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
 * Lesson-picking screen for enrolling a student into a class; the presenter owns selection state
 * and this activity only renders what it is told.
 */
public class TXEEnrollScheduleActivity extends BaseListActivity<TXECourseLessonModel> implements CourseLessonView, LessonCellPresenter.LessonSelectionChecker {

    public ArrangeLessonsContract presenter;
    public TxeActivityEnrollScheduleBindingBase binding;

    /**
     * The extra keys must match the ones read in preInit exactly, misspelling included, or both
     * ids arrive as -1.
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
        // The content view is inflated here rather than in onCreate because preInit and the base
        // class may touch the binding before onCreate finishes.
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
        // The label acts as the commit button; setEditable and dismissDialog toggle whether it can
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
        // The presenter is destroyed after super so the base teardown still sees it; nulling it
        // makes isLessonSelected return false for late cell binds.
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
        // A missing extra yields -1 for either id; the presenter receives it unchanged.
        long classId = getIntent().getLongExtra("inttent.in.long.class.id", -1);
        long studentId = getIntent().getLongExtra("inttent.in.long.student.id", -1);
        // the new presenter registers itself through setPresenter
        new ArrangeLessonsPresenter(this);
        // This relies on the constructor above having already called setPresenter, otherwise
        // presenter is still null here.
        presenter.setClassAndStudent(classId, studentId);
    }

    @Override
    public void onItemClick(TXECourseLessonModel itemData, View view) {
        presenter.toggleLesson(itemData);
    }

    @Override
    public void onLoadMore(TXECourseLessonModel lastItemData) {

    }

    @Override
    public void showEmptyState() {
        listView.notifyDataSetChanged();
    }

    @Override
    public void showSelectAllButton() {
        setRightTextButton(getString(R.string.tx_select_all), v -> presenter.selectAll());
    }

    @Override
    public void showLoading() {
        // Despite its name, this callback shows the auto-selected toast rather than a spinner.
        ToastUtil.showShortResId(R.string.txe_enroll_has_auto_selected);
    }

    @Override
    public void hideLoading() {
        // Swaps the right button from "select all" to "unselect", so the two handlers replace each
        // other.
        setRightTextButton(getString(R.string.tx_unselect), v -> presenter.clearSelection());
    }

    @Override
    public void showError(RequestResult rt) {
        rt.showToast();
    }

    @Override
    public void showClassName(String className) {
        binding.firstStats.setFirstText(getString(R.string.txe_chosen));
        binding.firstStats.setSecondText(className);
        binding.firstStats.setThirdText(getString(R.string.txe_hours));
    }

    @Override
    public void showCourseName(String courseName) {
        binding.secondStats.setFirstText(getString(R.string.txe_not_schedule));
        binding.secondStats.setSecondText(courseName);
        binding.secondStats.setThirdText(getString(R.string.txe_hours));
    }

    @Override
    public void showMessage(String hour) {
        binding.firstStats.setFirstText(getString(R.string.txe_chosen));
        binding.firstStats.setSecondText(hour);
        binding.firstStats.setThirdText(getString(R.string.txe_lessons));
    }

    @Override
    public void showTip(String hour) {
        binding.secondStats.setFirstText(getString(R.string.txe_not_schedule));
        binding.secondStats.setSecondText(hour);
        binding.secondStats.setThirdText(getString(R.string.txe_lessons));
    }

    @Override
    public void showDateText(String content) {
        // The presenter's confirm step runs only if the user accepts the dialog; cancelling leaves
        // the selection untouched.
        ConfirmDialog.show(this, "", content, getString(R.string.tx_confirm), dialog -> {
            dialog.dismiss();
            presenter.reset();
        });
    }

    @Override
    public void showSubtitle(String content) {
        ToastUtil.showShortText(getString(R.string.txe_enroll_max_select_lesson_count, content));
    }

    @Override
    public void showLessonId(long lessonId) {
        // The success page is started before finish so the result OK reaches the caller of
        // startForResult.
        TXEEnrollScheduleSuccessActivity.start(this, lessonId);
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void finishPage() {
        // Despite its name, this shows the loading dialog; refresh dismisses it.
        LoadingDialogs.show(this);
    }

    @Override
    public void refresh() {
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
    public void showLessonDetail(TXECourseLessonModel itemData) {
        // Posted so the scroll happens after the list has laid out the new data.
        listView.post(() -> listView.scrollToItem(itemData));
    }

    @Override
    public void showLessonUpdated(TXECourseLessonModel itemData) {
        listView.updateItem(itemData);
    }

    @Override
    public void showTeacherName(String content) {
        ToastUtil.showShortText(getString(R.string.txe_enroll_max_select_lesson_hour, content));
    }

    @Override
    public boolean isLessonSelected(TXECourseLessonModel itemData) {
        // Cells may be bound after onDestroy has cleared the presenter, so null reads as
        // unselected.
        return presenter != null && presenter.isSelected(itemData);
    }

    @Override
    public void setEditable(boolean editable) {
        binding.label.setEnabled(editable);
    }

    @Override
    public void dismissDialog() {
        // Clears every stat text and menu item and disables commit, leaving a blank,
        // non-committable screen.
        setCustomMenuItems(new BaseTitleActivity.MenuItem[]{}, null);
        binding.firstStats.setFirstText("");
        binding.firstStats.setSecondText("");
        binding.firstStats.setThirdText("");
        binding.secondStats.setFirstText("");
        binding.secondStats.setSecondText("");
        binding.secondStats.setThirdText("");
        binding.label.setEnabled(false);
    }
}
