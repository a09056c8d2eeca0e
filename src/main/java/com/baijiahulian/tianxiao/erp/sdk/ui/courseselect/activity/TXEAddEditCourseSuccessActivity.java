/*
 * Confirmation screen shown after a course is added or edited, driven by the TXCourseSaveModel and
 * add flag that launchSuccess puts in the intent. onCreate finishes at once if the model is
 * missing. Otherwise it picks tip texts from the add flag and course type, shows either the
 * timetable button or the hint, and embeds a share panel filled from the model. onClick sends each
 * button to a preview, a QR code screen, a fresh add flow or the schedule detail of the saved
 * course.
 */
package com.baijiahulian.tianxiao.erp.sdk.ui.courseselect.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.constants.TXErpModelConst;
import com.baijiahulian.tianxiao.erp.sdk.model.TXCourseSaveModel;
import com.baijiahulian.tianxiao.erp.sdk.ui.courseselect.activity.TXEAddEditCourseActivity;
import com.baijiahulian.tianxiao.erp.sdk.ui.courseschdule.TXCourseScheduleDetailActivity;
import com.baijiahulian.tianxiao.ui.share.TXSharePlatform;
import com.baijiahulian.tianxiao.ui.webview.TXWebViewFragment;

import unnamed.TXAccountManager;
import unnamed.BaseTitleActivity;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.ErrorInfo;
import unnamed.ShareContent;
import unnamed.ShareFragment;
import unnamed.ToastUtil;

public class TXEAddEditCourseSuccessActivity extends BaseTitleActivity implements View.OnClickListener {

    private TXCourseSaveModel saveModel;

    private TextView timetableView;
    private boolean isAdd;

    /**
     * Started through the campus context's Android context rather than for a result, so nothing is
     * returned to the launcher.
     */
    public static void launchSuccess(CampusContext context, TXCourseSaveModel saveModel, boolean isAdd) {
        Intent intent = new Intent(context.getAndroidContext(), TXEAddEditCourseSuccessActivity.class);
        intent.putExtra("intent.model.course.save", saveModel);
        intent.putExtra("intent.bool.is.add", isAdd);
        CampusUtils.putCampusToIntent(intent, context);

        context.getAndroidContext().startActivity(intent);
    }

    @Override
    public boolean isParamsValid() {
        setContentView(R.layout.tx_activity_course_success);

        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A null intent or a missing model extra both leave saveModel null and finish the screen
        // below.
        if (getIntent() != null) {
            saveModel = (TXCourseSaveModel) getIntent().getSerializableExtra("intent.model.course.save");
        }

        if (saveModel == null) {
            finish();
            return;
        }
        // 是否是新建课程
        isAdd = getIntent().getBooleanExtra("intent.bool.is.add", true);

        setupTitle();

        TextView tip = (TextView) findViewById(R.id.tx_add_course_class_success_tip);
        // An added 1v1 course gets the 1v1 tip, an added course of any other type gets the
        // multi-student tip, and every edit gets the single edit tip whatever the type.
        if (isAdd) {
            if (saveModel.courseType == TXErpModelConst.OrgCourseType.OneVOne) {
                tip.setText(R.string.tx_add_course_success_1v1_tip);
            } else {
                tip.setText(R.string.tx_add_course_success_multitude_tip);
            }
        } else {
            tip.setText(R.string.tx_edit_course_success_tip);
        }

        TextView tipHint = (TextView) findViewById(R.id.tx_add_course_class_success_hint);
        if (saveModel.courseType == TXErpModelConst.OrgCourseType.OneVOne) {
            tipHint.setText(R.string.txe_course_success_1v1_hint);
        } else {
            tipHint.setText(R.string.txe_course_success_multitude_hint);
        }

        findViewById(R.id.tx_add_course_class_success_preview).setOnClickListener(this);
        findViewById(R.id.tx_add_course_class_success_QRCode).setOnClickListener(this);
        findViewById(R.id.tx_add_course_class_success_toAdd).setOnClickListener(this);

        timetableView = (TextView) findViewById(R.id.tx_add_course_class_success_timetable);
        // The timetable button appears only when all three checks pass, and it then replaces the
        // hint; in every other case the hint shows and the button stays hidden.
        if (saveModel.courseType != TXErpModelConst.OrgCourseType.OneVOne && TXAccountManager.getInstance().hasPermission(120L) && saveModel.showArrangeCourse != 0) {
            timetableView.setVisibility(View.VISIBLE);
            tipHint.setVisibility(View.GONE);
            timetableView.setOnClickListener(this);
        } else {
            timetableView.setVisibility(View.GONE);
            tipHint.setVisibility(View.VISIBLE);
        }

        ShareContent shareContent = new ShareContent();
        String campusName = getCampusName();
        // The share text is formatted with the campus name first and the course name second.
        shareContent.content = getString(R.string.tx_course_success_share_content, campusName,
                saveModel.courseName);
        shareContent.imageUrl = saveModel.coverUrl;
        shareContent.title = saveModel.courseName;
        shareContent.webUrl = saveModel.courseUrl;
        shareContent.url = saveModel.courseUrl;
        shareContent.linkUrl = saveModel.courseUrl;
        shareContent.webUrl = saveModel.courseUrl;
        // The share panel is placed into fl_container, and each share result is reported with a
        // toast of the error info message.
        ShareFragment.show(this, getSupportFragmentManager(), R.id.fl_container, shareContent).setShareListener(new ShareFragment.ShareListener() {
            @Override
            public void onShareResult(TXSharePlatform platform, ErrorInfo errorInfo) {
                ToastUtil.showShortText(errorInfo.message);
            }

            @Override
            public void onClick() {

            }
        });

    }

    public final void setupTitle() {
        setBackTitle(getString(R.string.tx_course_success_title));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tx_add_course_class_success_preview) {
            TXWebViewFragment.launch(TXEAddEditCourseSuccessActivity.this, saveModel.courseUrl);
        } else if (v.getId() == R.id.tx_add_course_class_success_QRCode) {
            TXECourseQrCodeActivity.start(this, saveModel.courseUrl, saveModel.courseName, saveModel.coverUrl);
        } else if (v.getId() == R.id.tx_add_course_class_success_toAdd) {
            // Finishes this page so it is not left beneath the new add screen.
            TXEAddEditCourseActivity.startAdd(TXEAddEditCourseSuccessActivity.this);
            finish();
        } else if (v.getId() == R.id.tx_add_course_class_success_timetable) {
            TXCourseScheduleDetailActivity.start(this, saveModel.courseId);
        }
    }

}
