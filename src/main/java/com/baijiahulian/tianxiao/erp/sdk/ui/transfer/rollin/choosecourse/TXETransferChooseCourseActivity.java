/*
 * Lists the courses a student can be transferred into, with search, paging and a single selection,
 * as the step after choosing what to roll out. start puts the ids, amount, lesson count, quit flag
 * and charge mode in the intent but stores the roll-out order and lesson lists in the student
 * service; preInit reads both back and hands everything to the presenter. The presenter loads
 * pages for createSearchTask and createLoadMoreTask and fills the list through showCourseList and
 * showCourses. A tapped course goes to the presenter, onCourseSelected asks for confirmation, and
 * showRollOutDetail opens the roll-in sign-up page with the roll-out data and the course.
 */
package com.baijiahulian.tianxiao.erp.sdk.ui.transfer.rollin.choosecourse;

import unnamed.RequestResult;
import unnamed.RequestHandle;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.baijiahulian.common.utils.DisplayUtils;
import com.baijiahulian.tianxiao.constants.TXModelConst;
import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEEnrollCourseModelV2;
import com.baijiahulian.tianxiao.erp.sdk.model.TXETransferRollOutLessonModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXETransferRollOutOrderModel;
import com.baijiahulian.tianxiao.erp.sdk.ui.enroll.view.TXETeachersView;
import com.baijiahulian.tianxiao.erp.sdk.ui.transfer.rollin.signup.TXETransferRollInSignUpActivity;
import com.baijiahulian.tianxiao.model.TXTeacherModel;

import java.util.List;

import unnamed.ApiResult;
import unnamed.CampusComponents;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.CellHolder;
import unnamed.ConfirmDialog;
import unnamed.EnrollCourseCell;
import unnamed.EnrollCourseFullCell;
import unnamed.EnrollCourseView;
import unnamed.TransferChooseCourseContract;
import unnamed.ExitEvent;
import unnamed.FinishEvent;
import unnamed.LoadingDialogs;
import unnamed.RefreshEvent;
import unnamed.SingleSelectActivity;
import unnamed.TeacherPopupWindow;
import unnamed.TransferChooseCoursePresenter;

/**
 * 选择转入课程
 */
public class TXETransferChooseCourseActivity extends SingleSelectActivity<TXEEnrollCourseModelV2> implements EnrollCourseView, EnrollCourseCell.TeacherClickListener {

    /**
     * 学生对象id
     */
    public long studentId;

    /**
     * 当前班级id(可能没有）
     */
    public long classId;

    /**
     * 当前课程id
     */
    public long courseId;

    /**
     * 表示转出的时候，选中的金额，可能为0
     */
    public int rollOutAmount;
    /**
     * 表示转出的时候，选中的课时数量，可能为0
     */
    public int rollOutNumber;
    /**
     * 表示转出的时候，是否退出班级，是否退出班级的标识
     */
    public boolean rollOutQuit;
    /**
     * 表示转出的时候选中的订单（缴费条目），缓存在service中
     */
    public List<TXETransferRollOutOrderModel> rollOutOrders;
    /**
     * 表示转出的时候选中的排课条目，缓存在service中
     */
    public List<TXETransferRollOutLessonModel> rollOutLessons;

    /**
     * 表示转出的时候可以选中的扣费方式
     */
    public TXModelConst.ChargeMode chargeMode;

    /**
     * Presenter
     */
    public TransferChooseCourseContract presenter;

    /**
     * 打开选择转入课程的页面
     *
     * @param context context
     * @param studentId 学生对象id
     * @param classId 当前转出的班级id
     * @param courseId 当前转出的课程id
     * @param rollOutAmount 当前转出的金额
     * @param rollOutNumber 当前转出的课时数量
     * @param rollOutQuit 是否退出班级
     * @param rollOutOrders 当前选中的订单条目
     * @param rollOutLessons 当前选中的排课条目
     * @param chargeMode 转出的目标扣费方式
     */
    public static void start(
            CampusContext context,
            long studentId,
            long classId,
            long courseId,
            int rollOutAmount,
            int rollOutNumber,
            boolean rollOutQuit,
            List<TXETransferRollOutOrderModel> rollOutOrders,
            List<TXETransferRollOutLessonModel> rollOutLessons,
            TXModelConst.ChargeMode chargeMode) {
        Intent intent = new Intent(context.getAndroidContext(), TXETransferChooseCourseActivity.class);
        Bundle bundle = new Bundle();
        bundle.putLong("student.id", studentId);
        bundle.putLong("class.id", classId);
        bundle.putLong("course.id", courseId);
        bundle.putInt("rollout.amount", rollOutAmount);
        bundle.putInt("rollout.number", rollOutNumber);
        bundle.putBoolean("rollout.quit", rollOutQuit);
        // The two lists are kept in the shared student service instead of the bundle; preInit
        // reads them back from there and onDestroy clears them, tying them to this page's
        // lifetime.
        CampusComponents.getInstance(context).getStudentService().setRollOutLists(rollOutOrders, rollOutLessons);
        bundle.putSerializable("rollout.charge.mode", chargeMode);
        intent.putExtras(bundle);
        CampusUtils.putCampusToIntent(intent, context);
        context.getAndroidContext().startActivity(intent);
    }

