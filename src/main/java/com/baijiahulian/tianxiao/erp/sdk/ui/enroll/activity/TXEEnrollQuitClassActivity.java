/*
 * Runs the refund screen for one enrolment, in one of two modes: a course quit that refunds a
 * typed amount, or an extra-fee refund that refunds a chosen count at a unit price. onCreate reads
 * the intent, loads refund info from the enrolment service, fills the form and caps the inputs
 * with the loaded limits. The confirm button shows a dialog. A course quit is first checked for an
 * unfinished transfer; then submitQuit posts the refund with the remark and attachments gathered
 * from the backup screen. On success it posts refresh events, opens a follow-up screen and
 * finishes with RESULT_OK.
 */
package com.baijiahulian.tianxiao.erp.sdk.ui.enroll.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baijiahulian.common.event.EventUtils;
import com.baijiahulian.tianxiao.constants.TXModelConst;
import com.baijiahulian.tianxiao.constants.TXModelConst;
import com.baijiahulian.tianxiao.constants.TXModelConst;
import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.constants.TXErpModelConst;
import com.baijiahulian.tianxiao.erp.sdk.constants.TXErpModelConst;
import com.baijiahulian.tianxiao.erp.sdk.constants.TXErpModelConst;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEEnrollBakupPicModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEEnrollConfirmQuitClassModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEEnrollQuitClassCourseModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEEnrollQuitClassInfoModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEEnrollRefundExtraFeeModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXETransferCheckModel;
import com.baijiahulian.tianxiao.style.TXMoneyView;
import com.baijiahulian.tianxiao.views.TXFakeSwitchButton;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import unnamed.RequestResult;
import unnamed.BaseTitleActivity;
import unnamed.CampusComponents;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.ConfirmDialog;
import unnamed.EnrollApi;
import unnamed.DurationFormatter;
import unnamed.JsonUtils;
import unnamed.LoadingDialogs;
import unnamed.LogUtils;
import unnamed.MoneyFormatter;
import unnamed.QuitClassEvent;
import unnamed.RefreshOrderEvent;
import unnamed.ServiceDataRequester;
import unnamed.ToastUtil;
import unnamed.TransferRequestManager;
import android.databinding.DataBindingUtil;
import unnamed.TxeActivityEnrollQuitClassBinding;

public class TXEEnrollQuitClassActivity extends BaseTitleActivity {
    public static final String TAG = TXEEnrollQuitClassActivity.class.getSimpleName();

    /// 变量
    public Object lock = new Object();

    //数据
    public long signupPurchaseId;
    /**
     * Read from the intent in initData. It also decides the mode together with extraFeeId.
     */
    public long courseId;
    /**
     * A value above zero switches the screen to extra-fee refund mode, even when courseId is also
     * set.
     */
    public long extraFeeId;
    /**
     * Starts as the intent value and is replaced by the userId in the loaded info model before any
     * submit.
     */
    public long userId;
    public long studentId;
    /**
     * True only for a course quit: courseId > 0 and extraFeeId <= 0. Both request choices, the
     * title, the input checks and binding.setFlag follow it.
     */
    public boolean isQuitClass;
    /**
     * Upper bound for the typed refund amount. It is set from the info response and read by the
     * money watcher to clamp input and compute the remaining amount.
     */
    public double canRefundMoney;
    /**
     * Upper bound for the refund count in fee mode. The count watcher and the add button clamp to
     * it.
     */
    public int leftFeeCount;
    /**
     * Unit price of the extra fee. On confirm the refund amount is originPrice times the chosen
     * count.
     */
    public double originPrice;
    /**
     * Attachments returned by the backup screen. It is refilled in place in onActivityResult and
     * joined into comma lists by buildStorageIds and buildPicUrls.
     */
    public List<TXEEnrollBakupPicModel> bakupPicList = new ArrayList<>();
    /**
     * Remark text returned by the backup screen, sent with either submit request. It stays null
     * until that screen returns RESULT_OK.
     */
    public String remark;

    /**
     * Sent as refundType.getValue() on submit. initData sets it to STUDENT_ACCOUT, and the switch
     * listener and the info response change it.
     */
    public TXErpModelConst.EnrollRefundType refundType;

    /// view
    public TxeActivityEnrollQuitClassBinding binding;

    //服务
    public EnrollApi enrollApi;
    /**
     * Only used by checkTransferAndRefund to look up an unfinished transfer before a course quit.
     */
    public TransferRequestManager transferApi;

    //跳转方法
    public static void launch(Activity activity, long signupPurchaseId, long courseId, long extraFeeId, long userId, long studentId, int requestCode, CampusContext campusContext) {
        // The extra keys here must match the ones initData reads. Missing longs fall back to 0
        // there, which selects fee mode unless courseId > 0 and extraFeeId <= 0.
        Intent intent = new Intent(activity, TXEEnrollQuitClassActivity.class);
        intent.putExtra("intent.in.long.signup_purchaseid", signupPurchaseId);
        intent.putExtra("intent.in.long.course.id", courseId);
        intent.putExtra("intent.in.long.extra.fee.id", extraFeeId);
        intent.putExtra("intent.in.long.user.id", userId);
        intent.putExtra("intent.in.long.student.id",studentId);
        CampusUtils.putCampusToIntent(intent, campusContext);
        activity.startActivityForResult(intent, requestCode);
    }

    //生命周期方法
    @Override
    public boolean isParamsValid() {
        // Creates the data-binding layout. initData calls binding.setFlag and initListeners reads
        // the binding fields, so this must run before both.
        binding = (TxeActivityEnrollQuitClassBinding) DataBindingUtil.setContentView(this, R.layout.txe_activity_enroll_quit_class);
        return true;
    }

    //业务方法

