/*
 * Result screen shown after a class is scheduled. start stores the class id under the key
 * "inttent.in.long.class.id" along with the campus, and onCreate reads it back, with -1 if it is
 * missing. The primary button opens that class's schedule detail, and the secondary button calls
 * ManagerFacade.updateStatus.
 */
package com.baijiahulian.tianxiao.erp.sdk.ui.enroll.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.ui.courseschdule.TXCourseScheduleDetailActivity;

import unnamed.BaseResultActivity;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.ManagerFacade;

/**
 * 排课成功
 */
public class TXEEnrollScheduleSuccessActivity extends BaseResultActivity {

    public static void start(CampusContext context, final long classId) {
        Intent intent = new Intent(context.getAndroidContext(), TXEEnrollScheduleSuccessActivity.class);
        intent.putExtra("inttent.in.long.class.id", classId);
        CampusUtils.putCampusToIntent(intent, context);
        context.getAndroidContext().startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This key has to match the one written in start exactly, spelling included, or the id
        // falls back to -1.
        final long classId = getIntent().getLongExtra("inttent.in.long.class.id", -1);

        initResultLayout();

        setTitle(R.string.txe_enroll_schedule_result);
        setResultText(getString(R.string.txe_enroll_schedule_success));
        setPrimaryButton(getString(R.string.txe_enroll_view_class), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TXCourseScheduleDetailActivity.start(TXEEnrollScheduleSuccessActivity.this, classId);
            }
        });
        setSecondaryButton(getString(R.string.txe_enroll_return_home), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ManagerFacade.updateStatus(TXEEnrollScheduleSuccessActivity.this, null, false);
            }
        });
    }

}