    /**
     * Each of the three events closes this page; a null event is ignored.
     */
    public void onEventMainThread(FinishEvent event) {
        if (event == null) return;
        finish();
    }

    public void onEventMainThread(ExitEvent event) {
        if (event == null) return;
        finish();
    }

    /**
     * A RefreshEvent also just closes the page rather than reloading the list.
     */
    public void onEventMainThread(RefreshEvent event) {
        if (event == null) return;
        finish();
    }


    @Override
    public boolean isParamsValid() {
        setContentView(R.layout.txe_activity_transfer_choose_course);
        return true;
    }

    @Override
    public int getTitleBarType() {
        return 1;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDefaultBackButton();
        // The search bar gets the blue background, and pull-to-refresh is turned on so the list
        // can be pulled to reload.
        findViewById(R.id.view_search).setBackgroundResource(R.color.TX_CO_BLUE_1A91F2);
        setTitleText(getString(R.string.txe_transfer_choose_roll_in_course));
        listView.setPullToRefreshEnabled(true);
    }

    @Override
    public void preInit() {
        super.preInit();
        // With no extras, every id stays 0 and the lists and charge mode stay null, yet all of
        // them are still passed to setRollOutDetail.
        if (getIntent() != null && getIntent().getExtras() != null) {
            studentId = getIntent().getExtras().getLong("student.id");
            classId = getIntent().getExtras().getLong("class.id");
            courseId = getIntent().getExtras().getLong("course.id");
            rollOutAmount = getIntent().getExtras().getInt("rollout.amount");
            rollOutNumber = getIntent().getExtras().getInt("rollout.number");
            rollOutQuit = getIntent().getExtras().getBoolean("rollout.quit");
            // The lists come from the student service, not the extras, so they are whatever was
            // last stored there.
            rollOutOrders = CampusComponents.getInstance(this).getStudentService().getRollOutOrders();
            rollOutLessons = CampusComponents.getInstance(this).getStudentService().getRollOutLessons();
            chargeMode = (TXModelConst.ChargeMode) getIntent().getExtras().getSerializable("rollout.charge.mode");
        }
        // The presenter constructor calls setPresenter, which also runs init, so the presenter is
        // ready before setRollOutDetail.
        new TransferChooseCoursePresenter(this);
        // All roll-out values reach the presenter before any course is loaded or chosen, so it
        // holds them when a course is confirmed.
        presenter.setRollOutDetail(
                studentId,
                classId,
                courseId,
                rollOutAmount,
                rollOutNumber,
                rollOutQuit,
                chargeMode,
                rollOutOrders,
                rollOutLessons
        );
    }

    @Override
    public CellHolder<TXEEnrollCourseModelV2> onCreateCell(int type) {
        return new EnrollCourseFullCell(this, this, this);
    }

    @Override
    public void onDestroy() {
        // The cached roll-out lists are cleared after teardown, so they are gone once this page
        // closes, including when one of the events closes it.
        presenter.destroy();
        super.onDestroy();
        CampusComponents.getInstance(this).getStudentService().clearRollOut();
    }

    @Override
    public void onItemClick(TXEEnrollCourseModelV2 data, View v) {
        // Example: a course with isFull true and isFullEnrollEnable false is ignored, with no
        // selection and no presenter call; a full course that allows full enrollment can still be
        // chosen.
        if (data.isFull() && !data.isFullEnrollEnable()) return;
        // The base class records the selection before the presenter is told about the course.
        super.onItemClick(data, v);
        presenter.chooseCourse(data);
    }

    @Override
    public RequestHandle createSearchTask(String keyword) {
        // A new search always starts at page 1 with the typed keyword.
        return presenter.loadCourses(keyword, studentId, 1, isSearching());
    }