    public final void renderQuitItems(LinearLayout container, List<TXEEnrollQuitClassCourseModel> courseList, List<TXEEnrollRefundExtraFeeModel> extraFeeList) {
        // Both lists must be non-null because isEmpty is called on them; the onCreate caller
        // substitutes an empty list for a null fee list. When both are empty, the container's
        // existing children are left untouched.
        if (container == null || (courseList.isEmpty() && extraFeeList.isEmpty())) {
            return;
        }

        // Clears earlier rows so that a second render does not duplicate them.
        container.removeAllViews();

        for (TXEEnrollQuitClassCourseModel course : courseList) {

            // Each course gets its own row, inflated without attaching to the container. The row
            // is added only after it is filled.
            LinearLayout view = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.txe_layout_enroll_quit_class_success_course, container, false);

            TextView countTv = (TextView) view.findViewById(R.id.txe_activity_enroll_quit_class_count_tv);
            TextView totalFreeTv = (TextView) view.findViewById(R.id.txe_activity_enroll_quit_class_total_free);
            TextView totalPayTv = (TextView) view.findViewById(R.id.txe_activity_enroll_quit_class_total_pay);
            TextView payTypeTv = (TextView) view.findViewById(R.id.txe_activity_enroll_quit_class_pay_type);
            TextView payTimeTv = (TextView) view.findViewById(R.id.txe_activity_enroll_quit_class_pay_time);
            TextView signupTimeTv = (TextView) view.findViewById(R.id.txe_activity_enroll_quit_class_signup_time);
            TextView refundMoneyTv = (TextView) view.findViewById(R.id.txe_activity_enroll_quit_class_refund_money_tv);
            TextView signUpInfoTv = (TextView) view.findViewById(R.id.txe_activity_enroll_quit_class_sign_up_info_tv);

            View totalFreeLl = view.findViewById(R.id.txe_activity_enroll_quit_class_total_free_ll);
            View payTypeLl = view.findViewById(R.id.txe_activity_enroll_quit_class_pay_type_ll);
            View payTimeLl = view.findViewById(R.id.txe_activity_enroll_quit_class_pay_time_ll);
            View signupTimeLl = view.findViewById(R.id.txe_activity_enroll_quit_class_signup_time_ll);
            View supplementaryTimeLl = view.findViewById(R.id.txe_activity_enroll_quit_class_supplymentary_time_ll);
            TextView supplementaryTimeTv = (TextView) view.findViewById(R.id.txe_activity_enroll_quit_class_supplymentary_time);

            LinearLayout activityDiscountlayout=(LinearLayout) view.findViewById(R.id.ll_activity_discount_amount);
            TXMoneyView TXMoneyView=(TXMoneyView) view.findViewById(R.id.txe_quit_class_discount_amount);
            TextView  textView=(TextView) view.findViewById(R.id.tv_quit_class_discounts);

            LinearLayout couponDeductionLayout=(LinearLayout) view.findViewById(R.id.ll_coupon_deduction_amount);
            TXMoneyView couponDeductionView=(TXMoneyView) view.findViewById(R.id.txe_quit_class_coupon_deduction_amount);
            // Any status other than INIT or HAS_ADD counts as a paid signup and shows the payment
            // rows. INIT and HAS_ADD show the supplementary-time row instead and hide the discount
            // and coupon rows.
            if (TXErpModelConst.EnrollSignupCourseStatus.INIT != course.status && TXErpModelConst.EnrollSignupCourseStatus.HAS_ADD != course.status) {
                signUpInfoTv.setText(getString(R.string.txe_enroll_quit_class_sign_up_info));
                totalFreeLl.setVisibility(View.VISIBLE);
                payTimeLl.setVisibility(View.VISIBLE);
                payTypeLl.setVisibility(View.VISIBLE);
                signupTimeLl.setVisibility(View.VISIBLE);
                supplementaryTimeLl.setVisibility(View.GONE);

                /// 金额相关的补充的时候不需要

                activityDiscountlayout.setVisibility(View.VISIBLE);
                couponDeductionLayout.setVisibility(View.VISIBLE);
            } else {
                signUpInfoTv.setText(getString(R.string.txe_enroll_quit_class_sign_up_info_supplymentary));
                totalFreeLl.setVisibility(View.GONE);
                payTimeLl.setVisibility(View.GONE);
                payTypeLl.setVisibility(View.GONE);
                signupTimeLl.setVisibility(View.GONE);
                supplementaryTimeLl.setVisibility(View.VISIBLE);
                activityDiscountlayout.setVisibility(View.GONE);
                couponDeductionLayout.setVisibility(View.GONE);
            }

            // For term charging the count reads as terms and lessons only when lessons divide
            // evenly by freq.
            if (TXModelConst.ChargeType.TERM == course.chargeType) {
                //按期收费
                if (course.lessonCount > 0 && course.freq > 0 && course.lessonCount % course.freq == 0) {
                    // Worked example: lessonCount 12 and freq 4 give 12 % 4 == 0, so the text
                    // shows 3 terms and 12 lessons.
                    countTv.setText(getString(R.string.txe_enroll_choose_course_fee_count_term, course.lessonCount / course.freq, course.lessonCount));
                } else {
                    // Worked example: lessonCount 10 and freq 4 do not divide evenly, so the plain
                    // count 10 is shown. When lessonCount is 0, course.count is shown instead.
                    countTv.setText(getString(R.string.txe_enroll_choose_course_fee_count_order, (course.lessonCount == 0 ? course.count : course.lessonCount)));
                }
            } else {
                if (TXModelConst.ChargeUnit.FREQUENCY == course.chargeUnit) {
                    // 按次
                    countTv.setText(getString(R.string.txe_enroll_choose_course_fee_count_order, (course.lessonCount == 0 ? course.count : course.lessonCount)));
                } else if (TXModelConst.ChargeUnit.HOUR == course.chargeUnit) {
                    // For hour units, lessonCount is shown as a raw number of hours.
                    countTv.setText(getString(R.string.txe_enroll_choose_course_fee_count_hour, String.valueOf(course.lessonCount)));
                } else if (TXModelConst.ChargeUnit.MINUTE == course.chargeUnit) {
                    // For minute units, lessonCount is passed to DurationFormatter before display.
                    countTv.setText(getString(R.string.txe_enroll_choose_course_fee_count_hour, DurationFormatter.formatDuration(course.lessonCount)));
                } else {
                    countTv.setText(getString(R.string.txe_enroll_choose_course_fee_count_order, (course.lessonCount == 0 ? course.count : course.lessonCount)));
                }
            }

            // Every field is filled whatever the status. Rows hidden by the branch above still get
            // text.
            totalFreeTv.setText(getString(R.string.txe_course_discout_money, course.preferential));
            // The paid total shown is payPrice plus studentPayPrice.
            totalPayTv.setText(getString(R.string.txe_enroll_money_normal_format, course.payPrice + course.studentPayPrice));
            payTypeTv.setText(course.payTypeStr);
            payTimeTv.setText(course.payTime.toDisplayText());
            signupTimeTv.setText(course.signupTime.toDisplayText());
            // A supplementary time of zero or less milliseconds shows the "none" string instead of
            // a date.
            if (course.kexiaoTime.getTimeInMillis() <= 0) {
                supplementaryTimeTv.setText(getString(R.string.txe_enroll_quit_class_none));
            } else {
                supplementaryTimeTv.setText(course.kexiaoTime.toDisplayText());
            }
            refundMoneyTv.setText(getString(R.string.txe_enroll_money_normal_format, course.refundMoney));
            //活动抵扣优惠金额
            TXMoneyView.setMoney(MoneyFormatter.formatAmount(course.activityDiscount));
            textView.setText(getString(R.string.txe_enroll_certificate_free_money_active));
            //优惠券抵扣金额
            couponDeductionView.setMoney(MoneyFormatter.formatAmount(course.couponDeductionAmount));

            container.addView(view);
        }

