/*
 * Shows one class-transfer order: the student, the course left and the course joined, and the
 * refund or extra payment. It also shows the custom fields and the remark with its pictures.
 * onCreate hides the optional sections, creates the presenter and asks it to load by the three ids
 * from the intent. The presenter then fills the screen through the TransferDetailView methods.
 * showCustomFields stores what the "other info" row needs and makes the row visible; pictures is
 * the list the grid adapter reads.
 */
package com.baijiahulian.tianxiao.erp.sdk.ui.transfer.detail;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baijiahulian.common.image.CommonImageView;
import com.baijiahulian.common.image.ImageLoader;
import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEEnrollBakUpModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEEnrollBakupPicModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXETransferCourseInfoModel;
import com.baijiahulian.tianxiao.erp.sdk.ui.enroll.activity.TXEEnrollFieldsActivity;
import com.baijiahulian.tianxiao.model.TXCustomFieldsModel;
import com.baijiahulian.tianxiao.style.TXMoneyView;
import com.baijiahulian.tianxiao.views.TXGridView;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseTitleActivity;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.DateFormatter;
import unnamed.ImageHelper;
import unnamed.JsonUtils;
import unnamed.LoadingDialogs;
import unnamed.TransferDetailContract;
import unnamed.TransferDetailPresenter;
import unnamed.TransferDetailView;

/**
 * 转班详情: the student, the course transferred out of and into, and the refund or extra payment,
 * with the order's custom fields and its remark/pictures.
 */
public class TXETransferDetailActivity extends BaseTitleActivity implements TransferDetailView {

    /**
     * Intent keys read back in onCreate; each missing id is read as 0.
     */
    private static final String KEY_TRANSFER_NUMBER = "intent.in.long.transfer.class.number";
    private static final String KEY_OUT_PURCHASE_ID = "intent.in.long.out.signup.purchase.id";
    private static final String KEY_IN_PURCHASE_ID = "intent.in.long.in.signup.purchase.id";

    public TransferDetailContract presenter;
    /**
     * Null until showCustomFields runs; until then the "other info" row does nothing when tapped.
     */
    public List<TXCustomFieldsModel.Field> customFields;
    public long orderId;
    public boolean financeLock;
    public long financeLockDate;
    /**
     * Backing list of the remark grid; showEnrollBackup replaces its contents and then notifies
     * the adapter.
     */
    public final List<TXEEnrollBakupPicModel> pictures = new ArrayList<>();

    /** From a transfer record: the transfer's number and the order it moved out of. */
    public static void startForTransfer(CampusContext context, long transferClassNumber, long outSignupPurchaseId) {
        // The in-order id is sent as 0.
        start(context, transferClassNumber, outSignupPurchaseId, 0);
    }

    /** From a finished transfer: the order it moved into. */
    public static void startWithSignupPurchase(CampusContext context, long inSignupPurchaseId) {
        // The transfer number and the out-order id are sent as 0.
        start(context, 0, 0, inSignupPurchaseId);
    }

    public static void start(CampusContext context, long transferClassNumber, long outSignupPurchaseId, long inSignupPurchaseId) {
        Intent intent = new Intent(context.getAndroidContext(), TXETransferDetailActivity.class);
        intent.putExtra(KEY_TRANSFER_NUMBER, transferClassNumber);
        intent.putExtra(KEY_OUT_PURCHASE_ID, outSignupPurchaseId);
        intent.putExtra(KEY_IN_PURCHASE_ID, inSignupPurchaseId);
        CampusUtils.putCampusToIntent(intent, context);
        context.getAndroidContext().startActivity(intent);
    }