    /**
     * lastItem is not used; the page number comes from the presenter, and list mode passes a null
     * keyword.
     */
    @Override
    public RequestHandle createLoadMoreTask(TXEEnrollCourseModelV2 lastItem) {
        // When searching, the next page comes from getNextSearchPage; otherwise it comes from
        // getNextListPage, so the two modes track their pages differently.
        if (isSearching())
            return presenter.loadCourses(getKeyword(), studentId, presenter.getNextSearchPage(), isSearching());
        else
            return presenter.loadCourses(null, studentId, presenter.getNextListPage(), isSearching());
    }

    @Override
    public String getSearchHint() {
        return getString(R.string.txe_enroll_choose_course_search_hint);
    }

    @Override
    public void setPresenter(TransferChooseCourseContract p) {
        presenter = p;
        // init runs as soon as the presenter is attached, before preInit passes it the roll-out
        // detail.
        presenter.init();
    }

    @Override
    public void showFailure(RequestResult result) {
        // The failure is shown through the result together with the transfer error text.
        result.showError(getString(R.string.txe_transfer_error_tips));
    }

    @Override
    public void hideLoading() {
        LoadingDialogs.dismiss();
    }

    @Override
    public void showLoading() {
        LoadingDialogs.show(this);
    }

    @Override
    public void showCourses(List<TXEEnrollCourseModelV2> list) {
        // Appends a page to the list, while showCourseList replaces the list's contents.
        appendItems(list);
    }


    @Override
    public void showCourseList(List<TXEEnrollCourseModelV2> list) {
        setItems(list);
    }

    @Override
    public void showRefreshError(long code, String msg) {
        // A failed first page.
        listView.showRefreshError(this, code, msg);
    }

    @Override
    public void showLoadMoreError(long code, String msg) {
        // A failed later page.
        listView.showLoadMoreError(this, code, msg);
    }

    @Override
    public void onCourseSelected(final TXEEnrollCourseModelV2 courseModelV2) {

        // Cancel only closes the dialog; confirm hands the course to the presenter, and the
        // sign-up page opens only when showRollOutDetail is called.
        ConfirmDialog.showTwoButtons(TXETransferChooseCourseActivity.this, null,
                getString(R.string.txe_transfer_supply_info_tips),
                getString(R.string.tx_cancel),
                new ConfirmDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClick(ConfirmDialog dialog) {
                        dialog.dismiss();
                    }
                }, getString(R.string.tx_confirm),
                new ConfirmDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClick(ConfirmDialog dialog) {
                        dialog.dismiss();
                        presenter.showRollOutDetail(courseModelV2);
                    }
                });
    }

    @Override
    public void showRollOutDetail(
            long studentId,
            long classId,
            int rollOutAmount,
            int rollOutNumber,
            boolean rollOutQuit,
            TXModelConst.ChargeMode chargeMode,
            List<TXETransferRollOutOrderModel> rollOutOrders,
            List<TXETransferRollOutLessonModel> rollOutLessons,
            TXEEnrollCourseModelV2 course) {
        // The sign-up page receives the lists and the chosen course directly as arguments; the
        // current course id is not passed on.
        TXETransferRollInSignUpActivity.start(
                this,
                studentId,
                classId,
                rollOutAmount,
                rollOutNumber,
                rollOutQuit,
                chargeMode,
                rollOutOrders,
                rollOutLessons,
                course
        );
    }

    @Override
    public void onTeachersClick(List<? extends TXTeacherModel> mainTeachers, List<? extends TXTeacherModel> assistantTeachers, View v) {
        // Builds a popup listing the main and assistant teachers, anchored to the tapped view with
        // 32dp, no x offset and a 15dp horizontal margin, with a 0.4 alpha background effect.
        TXETeachersView view = new TXETeachersView(this);
        view.showTeachers(mainTeachers, assistantTeachers);
        TeacherPopupWindow popupWindow = new TeacherPopupWindow();
        popupWindow.setContentView(view);//所需要显示的布局
        popupWindow.setOffsetX(0);
        popupWindow.setAnchor(v, DisplayUtils.dip2px(this, 32));
        popupWindow.setActivity(this);
        popupWindow.setAlpha(0.4f);//仅当 activity 不为null的时候 则设置背景特效
        popupWindow.setHorizontalMargin(DisplayUtils.dip2px(this, 15));
        popupWindow.show();
    }
}