        // Fee rows reuse the course row layout but leave the discount and coupon rows as inflated.
        // The paid branch titles the row with the fee name.
        for (TXEEnrollRefundExtraFeeModel fee : extraFeeList) {
            LinearLayout view = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.txe_layout_enroll_quit_class_success_course, container, false);

            TextView countTv = (TextView) view.findViewById(R.id.txe_activity_enroll_quit_class_count_tv);
            TextView totalFreeTv = (TextView) view.findViewById(R.id.txe_activity_enroll_quit_class_total_free);
            TextView totalPayTv = (TextView) view.findViewById(R.id.txe_activity_enroll_quit_class_total_pay);
            TextView payTypeTv = (TextView) view.findViewById(R.id.txe_activity_enroll_quit_class_pay_type);
            TextView payTimeTv = (TextView) view.findViewById(R.id.txe_activity_enroll_quit_class_pay_time);
            TextView signupTimeTv = (TextView) view.findViewById(R.id.txe_activity_enroll_quit_class_signup_time);
            TextView refundMoneyTv = (TextView) view.findViewById(R.id.txe_activity_enroll_quit_class_refund_money_tv);
            TextView signUpInfoTv = (TextView) view.findViewById(R.id.txe_activity_enroll_quit_class_sign_up_info_tv);

            View totalFreeLl = view.findViewById(R.id.txe_activity_enroll_quit_class_total_free_ll);
            View payTypeLl = view.findViewById(R.id.txe_activity_enroll_quit_class_pay_type_ll);
            View payTimeLl = view.findViewById(R.id.txe_activity_enroll_quit_class_pay_time_ll);
            View signupTimeLl = view.findViewById(R.id.txe_activity_enroll_quit_class_signup_time_ll);
            View supplementaryTimeLl = view.findViewById(R.id.txe_activity_enroll_quit_class_supplymentary_time_ll);
            TextView supplementaryTimeTv = (TextView) view.findViewById(R.id.txe_activity_enroll_quit_class_supplymentary_time);

            if (TXErpModelConst.EnrollSignupCourseStatus.INIT != fee.status && TXErpModelConst.EnrollSignupCourseStatus.HAS_ADD != fee.status) {
                signUpInfoTv.setText(fee.name);
                totalFreeLl.setVisibility(View.VISIBLE);
                payTimeLl.setVisibility(View.VISIBLE);
                payTypeLl.setVisibility(View.VISIBLE);
                signupTimeLl.setVisibility(View.VISIBLE);
                supplementaryTimeLl.setVisibility(View.GONE);
            } else {
                signUpInfoTv.setText(getString(R.string.txe_enroll_quit_class_sign_up_info_supplymentary));
                totalFreeLl.setVisibility(View.GONE);
                payTimeLl.setVisibility(View.GONE);
                payTypeLl.setVisibility(View.GONE);
                signupTimeLl.setVisibility(View.GONE);
                supplementaryTimeLl.setVisibility(View.VISIBLE);
            }

            // The count text combines the fee count with the fee's own unit string.
            countTv.setText(getString(R.string.txe_enroll_quit_class_extra_count_with_unit, fee.count, fee.unitStr));

            // These run after the status branch, so fee rows hide the total-discount and
            // supplementary-time rows whatever the status.
            totalFreeLl.setVisibility(View.GONE);
            supplementaryTimeLl.setVisibility(View.GONE);

            // As for courses, the paid total is payPrice plus studentPayPrice.
            totalPayTv.setText(getString(R.string.txe_enroll_money_normal_format, fee.payPrice + fee.studentPayPrice));
            payTypeTv.setText(fee.payTypeStr);
            payTimeTv.setText(fee.payTime.toDisplayText());
            signupTimeTv.setText(fee.signupTime.toDisplayText());
            refundMoneyTv.setText(getString(R.string.txe_enroll_money_normal_format, fee.refundMoney));

