/*
 * Result screen after a transfer enrollment, with the same load-and-choose flow as the plain
 * enrollment result screen. onCreate reads the record id, links the secondary button to the
 * transfer detail's signup purchase and calls loadStatus, which cancels any earlier request, shows
 * a loading dialog and fetches the arrange status. Status 1 or 2 shows the scheduling tip and
 * button. Any other successful status shows the view-class button, and a failure goes to
 * rt.handleError with no primary button set. A RESULT_OK from the schedule screen opened with
 * request code 1001 finishes this screen.
 */
package com.baijiahulian.tianxiao.erp.sdk.ui.enroll.activity;

import unnamed.RequestHandle;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEArrangeStatusModel;
import com.baijiahulian.tianxiao.erp.sdk.ui.courseschdule.TXCourseScheduleDetailActivity;
import com.baijiahulian.tianxiao.erp.sdk.ui.enroll.activity.schedule.TXEEnrollScheduleActivity;
import com.baijiahulian.tianxiao.erp.sdk.ui.transfer.detail.TXETransferDetailActivity;

import unnamed.RequestResult;
import unnamed.BaseResultActivity;
import unnamed.CampusComponents;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.SchedulePresenter;
import unnamed.LoadingDialogs;
import unnamed.ManagerFacade;
import unnamed.ServiceDataRequester;

/**
 * 报名成功
 */
public class TXEEnrollTransferSuccessActivity extends BaseResultActivity {

    public SchedulePresenter service;
    public RequestHandle pendingRequest;
    /**
     * Passed with each status request and set to null in onDestroy.
     */
    public Object requestTag = new Object();

    /**
     * -1 when the intent has no "intent.in.long.id" extra.
     */
    public long recordId;

    public static void start(CampusContext context, final long recordId) {
        Intent intent = new Intent(context.getAndroidContext(), TXEEnrollTransferSuccessActivity.class);
        intent.putExtra("intent.in.long.id", recordId);
        CampusUtils.putCampusToIntent(intent, context);
        context.getAndroidContext().startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1001 matches the request code used in the status 1 branch of loadStatus.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        recordId = getIntent().getLongExtra("intent.in.long.id", -1);
        service = CampusComponents.getInstance(this).getCourseService();

        initResultLayout();

        setTitle(R.string.txe_enroll_transfer_result);
        setResultText(getString(R.string.txe_transfer_detail_sign_up_success));
        setSecondaryButton(getString(R.string.txe_enroll_certificate), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The certificate button opens the transfer detail for this record instead of the
                // enrollment certificate.
                TXETransferDetailActivity.startWithSignupPurchase(TXEEnrollTransferSuccessActivity.this, recordId);
            }
        });
        loadStatus();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (pendingRequest != null) {
            pendingRequest.cancel();
            pendingRequest = null;
        }
        requestTag = null;
    }

    public final void loadStatus() {
        // Cancel any earlier request so that only the newest status reply updates the screen.
        if (pendingRequest != null) {
            pendingRequest.cancel();
        }
        LoadingDialogs.show(this);
        pendingRequest = service.fetchArrangeStatus(requestTag, recordId, new ServiceDataRequester.ModelCallback<TXEArrangeStatusModel>() {
            @Override
            public void onModelResult(RequestResult rt, final TXEArrangeStatusModel arrangeStatus, Object context) {
                // A callback that arrives after the activity is no longer active is ignored,
                // including the dialog dismissal.
                if (!isActive()) {
                    return;
                }
                LoadingDialogs.dismiss();
                if (0 == rt.code) {
                    // Status 1 opens the schedule screen for a result. Status 2 passes the student
                    // id to ManagerFacade.deleteRecord.
                    if (arrangeStatus.status == 1 || arrangeStatus.status == 2) {
                        setResultTips(getString(R.string.txe_enroll_schedule_tips));
                        setPrimaryButton(getString(R.string.txe_enroll_schedule), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (arrangeStatus.status == 1) {
                                    TXEEnrollScheduleActivity.startForResult(TXEEnrollTransferSuccessActivity.this, arrangeStatus.classId, arrangeStatus.studentId, 1001, TXEEnrollTransferSuccessActivity.this);
                                } else {
                                    ManagerFacade.deleteRecord(TXEEnrollTransferSuccessActivity.this, arrangeStatus.studentId);
                                }
                            }
                        });
                    } else {
                        // Every successful status other than 1 and 2, including 3 and 0, leads to
                        // the class schedule detail.
                        setPrimaryButton(getString(R.string.txe_enroll_view_class), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                TXCourseScheduleDetailActivity.start(TXEEnrollTransferSuccessActivity.this, arrangeStatus.classId);
                            }
                        });
                    }
                } else {
                    // On failure the error is left to the result object, and no primary button is
                    // added.
                    rt.handleError();
                }
            }
        });
    }
}
