/*
 * Confirms that a student was added and offers two next steps: enrolling that student, shown only
 * with permission 122, or adding another student. The student's id, name and mobile come in as
 * intent extras from launch. Adding another opens the editor for a result; when that editor saves,
 * it opens its own success page and returns RESULT_OK, so this page finishes instead of stacking.
 */
package com.baijiahulian.tianxiao.crm.sdk.ui.roster;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.baijiahulian.tianxiao.crm.sdk.R;

import unnamed.TXAccountManager;
import unnamed.BaseTitleActivity;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.EnrollLauncher;

/**
 * Description:新建学生成功页
 */
public class TXAddStudentSuccessActivity extends BaseTitleActivity {

    public long studentId;
    public String studentName;
    public String mobile;

    /**
     * The extra keys used here must match the ones read back in onCreate.
     */
    public static void launch(CampusContext campusContext, long studentId, String studentName, String mobile) {
        Intent intent = new Intent(campusContext.getAndroidContext(), TXAddStudentSuccessActivity.class);
        intent.putExtra("intent.studentId", studentId);
        intent.putExtra("intent.studentName", studentName);
        intent.putExtra("intent.mobile", mobile);
        CampusUtils.putContext(intent, campusContext);
        campusContext.getAndroidContext().startActivity(intent);
    }


    @Override
    public boolean isParamsValid() {
        // Inflates the layout before onCreate looks up its views.
        setContentView(R.layout.tx_activity_student_add_success);
        return true;
    }

    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDefaultBackButton();

        setCenterTitle(getString(R.string.txc_student_add_success_title));
        // A missing id reads as 0, and a missing name or mobile reads as null.
        studentId = getIntent().getLongExtra("intent.studentId", 0);
        studentName = getIntent().getStringExtra("intent.studentName");
        mobile = getIntent().getStringExtra("intent.mobile");

        ((TextView) findViewById(R.id.tx_activity_student_add_success_tip)).setText(String.format(getString(R.string.txc_student_add_success_tip), studentName));
        // The enrol button is hidden without permission 122, which is the same check the editor
        // uses before starting enrolment.
        if (TXAccountManager.getInstance().hasPermission(122L)) {
            findViewById(R.id.tx_activity_student_add_success_enroll).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.tx_activity_student_add_success_enroll).setVisibility(View.GONE);
        }

        findViewById(R.id.tx_activity_student_add_success_enroll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EnrollLauncher.startEnroll(TXAddStudentSuccessActivity.this, TXAddStudentSuccessActivity.this, studentName, mobile, studentId);
            }
        });
        findViewById(R.id.tx_activity_student_add_success_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 1001 is matched in onActivityResult below.
                TXAddEditStudentActivity.startAddForResult(TXAddStudentSuccessActivity.this, TXAddStudentSuccessActivity.this, 1001);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful add closes this page; backing out of the editor keeps it open.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            finish();
        }
    }
}
