/*
 * Shows a student's quit-class records, or refund-fee records when no course is given. launch
 * packs four ids and the campus into the intent, and preInit reads the ids back, with 0 for any
 * that are missing, before creating the presenter. onRefresh passes those ids to the presenter,
 * whose results come back through showLoading, hideLoading, showRecords and showLoadError.
 * courseId > 0 picks quit-class mode for both the title and every cell; tapping a record opens the
 * quit-class success page.
 */
package com.baijiahulian.tianxiao.erp.sdk.ui.enroll.activity.quitclassrecord;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEEnrollQuitClassRecordModel;
import com.baijiahulian.tianxiao.erp.sdk.ui.enroll.activity.TXEEnrollQuitClassSuccessActivity;

import java.util.List;

import unnamed.BaseListActivity;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.CellHolder;
import unnamed.EnrollQuitRecordPresenter;
import unnamed.EnrollQuitRecordView;
import unnamed.LoadingDialogs;
import unnamed.QuitClassRecordHolder;
import unnamed.EnrollQuitRecordContract;

/**
 * 退班记录页面，同时处理退费记录
 */

public class TXEQuitClassRecordActivity extends BaseListActivity<TXEEnrollQuitClassRecordModel>
        implements EnrollQuitRecordView {

    /**
     * Keys written by launch and read by preInit; each carries a long, and a missing one reads
     * back as 0.
     */
    public static final String INTENT_IN_PURCHASE_ID = "intent.in.long.purchase.id";
    public static final String INTENT_IN_COURSE_ID = "intent.in.long.course.id";
    public static final String INTENT_IN_EXTRA_FEE_ID = "intent.in.long.extra.fee.id";
    public static final String INTENT_IN_USER_ID = "intent.in.long.user.id";

    public long purchaseId;
    public long courseId;
    public long extraFeeId;
    public long userId;
    public EnrollQuitRecordContract presenter;

    /**
     * Starts from the campus's Android context and also stores the campus in the intent through
     * CampusUtils.
     */
    public static void launch(CampusContext campus, long purchaseId, long courseId, long extraFeeId, long userId) {
        Intent intent = new Intent(campus.getAndroidContext(), TXEQuitClassRecordActivity.class);
        intent.putExtra(INTENT_IN_PURCHASE_ID, purchaseId);
        intent.putExtra(INTENT_IN_COURSE_ID, courseId);
        intent.putExtra(INTENT_IN_EXTRA_FEE_ID, extraFeeId);
        intent.putExtra(INTENT_IN_USER_ID, userId);
        CampusUtils.putCampusToIntent(intent, campus);
        campus.getAndroidContext().startActivity(intent);
    }

    @Override
    public void showLoadError(long code, String message) {
        // Hands the failure code and message to the list view's error display.
        listView.showError(this, code, message);
    }

    @Override
    public boolean isParamsValid() {
        // The layout is set here rather than in onCreate, and the method always returns true, so a
        // missing id is never rejected and stays 0.
        setContentView(R.layout.txe_activity_quit_class_record);
        return true;
    }

    @Override
    public void showRecords(List<TXEEnrollQuitClassRecordModel> snapshotModels) {
        listView.setAllData(snapshotModels);
    }

    @Override
    public void showLoading() {
        LoadingDialogs.show();
    }

    @Override
    public void hideLoading() {
        LoadingDialogs.dismiss(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDefaultBackButton();
        // A launch with courseId 0, such as one for an extra fee only, gets the refund-fee record
        // title instead of the quit-class one.
        setTitleText(getString(courseId > 0 ?
                R.string.txe_enroll_quit_class_record : R.string.txe_enroll_refund_fee_record));
    }

    @Override
    public CellHolder onCreateCell(int viewType) {
        // The same courseId > 0 test tells every cell which of the two record kinds it shows.
        return new QuitClassRecordHolder(courseId > 0);
    }

    @Override
    public void onDestroy() {
        // The presenter is destroyed before the base class tears down, so its work stops while the
        // list still exists.
        presenter.destroy();
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        // All four ids are passed as read, including zeros for those not supplied.
        presenter.loadQuitRecords(purchaseId, courseId, extraFeeId, userId);
    }

    @Override
    public void preInit() {
        super.preInit();
        // With no intent, all four ids keep their default of 0.
        if (getIntent() != null) {
            purchaseId = getIntent().getLongExtra(INTENT_IN_PURCHASE_ID, 0);
            courseId = getIntent().getLongExtra(INTENT_IN_COURSE_ID, 0);
            extraFeeId = getIntent().getLongExtra(INTENT_IN_EXTRA_FEE_ID, 0);
            userId = getIntent().getLongExtra(INTENT_IN_USER_ID, 0);
        }
        // The new instance is not kept here; the presenter field is set only through setPresenter,
        // which onRefresh and onDestroy depend on.
        new EnrollQuitRecordPresenter(this);
    }

    @Override
    public void onItemClick(TXEEnrollQuitClassRecordModel item, View view) {
        if (item == null) {
            return;
        }
        // Combines the tapped record's own signup and refund purchase ids with this page's course,
        // extra-fee and user ids.
        TXEEnrollQuitClassSuccessActivity.start(this, item.signupPurchaseId, item.refundPurchaseId, courseId, extraFeeId, userId);
    }

    @Override
    public void setPresenter(EnrollQuitRecordContract presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onLoadMore(TXEEnrollQuitClassRecordModel lastItem) {

    }
}