    @Override
    public boolean isParamsValid() {
        DataBindingUtil.setContentView(this, R.layout.txe_activity_transfer_detail);
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDefaultBackButton();
        setTitleText(getString(R.string.txe_transfer_detail_title));
        // Hidden until showCustomFields makes it visible.
        findViewById(R.id.layout_other_info).setVisibility(View.GONE);
        findViewById(R.id.layout_other_info).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (customFields != null) {
                    // Opens the custom fields of orderId as JSON, with the finance-lock state the
                    // presenter gave.
                    TXEEnrollFieldsActivity.start(TXETransferDetailActivity.this, orderId, JsonUtils.toJson(customFields),
                            financeLock, financeLockDate, 2001, TXETransferDetailActivity.this);
                }
            }
        });
        ((TXGridView) findViewById(R.id.gv_remark_img)).setAdapter(new PictureAdapter());
        // Both money sections start hidden; the presenter shows the one that applies.
        hidePayInfo();
        hideRefundInfo();
        // The next line needs presenter to be set, and only setPresenter assigns it here.
        new TransferDetailPresenter(this);
        presenter.loadTransferDetail(getIntent().getLongExtra(KEY_TRANSFER_NUMBER, 0),
                getIntent().getLongExtra(KEY_OUT_PURCHASE_ID, 0),
                getIntent().getLongExtra(KEY_IN_PURCHASE_ID, 0));
    }

    @Override
    public void onDestroy() {
        // May be null if onCreate returned before the presenter was created.
        if (presenter != null) {
            presenter.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void setPresenter(TransferDetailContract presenter) {
        this.presenter = presenter;
    }

    @Override
    public CampusContext getTxContext() {
        return this;
    }

    @Override
    public void showLoading() {
        LoadingDialogs.show(this);
    }

    @Override
    public void hideLoading() {
        LoadingDialogs.dismiss();
    }

    @Override
    public void setSignupPurchaseId(long signupPurchaseId) {
        // The id is placed into the number label's string resource.
        setText(R.id.tv_number, getString(R.string.txe_transfer_detail_number, String.valueOf(signupPurchaseId)));
    }

    @Override
    public void showStudentInfo(String name, String mobile) {
        setText(R.id.tv_student_name, name);
        setText(R.id.tv_student_mobile, mobile);
    }

    @Override
    public void showTransferOutCourse(TXETransferCourseInfoModel data) {
        setText(R.id.tv_out_course_name, data.orgCourseName);
        setMoney(R.id.mv_out_origin_price, data.originPrice);
        setMoney(R.id.mv_out_pay_price, data.studentPayPrice);
        // In the out section, the rolled-out row shows the class's left count and money, and the
        // left-lesson row shows the transfer lesson count and money.
        setText(R.id.tv_out_roll_out_count, String.valueOf(data.classLeftCount));
        setMoney(R.id.mv_out_roll_out_money, data.classLeftMoney);
        setText(R.id.tv_out_left_lesson_title, getString(R.string.txe_transfer_detail_finished_lessons));
        setText(R.id.tv_out_left_lesson_count, String.valueOf(data.transferLessonCount));
        setMoney(R.id.mv_out_left_money, data.transferClassMoney);
        // A null transfer time leaves the field empty.
        setText(R.id.tv_out_roll_out_time, data.transferTime == null ? "" : data.transferTime.formatDateTime());
    }

    @Override
    public void showTransferInCourse(TXETransferCourseInfoModel data) {
        setText(R.id.tv_in_course_name, data.orgCourseName);
        setMoney(R.id.mv_in_origin_price, data.originPrice);
        setMoney(R.id.mv_in_pay_price, data.payPrice);
        setText(R.id.tv_in_count, String.valueOf(data.count));
        setMoney(R.id.mv_in_total, data.totalPrice);
        setMoney(R.id.mv_in_preferential, data.preferential);
        setMoney(R.id.mv_in_deduction_amount, data.couponDeductionAmount);
        // The in section reuses the left-lesson row, with a different title and the course's
        // lesson count and student payment.
        setText(R.id.tv_in_left_lesson_title, getString(R.string.txe_transfer_detail_lessons));
        setText(R.id.tv_in_left_lesson_count, String.valueOf(data.lessonCount));
        setMoney(R.id.mv_in_left_money, data.studentPayPrice);
    }

    @Override
    public void showRefundInfo(double amount, String way, DateFormatter createdAt) {
        // Made visible each time, since onCreate hid it.
        findViewById(R.id.ll_refund_info).setVisibility(View.VISIBLE);
        setMoney(R.id.mv_refund_money, amount);
        setText(R.id.tv_refund_type, way);
        setText(R.id.tv_refund_time, createdAt == null ? "" : createdAt.formatDateTime());
    }

    @Override
    public void hideRefundInfo() {
        findViewById(R.id.ll_refund_info).setVisibility(View.GONE);
    }

    @Override
    public void showPayInfo(double amount, String way, DateFormatter createdAt) {
        // Same layout as the refund section, for a payment made on the transfer.
        findViewById(R.id.ll_pay_info).setVisibility(View.VISIBLE);
        setMoney(R.id.mv_pay_money, amount);
        setText(R.id.tv_pay_type, way);
        setText(R.id.tv_pay_time, createdAt == null ? "" : createdAt.formatDateTime());
    }

    @Override
    public void hidePayInfo() {
        findViewById(R.id.ll_pay_info).setVisibility(View.GONE);
    }

    @Override
    public void showEnrollBackup(TXEEnrollBakUpModel data) {
        setText(R.id.tv_remark_content, data.remark);
        // Cleared first, so a second call replaces the pictures instead of adding to them; a null
        // list leaves the grid empty.
        pictures.clear();
        if (data.list != null) {
            pictures.addAll(data.list);
        }
        ((BaseAdapter) ((TXGridView) findViewById(R.id.gv_remark_img)).getAdapter()).notifyDataSetChanged();
    }

    @Override
    public void showCustomFields(long orderId, List<TXCustomFieldsModel.Field> fieldList, boolean financeLock, long financeLockDate) {
        this.orderId = orderId;
        this.customFields = fieldList;
        this.financeLock = financeLock;
        this.financeLockDate = financeLockDate;
        // Only now does tapping the row open the fields screen.
        findViewById(R.id.layout_other_info).setVisibility(View.VISIBLE);
    }

    /**
     * Assumes the id belongs to a TextView; setMoney assumes a TXMoneyView.
     */
    public void setText(int id, String text) {
        ((TextView) findViewById(id)).setText(text);
    }

    public void setMoney(int id, double money) {
        ((TXMoneyView) findViewById(id)).setMoney(money);
    }

    private class PictureAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return pictures.size();
        }

        @Override
        public Object getItem(int position) {
            return pictures.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses the recycled view when it is an image view; otherwise a new one is made.
            CommonImageView imageView = convertView instanceof CommonImageView ? (CommonImageView) convertView : new CommonImageView(parent.getContext());
            // 72 dp in pixels; at a density of 2.0 this gives a 144 by 144 px square.
            int size = (int) (72 * parent.getResources().getDisplayMetrics().density);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(size, size));
            // Loads the picture's url, with a placeholder shown while it loads.
            ImageLoader.displayImage(pictures.get(position).url, imageView, ImageHelper.createPlaceholderOptions());
            return imageView;
        }
    }
}
