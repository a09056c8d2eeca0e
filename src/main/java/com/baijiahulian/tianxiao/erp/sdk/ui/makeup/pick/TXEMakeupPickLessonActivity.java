/*
 * Lists the lessons a student's makeup can move into and passes the chosen one on for
 * confirmation. preInit reads the origin lesson and operate type and creates MakeupPickPresenter,
 * which registers itself through setPresenter; onRefresh asks it to load, and it answers with
 * setLessons or showLoadError. Tapping a row opens the confirm screen with the origin lesson and
 * the tapped lesson. An OK result from that screen is passed back unchanged to this screen's
 * caller, and this screen finishes. A row's conflict control opens a dialog listing the clashing
 * lessons.
 */
package com.baijiahulian.tianxiao.erp.sdk.ui.makeup.pick;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEMakeupDetailModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEMakeupPickLessonModel;
import com.baijiahulian.tianxiao.erp.sdk.ui.makeup.confirm.TXEMakeupConfirmActivity;

import java.util.List;

import unnamed.RequestResult;
import unnamed.BaseListActivity;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.CellHolder;
import unnamed.MakeupPickContract;
import unnamed.LessonConflictView;
import unnamed.MakeupPickLessonCell;
import unnamed.MakeupPickPresenter;
import unnamed.MakeupPickView;

/**
 * Picks the lesson a student's makeup is arranged into: the lessons the presenter finds (all
 * teachers and courses, the coming week, with the student's clashing lessons) are listed; a tap
 * goes on to the confirm screen, whose result (the picked lesson under "intent.data") is handed
 * back to the caller.
 */
public class TXEMakeupPickLessonActivity extends BaseListActivity<TXEMakeupPickLessonModel>
        implements MakeupPickView, MakeupPickLessonCell.ConflictListener {

    /**
     * These keys are private, so only start writes the extras that preInit reads.
     */
    private static final String INTENT_IN_STUDENT_USER_ID = "intent.in.student.user.id";
    private static final String INTENT_IN_ORIGIN_LESSON = "intent.in.origin.lesson";
    private static final String INTENT_IN_OPERATE_TYPE = "intent.in.operate.type";
    /**
     * Marks results from the confirm screen in onActivityResult.
     */
    private static final int REQUEST_CODE_CONFIRM = 1001;

    private MakeupPickPresenter presenter;
    /**
     * Null when the extra is missing; rows can then be listed but taps do nothing.
     */
    private TXEMakeupDetailModel originLesson;
    private int operateType;

    /**
     * @param operateType 1 arrange, 6 re-arrange; passed on to the confirm screen
     */
    public static void start(Activity activity, CampusContext txContext, long studentUserId,
                             TXEMakeupDetailModel originLesson, int operateType, int requestCode) {
        Intent intent = new Intent(activity, TXEMakeupPickLessonActivity.class);
        CampusUtils.putCampusToIntent(intent, txContext);
        intent.putExtra(INTENT_IN_STUDENT_USER_ID, studentUserId);
        // Sent as a Serializable extra and read back with getSerializableExtra in preInit.
        intent.putExtra(INTENT_IN_ORIGIN_LESSON, originLesson);
        intent.putExtra(INTENT_IN_OPERATE_TYPE, operateType);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void preInit() {
        originLesson = (TXEMakeupDetailModel) getIntent().getSerializableExtra(INTENT_IN_ORIGIN_LESSON);
        // Falls back to 1 (arrange) when the caller gave no operate type.
        operateType = getIntent().getIntExtra(INTENT_IN_OPERATE_TYPE, 1);
        // A missing student id reads as 0 and is still passed to the presenter.
        new MakeupPickPresenter(this, getCampusId(), getIntent().getLongExtra(INTENT_IN_STUDENT_USER_ID, 0));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBackTitle(getString(R.string.txe_makeup_arrange));
    }

    @Override
    public void setPresenter(MakeupPickContract presenter) {
        // The cast accepts only MakeupPickPresenter; any other contract implementation throws
        // ClassCastException here.
        this.presenter = (MakeupPickPresenter) presenter;
    }

    @Override
    public CellHolder<TXEMakeupPickLessonModel> onCreateCell(int viewType) {
        // Every row uses the same cell type, with this activity as its conflict listener.
        return new MakeupPickLessonCell(null, this);
    }

    @Override
    public void onRefresh() {
        presenter.loadLessons();
    }

    @Override
    public boolean isLoadMoreEnabled() {
        // Paging is off because setLessons receives the whole range at once.
        return false;
    }

    @Override
    public void onLoadMore(TXEMakeupPickLessonModel lastData) {
        // the lessons of the range come in one list
    }

    @Override
    public void setLessons(List<? extends TXEMakeupPickLessonModel> lessons) {
        // Replaces the list contents, so a refresh never duplicates rows.
        listView.setAllData(lessons);
    }

    @Override
    public void showLoadError(RequestResult response) {
        listView.showRefreshError(this, response.code, response.message);
    }

    @Override
    public CampusContext getTxContext() {
        // The activity itself serves as the campus context.
        return this;
    }

    @Override
    public void onItemClick(TXEMakeupPickLessonModel data, View anchor) {
        // Without a tapped lesson or an origin lesson there is nothing to confirm, so the tap is
        // ignored.
        if (data == null || originLesson == null) {
            return;
        }
        TXEMakeupConfirmActivity.Launcher.startFromActivity(this, this, operateType, originLesson, data, REQUEST_CODE_CONFIRM);
    }

    @Override
    public void onConflictClick(View v, TXEMakeupPickLessonModel model) {
        // The clashing lessons go into a custom view shown inside a plain alert dialog.
        LessonConflictView conflictView = new LessonConflictView(this);
        conflictView.showConflictLessons(model.conflictLessons);
        new AlertDialog.Builder(this)
                .setTitle(R.string.txe_makeup_conflict_hint)
                .setView(conflictView)
                .setPositiveButton(R.string.tx_confirm, null)
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result closes this screen; a cancelled confirmation leaves the list open for
        // another pick.
        if (requestCode == REQUEST_CODE_CONFIRM && resultCode == RESULT_OK) {
            // The confirm screen's data intent is forwarded unchanged, so the caller reads the
            // picked lesson from it.
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter may be null if it never registered, so destroy is guarded.
        if (presenter != null) {
            presenter.destroy();
        }
    }
}
