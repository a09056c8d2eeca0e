/*
 * Shows the order entries carried in the passed model's otherPurchase list, each row with a quit
 * action. preInit reads the model and student id from the intent, falling back to an empty model,
 * and onRefresh loads the whole list at once with no paging. A row's quit action opens
 * TXEEnrollQuitClassActivity with request code 10001, and an OK result for it closes this screen.
 */
package com.baijiahulian.tianxiao.erp.sdk.ui.enroll.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEEnrollConfirmQuitClassModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEEnrollQuitClassOrderModel;

import unnamed.CellHolder;
import unnamed.BaseListActivity;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.EnrollQuitSuccessCell;
import unnamed.ItemCell;

public class TXEEnrollQuitClassListActivity extends BaseListActivity<TXEEnrollQuitClassOrderModel>
    implements EnrollQuitSuccessCell.QuitClickListener {

    private TXEEnrollConfirmQuitClassModel classModel;
    private long studentId;

    public static void launch(CampusContext ctx, long orderId, long userId, long studentId,
                              TXEEnrollConfirmQuitClassModel model) {
        Intent intent = new Intent(ctx.getAndroidContext(), TXEEnrollQuitClassListActivity.class);
        intent.putExtra("intent.in.long.course.id", orderId);
        intent.putExtra("intent.in.long.user.id", userId);
        intent.putExtra("intent.in.long.student.id", studentId);
        intent.putExtra("intent.in.model.data", model);
        CampusUtils.putCampusToIntent(intent, ctx);
        ctx.getAndroidContext().startActivity(intent);
    }

    @Override
    public int getListViewId() {
        return R.id.txe_activity_enroll_quit_class_lv;
    }

    @Override
    public boolean isParamsValid() {
        setContentView(R.layout.txe_activity_enroll_quit_class_list);
        return true;
    }

    @Override
    public void preInit() {
        if (getIntent() != null) {
            classModel = (TXEEnrollConfirmQuitClassModel) getIntent().
                    getSerializableExtra("intent.in.model.data");
            studentId = getIntent().getLongExtra("intent.in.long.student.id", 0L);
        }
        // An empty model keeps onRefresh from dereferencing null when the extra is missing.
        if (classModel == null) {
            classModel = new TXEEnrollConfirmQuitClassModel();
        }
    }

    @Override
    public CellHolder<TXEEnrollQuitClassOrderModel> onCreateCell(int offsetY) {
        // Each row cell gets this activity as its listener, so a tap reaches onQuitClick with that
        // row's order model.
        return new EnrollQuitSuccessCell(this, this);
    }

    @Override
    public void onQuitClick(TXEEnrollQuitClassOrderModel model) {
        // The request code 10001 matches the check in onActivityResult, so a successful quit there
        // also closes this list.
        TXEEnrollQuitClassActivity.launch(this, model.signupPurchaseId, model.courseId, 0L,
                model.userId, studentId, 10001, this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDefaultBackButton();
        setTitleText(getString(R.string.txe_enroll_quit_class_list_title));
        // The finish button closes the screen without any result.
        findViewById(R.id.txe_activity_enroll_quit_class_finish_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other result or request code is ignored and the list stays open.
        if (RESULT_OK == resultCode && 10001 == requestCode) {
            finish();
        }
    }

    @Override
    public void onRefresh() {
        // The whole list is replaced from the model each refresh; onLoadMore does nothing, so no
        // further pages are fetched.
        listView.setAllData(classModel.otherPurchase);
    }

    @Override
    public void onLoadMore(TXEEnrollQuitClassOrderModel model) {

    }
}