            container.addView(view);
        }
    }

    /**
     * True only for the exact text "."; an empty string gives false. The money watcher uses it to
     * clear a lone decimal point.
     */
    public final boolean isDotOnly(String text) {
        return !TextUtils.isEmpty(text) && ".".equals(text);
    }

    /**
     * Cuts the text to at most two digits after the first dot and does not round.
     */
    public final String trimToTwoDecimals(String amount) {
        if (amount.contains(".")) {
            int dotIndex = amount.indexOf(".");
            // Worked example: "12.3456" has the dot at index 2 and 7 - 1 - 2 = 4 digits after it,
            // so it becomes "12.34". "12.3" and "5" come back unchanged.
            if (amount.length() - 1 - dotIndex > 2) {
                amount = amount.substring(0, dotIndex + 3);
            }
        }

        return amount;
    }

    /**
     * Called only for a course quit, with the loading dialog already showing. Each path below
     * either dismisses it or hands over to submitQuit, whose callback dismisses it.
     */
    public final void checkTransferAndRefund(final double refundMoney) {
        // The request is tagged with the activity's lock object, which onDestroy sets to null.
        transferApi.checkTransfer(lock, studentId, courseId, new ServiceDataRequester.ModelCallback<TXETransferCheckModel>() {
            @Override
            public void onModelResult(final RequestResult response, final TXETransferCheckModel model, Object extraParam) {
                if (0L == response.code) {
                    // A returned signupPurchaseId above zero means a transfer is still in
                    // progress, so the quit is not submitted.
                    if (null != model && model.signupPurchaseId > 0) {
                        LoadingDialogs.dismiss();
                        // The second button opens the certificate screen for that purchase in the
                        // waiting-pay state. The quit stays unsent.
                        ConfirmDialog.show(TXEEnrollQuitClassActivity.this, null, getString(R.string.txe_enroll_quit_class_has_not_complete_transfer_tips), getString(R.string.tx_close), new ConfirmDialog.ButtonClickListener() {
                            @Override
                            public void onButtonClick(ConfirmDialog dialog) {
                                dialog.dismiss();
                            }
                        }, getString(R.string.txe_course_student_detail_goto_process), new ConfirmDialog.ButtonClickListener() {
                            @Override
                            public void onButtonClick(ConfirmDialog dialog) {
                                dialog.dismiss();
                                TXEEnrollCertificateActivity.launch(TXEEnrollQuitClassActivity.this, TXErpModelConst.EnrollRecordStatus.STATUS_WAITING_PAY, model.signupPurchaseId);
                            }
                        });
                    } else {
                        // No pending transfer: the quit is submitted with count 0, because count
                        // is only sent in fee mode.
                        submitQuit(refundMoney, 0);
                    }
                } else {
                    // A failed check drops the loading dialog and shows the error, and no submit
                    // happens.
                    LoadingDialogs.dismiss();

                    response.showError();
                }
            }
        });
    }

    /**
     * count is used only by the fee request. refundMoney is sent in both modes together with the
     * current refundType, remark and attachments.
     */
    public final void submitQuit(final double refundMoney, final int count) {
        ServiceDataRequester.ModelCallback<TXEEnrollConfirmQuitClassModel> quitCallback = new ServiceDataRequester.ModelCallback<TXEEnrollConfirmQuitClassModel>() {
            @Override
            public void onModelResult(RequestResult response, TXEEnrollConfirmQuitClassModel model, Object extraParam) {
                // The dialog shown before the transfer check or submit is dismissed here on
                // success and on failure.
                LoadingDialogs.dismiss();
                if (0L == response.code) {
                    // The refresh event is posted on every success. The quit-class event is posted
                    // only for a course quit.
                    EventUtils.postEvent(new RefreshOrderEvent());
                    // the student's course detail (which asked for this quit) closes on a course quit
                    if (isQuitClass) EventUtils.postEvent(new QuitClassEvent());
                    // If the result lists other purchases, the list screen opens with the whole
                    // model; otherwise the success screen opens with the new refund purchase id.
                    if (null != model.otherPurchase && !model.otherPurchase.isEmpty()) {
                        TXEEnrollQuitClassListActivity.launch(TXEEnrollQuitClassActivity.this, signupPurchaseId, userId, studentId, model);
                    } else {
                        TXEEnrollQuitClassSuccessActivity.start(TXEEnrollQuitClassActivity.this, signupPurchaseId, model.refundPurchaseId, courseId, extraFeeId, userId);
                    }
                    // The result is set before finish so that the launcher's onActivityResult sees
                    // RESULT_OK.
                    setResult(RESULT_OK);
                    finish();
                } else {
                    response.showError();
                }
            }
        };
        // 提交请求
        if (isQuitClass) {
            // A course quit sends the attachment storage ids, which may be null when there are no
            // attachments.
            enrollApi.requestConfirmQuit(this, signupPurchaseId, courseId, userId, refundMoney, refundType.getValue(), remark, buildStorageIds(), quitCallback);
        } else {
            // A fee refund sends the count, an empty string argument and the attachment URLs,
            // which may be null.
            enrollApi.requestConfirmQuitRemark(this, signupPurchaseId, extraFeeId, userId, refundMoney, refundType.getValue(), count, remark, "", buildPicUrls(), quitCallback);
        }
    }

    /**
     * Joins storage ids with commas by putting a comma before each id and dropping the first
     * character.
     */
    public final String buildStorageIds() {
        StringBuilder storageIds = new StringBuilder();
        TXEEnrollBakupPicModel backup;
        // Worked example: ids a and b build ",a,b", which becomes "a,b". An empty list leaves the
        // builder empty and returns null.
        for (int i = 0; i < bakupPicList.size(); i++) {
            backup = bakupPicList.get(i);
            storageIds.append(",").append(backup.storageId);
        }

        if (!TextUtils.isEmpty(storageIds)) {
            return storageIds.substring(1);
        } else {
            return null;
        }
    }

    /**
     * Same joining as buildStorageIds, but over the attachment URLs. It also returns null for an
     * empty list.
     */
    public final String buildPicUrls() {
        StringBuilder picUrls = new StringBuilder();
        TXEEnrollBakupPicModel backup;
        for (int i = 0; i < bakupPicList.size(); i++) {
            backup = bakupPicList.get(i);
            picUrls.append(",").append(backup.url);
        }

        if (!TextUtils.isEmpty(picUrls)) {
            return picUrls.substring(1);
        } else {
            return null;
        }
    }

    //初始化数据
    public final void initData() {
        // Both services come from the campus component registry tied to this activity.
        enrollApi = CampusComponents.getInstance(this).getStudentService();
        transferApi = CampusComponents.getInstance(this).getReportService();

        // Missing extras read as 0, and 0 ids select fee mode through the isQuitClass rule below.
        if (null != getIntent()) {
            signupPurchaseId = getIntent().getLongExtra("intent.in.long.signup_purchaseid", 0);
            courseId = getIntent().getLongExtra("intent.in.long.course.id", 0);
            extraFeeId = getIntent().getLongExtra("intent.in.long.extra.fee.id", 0);
            // Worked example: courseId 7 with extraFeeId 0 gives a course quit; courseId 7 with
            // extraFeeId 3 gives a fee refund.
            isQuitClass = courseId > 0 && extraFeeId <= 0L;
            userId = getIntent().getLongExtra("intent.in.long.user.id", 0);
            studentId = getIntent().getLongExtra("intent.in.long.student.id",0);
            // The default refund target before the info response or the switch changes it.
            refundType = TXErpModelConst.EnrollRefundType.STUDENT_ACCOUT;
        }
        // Passes the mode to the layout binding. The binding must already exist, which
        // isParamsValid ensures.
        binding.setFlag(isQuitClass);
    }

    /**
     * Registers the confirm, money-input, switch, count-input and plus/minus handlers. All of them
     * read fields that initData and the info response fill.
     */
    public final void initListeners() {
        //确定退课、退费
        findViewById(R.id.txe_activity_enroll_quit_class_confirm_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each mode requires only its own input field to be non-empty.
                if (isQuitClass && TextUtils.isEmpty(binding.etEnrollMoney.getText().toString())) {
                    ToastUtil.showShortText(TXEEnrollQuitClassActivity.this, getString(R.string.txe_enroll_quit_class_input_refund));
                    return;
                }

                if (!isQuitClass && TextUtils.isEmpty(binding.etEnrollCount.getText().toString())) {
                    ToastUtil.showShortText(TXEEnrollQuitClassActivity.this, getString(R.string.txe_enroll_quit_class_input_refund_count));
                    return;
                }

                // The count is parsed in both modes. An empty or invalid field leaves it at 0,
                // which is harmless in course mode because the count is not sent there.
                int count = 0;
                try {
                    count = Integer.parseInt(binding.etEnrollCount.getText().toString());
                } catch (Exception e) {
                }
                final int finalCount = count;
                String refundContentTemplate;
                final double refundMoney;
                if (isQuitClass) {
                    // Course mode takes the typed amount. The money watcher has already cut it to
                    // two decimals and clamped it to canRefundMoney.
                    refundMoney = Double.parseDouble(binding.etEnrollMoney.getText().toString());
                } else {
                    // Worked example: originPrice 50.0 and count 3 give a refund of 150.0.
                    refundMoney = originPrice * finalCount;
                }
                if (isQuitClass) {
                    refundContentTemplate = getString(R.string.txe_enroll_quit_class_confirm_tips, refundMoney);
                } else {
                    refundContentTemplate = getString(R.string.txe_enroll_refund_fee_confirm_tips, refundMoney);
                }
                // Nothing is sent until the user presses confirm; cancel only closes the dialog.
                ConfirmDialog.show(TXEEnrollQuitClassActivity.this, "", refundContentTemplate, getString(R.string.tx_cancel), new ConfirmDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClick(ConfirmDialog dialog) {
                        dialog.dismiss();
                    }
                }, getString(R.string.tx_confirm), new ConfirmDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClick(ConfirmDialog dialog) {
                        dialog.dismiss();

                        // The loading dialog shown here is dismissed later by the transfer check
                        // or the submit callback.
                        LoadingDialogs.showWithText(TXEEnrollQuitClassActivity.this, getString(R.string.tx_doing));
                        // Only course quits go through the transfer check first; fee refunds
                        // submit directly with the chosen count.
                        if (isQuitClass) {
                            checkTransferAndRefund(refundMoney);
                        } else {
                            submitQuit(refundMoney, finalCount);
                        }
                    }
                });
            }
        });

        binding.etEnrollMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every setText below re-enters this watcher with the new text. Each rewrite
                // produces a value that passes on the next run, so the chain stops.
                String content = editable.toString().trim();

                // A lone "." is cleared; the re-entry then takes the empty branch.
                if (isDotOnly(content)) {
                    binding.etEnrollMoney.setText("");
                    return;
                }

                // Empty input hides the remaining-amount label, shows the limit as a hint and
                // continues as 0.00.
                if (TextUtils.isEmpty(content)) {
                    binding.labelSix.setVisibility(View.GONE);
                    binding.etEnrollMoney.setHint(getString(R.string.txe_enroll_quit_class_refund_hint, canRefundMoney));
                    content = "0.00";
                } else {
                    binding.labelSix.setVisibility(View.VISIBLE);
                    binding.etEnrollMoney.setHint("");
                }

                // Worked example: typing "8.129" is rewritten to "8.12" with the cursor at the
                // end, and the re-entered run checks it again.
                if (!content.equals(trimToTwoDecimals(content))) {
                    binding.etEnrollMoney.setText(trimToTwoDecimals(content));
                    binding.etEnrollMoney.setSelection(binding.etEnrollMoney.length());
                    return;
                }

                double dMoney = 0.00;

                try {
                    // Unparseable text is cleared instead of kept.
                    dMoney = Double.parseDouble(content);

                } catch (NumberFormatException error) {
                    LogUtils.logInfo(error.getMessage());
                    binding.etEnrollMoney.setText("");
                    return;
                }

                // Worked example: with canRefundMoney 100, typing 150 shows a toast and replaces
                // the text with 100 formatted. Typing 30.5 sets the label to 69.5 remaining.
                if (dMoney > canRefundMoney) {
                    ToastUtil.showShortText(TXEEnrollQuitClassActivity.this, getString(R.string.txe_enroll_quit_class_refund_hint, canRefundMoney));
                    binding.etEnrollMoney.setText(MoneyFormatter.format(canRefundMoney));
                    binding.etEnrollMoney.setSelection(binding.etEnrollMoney.length());
                } else {
                    binding.labelSix.setText(getString(R.string.txe_enroll_quit_class_refund_tips, canRefundMoney - dMoney));
                }
            }
        });

        binding.toggleSwitch.setOnChangeListener(new TXFakeSwitchButton.OnChangeListener() {
            @Override
            public void onChange(TXFakeSwitchButton buttonView, boolean isChecked) {
                // Open refunds to the student account; closed pays out as cash. The tip text
                // follows the choice.
                if (isChecked) {
                    // 退款到账户余额
                    refundType = TXErpModelConst.EnrollRefundType.STUDENT_ACCOUT;
                    binding.tvEnrollRefundTips.setText(getString(R.string.txe_enroll_quit_class_return_money_to_student_account_tips));
                } else {
                    // 退款到个人腰包
                    refundType = TXErpModelConst.EnrollRefundType.CASH;
                    binding.tvEnrollRefundTips.setText(getString(R.string.txe_enroll_quit_class_return_money_to_student_account_tips1));
                }
            }
        });

        // Keeps the count field between 1 and leftFeeCount and enables the plus/minus buttons to
        // match.
        binding.etEnrollCount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String numberStr = editable.toString().trim();

                // The watcher is removed around this setText, so clearing does not re-enter it;
                // the field may stay empty.
                if (TextUtils.isEmpty(numberStr) || ".".equals(numberStr)) {
                    binding.etEnrollCount.removeTextChangedListener(this);
                    binding.etEnrollCount.setText("");
                    binding.etEnrollCount.addTextChangedListener(this);
                    return;
                }

                // Unparseable text, such as digits beyond int range, falls back to 0 and is then
                // raised to 1 below.
                int numberValue = 0;
                try {
                    numberValue = Integer.valueOf(numberStr);
                } catch (Exception e) {
                }

                // setText here and in the next branch re-enters the watcher while it is still
                // attached; the clamped value passes on that run.
                if (numberValue < 1) {
                    numberValue = 1;
                    binding.etEnrollCount.setText(String.valueOf(numberValue));
                    binding.etEnrollCount.setSelection(binding.etEnrollCount.length());
                } else if (numberValue > leftFeeCount) {
                    numberValue = leftFeeCount;
                    binding.etEnrollCount.setText(String.valueOf(numberValue));
                    binding.etEnrollCount.setSelection(binding.etEnrollCount.length());
                }

                // Reaching the upper limit is checked first, so with leftFeeCount 1 and value 1,
                // plus is disabled and minus stays enabled.
                if (numberValue >= leftFeeCount) {
                    binding.tvAddCount.setEnabled(false);
                    binding.tvMinusCount.setEnabled(true);
                } else if (numberValue <= 1) {
                    binding.tvMinusCount.setEnabled(false);
                    binding.tvAddCount.setEnabled(true);
                } else {
                    binding.tvAddCount.setEnabled(true);
                    binding.tvMinusCount.setEnabled(true);
                }
            }
        });

        // Adds one only below leftFeeCount. An empty or invalid field makes the parse throw, which
        // is logged and does nothing.
        binding.tvAddCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String numberStr = binding.etEnrollCount.getText().toString().trim();
                try {
                    int numberValue = Integer.valueOf(numberStr);
                    if (numberValue < leftFeeCount) {
                        binding.etEnrollCount.setText(String.valueOf(++numberValue));
                        binding.etEnrollCount.setSelection(binding.etEnrollCount.length());
                    }
                } catch (Exception e) {
                    LogUtils.logError(TAG, e);
                }
            }
        });

        // Removes one while above 0. Reaching 0 re-enters the count watcher, which raises it back
        // to 1.
        binding.tvMinusCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String numberStr = binding.etEnrollCount.getText().toString().trim();
                try {
                    int numberValue = Integer.valueOf(numberStr);
                    if (numberValue > 0) {
                        binding.etEnrollCount.setText(String.valueOf(--numberValue));
                        binding.etEnrollCount.setSelection(binding.etEnrollCount.length());
                    }
                } catch (Exception e) {
                    LogUtils.logError(TAG, e);
                }
            }
        });
    }

    //生命周期
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //父类公用方法
        setDefaultBackButton();
        // initData must come before initListeners and the title, because both depend on
        // isQuitClass and the services.
        initData();
        initListeners();

        // The title follows the mode fixed in initData.
        setTitleText(getString(isQuitClass ? R.string.txe_enroll_quit_class_title : R.string.txe_transfer_refund));
        // A single text menu item with id 0 opens the backup screen.
        MenuItem menuItem = new MenuItem();
        menuItem.id = 0;
        menuItem.title = getString(R.string.tx_bak_up);
        menuItem.type = 2;
        setCustomMenuItems(new MenuItem[]{menuItem}, new OnMenuClickListener() {
            @Override
            public void onMenuClick(int menuId, Object object) {
                // 跳转到备注界面
                if (0 == menuId) {
                    // Request code 1001 is what onActivityResult checks to read back the remark
                    // and images.
                    TXEEnrollQuitClassBakupActivity.launch(TXEEnrollQuitClassActivity.this, remark, bakupPicList, 1001, TXEEnrollQuitClassActivity.this);
                }
            }
        });

        // 加载数据
        LoadingDialogs.show(this);
        // One callback serves both info requests. It fills the form for the mode reported by the
        // model.
        ServiceDataRequester.ModelCallback<TXEEnrollQuitClassInfoModel> quitClassInfoCallback = new ServiceDataRequester.ModelCallback<TXEEnrollQuitClassInfoModel>() {
            @Override
            public void onModelResult(RequestResult response, TXEEnrollQuitClassInfoModel infoModel, Object extraParam) {
                // Responses arriving after the activity is inactive are ignored before any view is
                // touched.
                if (!isActive()) {
                    return;
                }
                LoadingDialogs.dismiss();
                if (0L == response.code) {
                    // The userId from the server replaces the intent value and is used by later
                    // submits.
                    userId = infoModel.userId;
                    // The branch follows the model's own isQuitClass(), not the field set in
                    // initData.
                    if (infoModel.isQuitClass()) {
                        // 退课信息
                        binding.tvEnrollCourseName.setText(infoModel.courseName);
                        // Term charging shows price per freq; otherwise the charge mode picks a
                        // per-count, per-hour or generic fee text.
                        if (TXModelConst.ChargeType.TERM == infoModel.chargeType) {
                            // 期收费
                            binding.tvEnrollCourseFee.setText(getString(R.string.txe_enroll_quit_class_course_fee, infoModel.price, infoModel.freq));
                            binding.tvEnrollLeftLessonCount.setText(getString(R.string.txe_enroll_quit_class_left_lesson_count, infoModel.leftLessonCount));
                        } else {
                            if (TXModelConst.ChargeMode.COUNT == infoModel.chargeMode) {
                                binding.tvEnrollCourseFee.setText(getString(R.string.txe_enroll_choose_course_fee_order, infoModel.price));
                                binding.tvEnrollLeftLessonCount.setText(getString(R.string.txe_enroll_quit_class_left_lesson_count, infoModel.leftLessonCount));
                            } else if (TXModelConst.ChargeMode.DURATION == infoModel.chargeMode) {
                                // Duration mode shows the remaining amount through
                                // DurationFormatter instead of a plain count.
                                binding.tvEnrollCourseFee.setText(getString(R.string.txe_enroll_choose_course_fee_hour, infoModel.price));
                                binding.tvEnrollLeftLessonCount.setText(getString(R.string.txe_enroll_quit_class_left_lesson_hour, DurationFormatter.formatDuration(infoModel.leftLessonCount)));
                            } else {
                                binding.tvEnrollCourseFee.setText(getString(R.string.txe_enroll_choose_course_fee_none, infoModel.price));
                                binding.tvEnrollLeftLessonCount.setText(getString(R.string.txe_enroll_quit_class_left_lesson_count, infoModel.leftLessonCount));
                            }
                        }
                        // The remaining-money line is filled here; the negative-money branch below
                        // replaces it.
                        binding.tvEnrollLeftLessonMoney.setText(getString(R.string.txe_enroll_quit_class_left_lesson_money, infoModel.leftLessonMoney));

                        // Set before any setText on the money field, because that setText runs the
                        // money watcher, which clamps against canRefundMoney.
                        canRefundMoney = infoModel.canRefundMoney;
                        // Negative remaining money hides the remaining label, shows the divider,
                        // switches the texts to their "none" versions and selects cash refund. The
                        // money field is not prefilled here.
                        if (infoModel.leftLessonMoney < 0) {
                            // 剩余金额小于0
                            binding.labelSix.setVisibility(View.GONE);
                            binding.divider.setVisibility(View.VISIBLE);

                            // The fee text is set again with the same choices as above, except
                            // that any mode other than duration uses the per-count text.
                            if (TXModelConst.ChargeType.TERM == infoModel.chargeType) {
                                // 期收费
                                binding.tvEnrollCourseFee.setText(getString(R.string.txe_enroll_quit_class_course_fee, infoModel.price, infoModel.freq));
                                binding.tvEnrollLeftLessonCount.setText(getString(R.string.txe_enroll_quit_class_left_lesson_count_none));
                            } else {
                                if (TXModelConst.ChargeMode.COUNT == infoModel.chargeMode) {
                                    binding.tvEnrollCourseFee.setText(getString(R.string.txe_enroll_choose_course_fee_order, infoModel.price));
                                    binding.tvEnrollLeftLessonCount.setText(getString(R.string.txe_enroll_quit_class_left_lesson_count_none));
                                } else if (TXModelConst.ChargeMode.DURATION == infoModel.chargeMode) {
                                    binding.tvEnrollCourseFee.setText(getString(R.string.txe_enroll_choose_course_fee_hour, infoModel.price));
                                    binding.tvEnrollLeftLessonCount.setText(getString(R.string.txe_enroll_quit_class_left_lesson_count_hour_none));
                                } else {
                                    binding.tvEnrollCourseFee.setText(getString(R.string.txe_enroll_choose_course_fee_order, infoModel.price));
                                    binding.tvEnrollLeftLessonCount.setText(getString(R.string.txe_enroll_quit_class_left_lesson_count_none));
                                }
                            }
                            binding.tvEnrollLeftLessonMoney.setText(getString(R.string.txe_enroll_quit_class_left_lesson_money_none));
                            // The label text is set twice in this branch; the second setText
                            // leaves canRefundMoney in it.
                            binding.labelSix.setText(getString(R.string.txe_enroll_quit_class_refund_tips, infoModel.leftLessonMoney));

                            binding.toggleSwitch.setOpen(false);
                            binding.tvEnrollRefundTips.setText(getString(R.string.txe_enroll_quit_class_return_money_to_student_account_tips1));
                            refundType = TXErpModelConst.EnrollRefundType.CASH;
                            binding.labelSix.setText(getString(R.string.txe_enroll_quit_class_refund_tips, canRefundMoney));
                            binding.etEnrollMoney.setHint(getString(R.string.txe_enroll_quit_class_refund_hint, canRefundMoney));

                        } else if (infoModel.leftLessonMoney <= 0) {
                            // 剩余金额=0，默认分支
                            binding.toggleSwitch.setOpen(false);
                            // Zero remaining money selects cash refund and prefills the full
                            // refundable amount.
                            binding.tvEnrollRefundTips.setText(getString(R.string.txe_enroll_quit_class_return_money_to_student_account_tips1));
                            refundType = TXErpModelConst.EnrollRefundType.CASH;

                            binding.etEnrollMoney.setText(MoneyFormatter.format(canRefundMoney));
                            binding.etEnrollMoney.setSelection(binding.etEnrollMoney.length());

                            binding.labelSix.setText(getString(R.string.txe_enroll_quit_class_refund_tips, 0d));
                        } else {
                            // 剩余金额>0 默认分支
                            binding.etEnrollMoney.setText(MoneyFormatter.format(canRefundMoney));
                            // Positive remaining money keeps the default account refund and
                            // prefills the full refundable amount.
                            binding.etEnrollMoney.setSelection(binding.etEnrollMoney.length());

                            binding.labelSix.setText(getString(R.string.txe_enroll_quit_class_refund_tips, 0d));
                        }
                    } else {
                        // 杂费信息
                        if (infoModel.leftFeeCount <= 0) {
                            // 无此杂费
                            ToastUtil.showShortResId(TXEEnrollQuitClassActivity.this, R.string.txe_enroll_refund_fee_empty);
                            // A fee with no count left cannot be refunded, so the screen closes
                            // after the toast.
                            finish();
                            return;
                        }

                        // Stored before the count field is prefilled, because that setText runs
                        // the count watcher, which clamps to leftFeeCount.
                        leftFeeCount = infoModel.leftFeeCount;
                        // Kept for the confirm step, which multiplies it by the chosen count.
                        originPrice = infoModel.originPrice;

                        binding.tvEnrollCourseName.setText(infoModel.feeName);
                        binding.tvEnrollCourseFee.setText(getString(R.string.txe_enroll_quit_class_course_extra_fee, infoModel.originPrice, infoModel.unitStr));
                        // The remaining fee money is cast to float before formatting.
                        binding.tvEnrollLeftLessonMoney.setText(getString(R.string.txe_enroll_quit_class_extra_fee_left_lesson_money, (float) infoModel.leftFeeMoney));
                        binding.tvEnrollLeftLessonCount.setText(getString(R.string.txe_enroll_quit_class_extra_fee_left_lesson_count, infoModel.leftFeeCount));

                        // In fee mode the remaining-amount label is hidden and the divider is
                        // shown.
                        binding.labelSix.setVisibility(View.GONE);
                        binding.divider.setVisibility(View.VISIBLE);

                        if (infoModel.leftFeeMoney < 0) {
                            // 剩余金额小于0
                            binding.tvEnrollCourseFee.setText(getString(R.string.txe_enroll_quit_class_course_extra_fee, infoModel.originPrice, infoModel.unitStr));
                            // Negative remaining fee money switches the count and money texts to
                            // their "none" versions, selects cash refund and leaves the count
                            // field unfilled.
                            binding.tvEnrollLeftLessonCount.setText(getString(R.string.txe_enroll_quit_class_left_lesson_count_none));
                            binding.tvEnrollLeftLessonMoney.setText(getString(R.string.txe_enroll_quit_class_left_lesson_money_none));
                            binding.toggleSwitch.setOpen(false);
                            binding.tvEnrollRefundTips.setText(getString(R.string.txe_enroll_quit_class_return_money_to_student_account_tips1));
                            refundType = TXErpModelConst.EnrollRefundType.CASH;
                        } else if (infoModel.leftFeeMoney <= 0) {
                            // 剩余金额=0，默认分支
                            binding.toggleSwitch.setOpen(false);
                            // Zero remaining fee money selects cash refund and prefills the full
                            // remaining count.
                            binding.tvEnrollRefundTips.setText(getString(R.string.txe_enroll_quit_class_return_money_to_student_account_tips1));
                            refundType = TXErpModelConst.EnrollRefundType.CASH;

                            binding.etEnrollCount.setText(String.valueOf(infoModel.leftFeeCount));
                            binding.etEnrollCount.setSelection(binding.etEnrollCount.length());
                        } else {
                            // 剩余金额>0 默认分支
                            binding.etEnrollCount.setText(String.valueOf(infoModel.leftFeeCount));
                            // Positive remaining fee money prefills the full remaining count and
                            // leaves the refund target unchanged.
                            binding.etEnrollCount.setSelection(binding.etEnrollCount.length());
                        }
                    }

                    // These three lines run after both mode branches on every successful response.
                    // The switch ends open and refundType ends STUDENT_ACCOUT whichever branch
                    // ran.
                    binding.toggleSwitch.setOpen(true);
                    binding.tvEnrollRefundTips.setText(getString(R.string.txe_enroll_quit_class_return_money_to_student_account_tips));
                    refundType = TXErpModelConst.EnrollRefundType.STUDENT_ACCOUT;

                    // Existing signup records are shown only when the course list is non-null and
                    // either list has entries; otherwise the plain refund-course layout stays
                    // visible.
                    if (null != infoModel.signupCourseList && (!infoModel.signupCourseList.isEmpty() || null != infoModel.signupFeeList && !infoModel.signupFeeList.isEmpty())) {
                        binding.llEnrollRefundCourse.setVisibility(View.GONE);
                        binding.llEnrollSignupInfoEmpty.setVisibility(View.VISIBLE);
                        // A null fee list is replaced with an empty one because renderQuitItems
                        // calls isEmpty on both lists.
                        renderQuitItems(binding.llEnrollSignupInfoEmpty, infoModel.signupCourseList, null != infoModel.signupFeeList ? infoModel.signupFeeList : new ArrayList<TXEEnrollRefundExtraFeeModel>());
                    } else {
                        binding.llEnrollRefundCourse.setVisibility(View.VISIBLE);
                        binding.llEnrollSignupInfoEmpty.setVisibility(View.GONE);
                    }
                } else {
                    // A failed info request shows the error and closes the screen, because the
                    // form cannot be filled.
                    response.showErrorMessage("");
                    finish();
                }
            }
        };
        if (isQuitClass) {
            // Course mode asks by courseId; fee mode below asks by extraFeeId. Both use the
            // intent's userId.
            enrollApi.requestQuitClassInfo(this, signupPurchaseId, courseId, userId, quitClassInfoCallback);
        } else {
            enrollApi.requestQuitClassInfoAlt(this, signupPurchaseId, extraFeeId, userId, quitClassInfoCallback);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to request 1001 with data changes the remark and attachments.
        if (1001 == requestCode && Activity.RESULT_OK == resultCode && null != data) {
            // The remark is replaced even when the reply carries none, which can leave it null.
            remark = data.getStringExtra("intent.in.str.remark");
            // The image list comes back as JSON and is parsed with a Gson TypeToken for the
            // element type.
            List<TXEEnrollBakupPicModel> list = JsonUtils.listFromJson(data.getStringExtra("intent.in.json.image.list"), new TypeToken<List<TXEEnrollBakupPicModel>>() {
            }.getType());
            // The field keeps its list instance. It is cleared and refilled, and a null or empty
            // reply leaves it empty.
            bakupPicList.clear();
            if (null != list && !list.isEmpty()) {
                bakupPicList.addAll(list);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Drops the request tag passed to the transfer check before the base class tears down.
        lock = null;
        super.onDestroy();
    }
}
