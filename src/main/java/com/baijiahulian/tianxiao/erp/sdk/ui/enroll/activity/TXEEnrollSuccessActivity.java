/*
 * Result screen after an enrollment that asks the server for the record's arrange status and picks
 * the primary button from the answer. onCreate reads the record id, adds the certificate button
 * and calls loadStatus. loadStatus cancels any pending request, shows a loading dialog and calls
 * fetchArrangeStatus, and its callback sets the tips and primary button from status. If the
 * schedule screen opened here returns RESULT_OK, this screen finishes. onDestroy cancels the
 * pending request and clears requestTag.
 */
package com.baijiahulian.tianxiao.erp.sdk.ui.enroll.activity;

import unnamed.RequestHandle;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.constants.TXErpModelConst;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEArrangeStatusModel;
import com.baijiahulian.tianxiao.erp.sdk.ui.courseschdule.TXCourseScheduleDetailActivity;
import com.baijiahulian.tianxiao.erp.sdk.ui.enroll.activity.schedule.TXEEnrollScheduleActivity;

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
public class TXEEnrollSuccessActivity extends BaseResultActivity {

    /**
     * Course service, taken in onCreate before loadStatus runs.
     */
    public SchedulePresenter service;
    /**
     * Handle of the status request in flight; loadStatus and onDestroy cancel it.
     */
    public RequestHandle pendingRequest;
    /**
     * Tag sent with each status request; cleared in onDestroy.
     */
    public Object requestTag = new Object();

    /**
     * -1 when the launching intent has no "intent.in.long.id" extra.
     */
    public long recordId;

    public static void start(CampusContext context, final long recordId) {
        Intent intent = new Intent(context.getAndroidContext(), TXEEnrollSuccessActivity.class);
        intent.putExtra("intent.in.long.id", recordId);
        CampusUtils.putCampusToIntent(intent, context);
        context.getAndroidContext().startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1001 is the request code that loadStatus passes to
        // TXEEnrollScheduleActivity.startForResult.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        service = CampusComponents.getInstance(this).getCourseService();
        recordId = getIntent().getLongExtra("intent.in.long.id", -1);

        initResultLayout();

        setTitle(R.string.txe_enroll_result);
        setResultText(getString(R.string.txe_enroll_success));

        setSecondaryButton(getString(R.string.txe_enroll_certificate), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TXEEnrollCertificateActivity.launchForScan(TXEEnrollSuccessActivity.this, TXErpModelConst.EnrollRecordStatus.STATUS_HAVE_COMPLETE, recordId, false);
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
        // Cancelling the earlier request first means at most one status callback at a time updates
        // the buttons.
        if (pendingRequest != null) {
            pendingRequest.cancel();
        }
        LoadingDialogs.show(this);
        pendingRequest = service.fetchArrangeStatus(requestTag, recordId, new ServiceDataRequester.ModelCallback<TXEArrangeStatusModel>() {
            @Override
            public void onModelResult(RequestResult rt, final TXEArrangeStatusModel arrangeStatus, Object context) {
                // Once the activity is no longer active, a late callback changes nothing, not even
                // the loading dialog.
                if (!isActive()) {
                    return;
                }
                LoadingDialogs.dismiss();
                if (0 == rt.code) {
                    // Statuses 1 and 2 show the same tip and button label. On click, 1 opens the
                    // schedule screen for a result, and 2 calls ManagerFacade.deleteRecord with
                    // the student id.
                    if (arrangeStatus.status == 1 || arrangeStatus.status == 2) {
                        setResultTips(getString(R.string.txe_enroll_schedule_tips));
                        setPrimaryButton(getString(R.string.txe_enroll_schedule), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (arrangeStatus.status == 1) {
                                    TXEEnrollScheduleActivity.startForResult(TXEEnrollSuccessActivity.this, arrangeStatus.classId, arrangeStatus.studentId, 1001, TXEEnrollSuccessActivity.this);
                                } else {
                                    ManagerFacade.deleteRecord(TXEEnrollSuccessActivity.this, arrangeStatus.studentId);
                                }
                            }
                        });
                    } else if (arrangeStatus.status == 3) {
                        // Status 3 offers the class's schedule detail instead.
                        setPrimaryButton(getString(R.string.txe_enroll_view_class), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                TXCourseScheduleDetailActivity.start(TXEEnrollSuccessActivity.this, arrangeStatus.classId);
                            }
                        });
                    } else {
                        // Any other status, such as 0, leaves only a button that closes this
                        // screen.
                        setPrimaryButton(getString(R.string.txe_enroll_continue), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                TXEEnrollSuccessActivity.this.finish();
                            }
                        });
                    }
                } else {
                    // When the request fails no error is shown; the primary button just closes the
                    // screen.
                    setPrimaryButton(getString(R.string.txe_enroll_continue), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            TXEEnrollSuccessActivity.this.finish();
                        }
                    });
                }
            }
        });
    }
}
