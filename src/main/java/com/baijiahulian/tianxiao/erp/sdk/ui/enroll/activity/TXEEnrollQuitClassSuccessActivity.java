/*
 * Shows the outcome of a finished class withdrawal or order refund. It displays the refunded
 * amount and where and when it was refunded, one row per refunded course or extra fee, and the
 * remark and pictures attached to the refund. Callers launch it through start with five ids.
 * onCreate runs initData, which reads those ids, binds the views, attaches the picture adapter and
 * then sends two independent requests: one for the refund summary and one for the remark and
 * pictures. A courseId above zero selects the per-course title, status text and summary request,
 * and zero or less selects the order and extra-fee variants. Pending requests are held in
 * confirmTask and bakupTask so that a reload or onDestroy can cancel them.
 */
package com.baijiahulian.tianxiao.erp.sdk.ui.enroll.activity;

import unnamed.RequestHandle;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baijiahulian.common.image.CommonImageView;
import com.baijiahulian.common.image.ImageLoader;
import com.baijiahulian.tianxiao.constants.TXModelConst;
import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.constants.TXErpModelConst;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEEnrollBakUpModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEEnrollBakupPicModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEEnrollConfirmQuitClassModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEEnrollQuitClassCourseModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEEnrollRefundExtraFeeModel;
import com.baijiahulian.tianxiao.model.TXMediaModel;
import com.baijiahulian.tianxiao.style.TXMoneyView;
import com.baijiahulian.tianxiao.ui.gallery.browser.TXMediaBrowserActivity;
import com.baijiahulian.tianxiao.views.TXGridView;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActionBarConfig;
import unnamed.RequestResult;
import unnamed.CampusUtils;
import unnamed.Callbacks;
import unnamed.CampusContext;
import unnamed.CampusComponents;
import unnamed.DurationFormatter;
import unnamed.EnrollApi;
import unnamed.ImageHelper;
import unnamed.LoadingDialog;
import unnamed.MoneyFormatter;
import unnamed.ToastUtil;

public class TXEEnrollQuitClassSuccessActivity extends ActionBarConfig {
    private static final String INKEY_LONG_SIGNUP_PURCHASE_ID = "intent.in.long.signup.purchase.id";
    private static final String INKEY_LONG_REFUND_PURCHASE_ID = "intent.in.long.refund.purchase.id";
    private static final String INKEY_LONG_COURSE_ID = "intent.in.long.course.id";
    private static final String INKEY_LONG_EXTRA_FEE_ID = "intent.in.long.extra.fee.id";
    private static final String INKEY_LONG_USER_ID = "intent.in.long.user.id";
    /**
     * readIntentArgs reads this key, but start does not put it, so a launch through start leaves
     * confirmQuitModel null and the summary is fetched from the service.
     */
    private static final String INKEY_QUIT_MODEL = "intent.in.data.model";

    /**
     * Student service taken from CampusComponents in readIntentArgs. Both the summary request and
     * the remark and picture request go through it.
     */
    public EnrollApi service;
    public long signupPurchaseId;
    public long refundPurchaseId;
    public long courseId;
    public long extraFeeId;
    public long userId;
    /**
     * When the intent supplies this model, loadConfirmModel binds it directly and sends no summary
     * request.
     */
    public TXEEnrollConfirmQuitClassModel confirmQuitModel;
    public LinearLayout courseContainer;
    public TXGridView bakupGridView;
    public BakupPicAdapter picAdapter;
    public TextView remarkTv;

    public TextView refundToWhereTv;
    public TextView refundTimeTv;
    public TextView refundMoneyTv;

    /**
     * Handles of in-flight requests. A new load cancels the previous one, and onDestroy cancels
     * both.
     */
    public RequestHandle confirmTask;
    public RequestHandle bakupTask;

    /**
     * Puts the five ids and the campus into the intent and starts the screen from the campus's
     * Android context. A courseId above zero makes this a course withdrawal; otherwise extraFeeId
     * identifies the refunded fee.
     */
    public static void start(CampusContext context, long signupPurchaseId, long refundPurchaseId, long courseId, long extraFeeId, long userId) {
        Intent intent = new Intent(context.getAndroidContext(), TXEEnrollQuitClassSuccessActivity.class);
        intent.putExtra(INKEY_LONG_SIGNUP_PURCHASE_ID, signupPurchaseId);
        intent.putExtra(INKEY_LONG_REFUND_PURCHASE_ID, refundPurchaseId);
        intent.putExtra(INKEY_LONG_COURSE_ID, courseId);
        intent.putExtra(INKEY_LONG_EXTRA_FEE_ID, extraFeeId);
        intent.putExtra(INKEY_LONG_USER_ID, userId);
        CampusUtils.putCampusToIntent(intent, context);
        context.getAndroidContext().startActivity(intent);
    }

    @Override
    public boolean isParamsValid() {
        // The layout is set here rather than in onCreate. initViews finds every view with
        // findViewById, so this must have run before initData, or those lookups come back empty.
        setContentView(R.layout.txe_activity_enroll_quit_class_success);
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    @Override
    public void onDestroy() {
        // Cancels both requests so that their callbacks do not run against a destroyed screen. The
        // handles are then cleared.
        if (null != confirmTask) {
            confirmTask.cancel();
            confirmTask = null;
        }
        if (null != bakupTask) {
            bakupTask.cancel();
            bakupTask = null;
        }

        super.onDestroy();
    }

    /**
     * The order matters. readIntentArgs sets service and courseId, which initViews and both loads
     * use. initViews assigns bakupGridView, which initAdapter needs. picAdapter must exist before
     * a picture result can reach bindBakup.
     */
    public final void initData() {
        this.readIntentArgs();
        this.initViews();
        this.initAdapter();
        this.loadConfirmModel();
        this.loadBakup();
    }

    public final void readIntentArgs() {
        // service is set even when there is no intent, because both loads call it unconditionally.
        service = CampusComponents.getInstance(this).getStudentService();
        if (null != getIntent()) {
            // Missing extras default to 0, so a missing courseId takes the order and extra-fee
            // branch everywhere it is tested.
            signupPurchaseId = getIntent().getLongExtra(INKEY_LONG_SIGNUP_PURCHASE_ID, 0);
            refundPurchaseId = getIntent().getLongExtra(INKEY_LONG_REFUND_PURCHASE_ID, 0);
            courseId = getIntent().getLongExtra(INKEY_LONG_COURSE_ID, 0);
            extraFeeId = getIntent().getLongExtra(INKEY_LONG_EXTRA_FEE_ID, 0);
            userId = getIntent().getLongExtra(INKEY_LONG_USER_ID, 0);
            confirmQuitModel = (TXEEnrollConfirmQuitClassModel) getIntent().getSerializableExtra(INKEY_QUIT_MODEL);
        }
    }

    public final void initAdapter() {
        picAdapter = new BakupPicAdapter();
        bakupGridView.setAdapter(picAdapter);
    }

    public final void initViews() {
        // The same courseId > 0 test picks both the title and the status text below. For example,
        // courseId 0 gives the list title and the order-refund status text.
        setBackTitle(getString(courseId > 0 ? R.string.txe_enroll_quit_class_detail_title : R.string.txe_enroll_quit_class_list_title));
        courseContainer = (LinearLayout) findViewById(R.id.enroll_certificate_selected_course_certificate);
        bakupGridView = (TXGridView) findViewById(R.id.txe_enroll_certificate_bak_img);
        remarkTv = (TextView) findViewById(R.id.txe_enroll_certificate_bak_content);
        refundToWhereTv = (TextView) findViewById(R.id.txe_activity_enroll_certificate_quit_class_to_where);
        refundTimeTv = (TextView) findViewById(R.id.txe_activity_enroll_certificate_quit_class_time);
        refundMoneyTv = (TextView) findViewById(R.id.txe_activity_enroll_certificate_quit_class_money);

        TextView enrollRefundStateTv = (TextView) findViewById(R.id.enroll_certificate_charge_state_tv);
        enrollRefundStateTv.setText(courseId > 0 ? R.string.txe_enroll_certificate_enroll_quit_class_success : R.string.txe_enroll_certificate_enroll_quit_order_success);
    }

    public final void bindConfirm(TXEEnrollConfirmQuitClassModel quitModel) {
        // A null model leaves all header views and course rows unchanged.
        if (null == quitModel) {
            return;
        }
        refundMoneyTv.setText(getString(R.string.txe_enroll_money_normal_format, quitModel.refundMoney));
        refundToWhereTv.setText(quitModel.refundTypeStr);
        refundTimeTv.setText(quitModel.refundTime.toDisplayString());
        // Course rows come from signupCourseList and fee rows from signupFeeList. Both lists must
        // be non-null, because renderCourseList dereferences them.
        renderCourseList(courseContainer, quitModel.signupCourseList, quitModel.signupFeeList);
    }

    public final void renderCourseList(LinearLayout container, List<TXEEnrollQuitClassCourseModel> quitClassCourseModels, List<TXEEnrollRefundExtraFeeModel> refundExtraFeeModels) {
        // When both lists are empty, the method returns before clearing, so the container keeps
        // whatever rows it already had.
        if (null == container || ((quitClassCourseModels.isEmpty() && refundExtraFeeModels.isEmpty()))) {
            return;
        }
        // Old rows are cleared so that binding a second time does not duplicate them.
        container.removeAllViews();
        for (TXEEnrollQuitClassCourseModel courseModel : quitClassCourseModels) {
            // Course rows and fee rows inflate the same layout. It is inflated without attaching,
            // and addView at the end of each pass places it.
            LinearLayout child = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.txe_layout_enroll_quit_class_success_course, container, false);
            TextView countTv = (TextView) child.findViewById(R.id.txe_activity_enroll_quit_class_count_tv);
            TextView totalFreePriceTv = (TextView) child.findViewById(R.id.txe_activity_enroll_quit_class_total_free);
            TextView totalPricePriceTv = (TextView) child.findViewById(R.id.txe_activity_enroll_quit_class_total_pay);
            TextView payTypeTv = (TextView) child.findViewById(R.id.txe_activity_enroll_quit_class_pay_type);
            TextView payTimeTv = (TextView) child.findViewById(R.id.txe_activity_enroll_quit_class_pay_time);
            TextView signupTimeTv = (TextView) child.findViewById(R.id.txe_activity_enroll_quit_class_signup_time);
            // This local refundMoneyTv shadows the field of the same name. It is the row's own
            // refund line, not the header view.
            TextView refundMoneyTv = (TextView) child.findViewById(R.id.txe_activity_enroll_quit_class_refund_money_tv);
            TextView signupTv = (TextView) child.findViewById(R.id.txe_activity_enroll_quit_class_sign_up_info_tv);

            View discountView = child.findViewById(R.id.txe_activity_enroll_quit_class_total_free_ll);
            View payTypeView = child.findViewById(R.id.txe_activity_enroll_quit_class_pay_type_ll);
            View payTimeView = child.findViewById(R.id.txe_activity_enroll_quit_class_pay_time_ll);
            View signupTimeView = child.findViewById(R.id.txe_activity_enroll_quit_class_signup_time_ll);
            View refundMoneyView = child.findViewById(R.id.txe_activity_enroll_quit_class_refund_money_ll);
            View supplementaryTimeView = child.findViewById(R.id.txe_activity_enroll_quit_class_supplymentary_time_ll);
            TextView supplementaryTimeTv = (TextView) child.findViewById(R.id.txe_activity_enroll_quit_class_supplymentary_time);

            // The refund line is shown on every course row, whatever its status.
            refundMoneyView.setVisibility(View.VISIBLE);

            LinearLayout ll_activity_discount_amount = (LinearLayout) child.findViewById(R.id.ll_activity_discount_amount);
            TXMoneyView txe_quit_class_discount_amount = (TXMoneyView) child.findViewById(R.id.txe_quit_class_discount_amount);
            TextView tv_quit_class_discounts = (TextView) child.findViewById(R.id.tv_quit_class_discounts);
            LinearLayout ll_coupon_deduction_amount = (LinearLayout) child.findViewById(R.id.ll_coupon_deduction_amount);
            TXMoneyView txe_quit_class_coupon_deduction_amount = (TXMoneyView) child.findViewById(R.id.txe_quit_class_coupon_deduction_amount);

            // Rows with status INIT or HAS_ADD are shown as supplementary entries: the discount,
            // payment, sign-up time, activity-discount and coupon lines are hidden, and the
            // supplementary time is shown. Any other status shows those lines and hides the
            // supplementary time.
            if (TXErpModelConst.EnrollSignupCourseStatus.INIT == courseModel.status || TXErpModelConst.EnrollSignupCourseStatus.HAS_ADD == courseModel.status) {
                signupTv.setText(getString(R.string.txe_enroll_quit_class_sign_up_info_supplymentary));
                discountView.setVisibility(View.GONE);
                payTypeView.setVisibility(View.GONE);
                payTimeView.setVisibility(View.GONE);
                signupTimeView.setVisibility(View.GONE);
                supplementaryTimeView.setVisibility(View.VISIBLE);
                ll_activity_discount_amount.setVisibility(View.GONE);
                ll_coupon_deduction_amount.setVisibility(View.GONE);

            } else {
                signupTv.setText(getString(R.string.txe_enroll_certificate_enroll_quit_class_refund_detail));
                discountView.setVisibility(View.VISIBLE);
                payTypeView.setVisibility(View.VISIBLE);
                payTimeView.setVisibility(View.VISIBLE);
                signupTimeView.setVisibility(View.VISIBLE);
                supplementaryTimeView.setVisibility(View.GONE);
                ll_activity_discount_amount.setVisibility(View.VISIBLE);
                ll_coupon_deduction_amount.setVisibility(View.VISIBLE);

            }

            // For a term-charged course, when lessonCount divides evenly by freq, the text gives
            // the number of terms and the number of lessons. For example, lessonCount 12 and freq
            // 4 give 3 and 12. A zero value or a remainder (12 and 5) falls back to a plain count.
            // The positive checks also keep the modulo from dividing by zero.
            if (TXModelConst.ChargeType.TERM == courseModel.chargeType) {
                if (0 < courseModel.lessonCount && 0 < courseModel.freq && 0 == courseModel.lessonCount % courseModel.freq) {
                    countTv.setText(getString(R.string.txe_enroll_choose_course_fee_count_term, courseModel.lessonCount / courseModel.freq, courseModel.lessonCount));
                } else {
                    // The plain count uses count when lessonCount is 0. For example, lessonCount 0
                    // and count 2 shows 2.
                    countTv.setText(getString(R.string.txe_enroll_choose_course_fee_count_order, 0 == courseModel.lessonCount ? courseModel.count : courseModel.lessonCount));
                }
            } else {
                // Non-term courses: frequency units and unrecognised units show the plain count,
                // with the same fallback to count. Hour units print lessonCount as it is, and
                // minute units pass it through DurationFormatter.
                if (TXModelConst.ChargeUnit.FREQUENCY == courseModel.chargeUnit) {
                    countTv.setText(getString(R.string.txe_enroll_choose_course_fee_count_order, 0 == courseModel.lessonCount ? courseModel.count : courseModel.lessonCount));
                } else if (TXModelConst.ChargeUnit.HOUR == courseModel.chargeUnit) {
                    countTv.setText(getString(R.string.txe_enroll_choose_course_fee_count_hour, String.valueOf(courseModel.lessonCount)));
                } else if (TXModelConst.ChargeUnit.MINUTE == courseModel.chargeUnit) {
                    countTv.setText(getString(R.string.txe_enroll_choose_course_fee_count_hour, DurationFormatter.format(courseModel.lessonCount)));
                } else {
                    countTv.setText(getString(R.string.txe_enroll_choose_course_fee_count_order, 0 == courseModel.lessonCount ? courseModel.count : courseModel.lessonCount));
                }
            }
            totalFreePriceTv.setText(getString(R.string.txe_course_discout_money, courseModel.preferential));
            // The total paid shown is payPrice plus studentPayPrice. For example, 100 plus 20
            // shows 120.
            totalPricePriceTv.setText(getString(R.string.txe_enroll_money_normal_format, courseModel.payPrice + courseModel.studentPayPrice));
            payTypeTv.setText(courseModel.payTypeStr);
            payTimeTv.setText(courseModel.payTime.toDisplayString());
            signupTimeTv.setText(courseModel.signupTime.toDisplayString());
            // A kexiaoTime of zero or earlier is treated as unset and shows the "none" string
            // instead of a time.
            if (courseModel.kexiaoTime.getTime() <= 0) {
                supplementaryTimeTv.setText(getString(R.string.txe_enroll_quit_class_none));
            } else {
                supplementaryTimeTv.setText(courseModel.kexiaoTime.toDisplayString());
            }
            refundMoneyTv.setText(getString(R.string.txe_choose_course_cell_price, courseModel.refundMoney));

            // The activity-discount and coupon amounts are set on every course row, even when the
            // status branch has hidden their lines.
            txe_quit_class_discount_amount.setMoney(MoneyFormatter.formatAmount(courseModel.activityDiscount));
            tv_quit_class_discounts.setText(getString(R.string.txe_enroll_certificate_free_money_active));
            txe_quit_class_coupon_deduction_amount.setMoney(MoneyFormatter.formatAmount(courseModel.couponDeductionAmount));

            container.addView(child);
        }

        // Fee rows are appended after all course rows, in list order.
        for (TXEEnrollRefundExtraFeeModel feeModel : refundExtraFeeModels) {
            LinearLayout child = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.txe_layout_enroll_quit_class_success_course, container, false);
            TextView countTv = (TextView) child.findViewById(R.id.txe_activity_enroll_quit_class_count_tv);
            // The count label is replaced with the fee wording, because the layout is shared with
            // course rows.
            TextView countTagTv = (TextView) child.findViewById(R.id.tv_count_label);
            TextView totalFreePriceTv = (TextView) child.findViewById(R.id.txe_activity_enroll_quit_class_total_free);
            TextView totalPricePriceTv = (TextView) child.findViewById(R.id.txe_activity_enroll_quit_class_total_pay);
            TextView payTypeTv = (TextView) child.findViewById(R.id.txe_activity_enroll_quit_class_pay_type);
            TextView payTimeTv = (TextView) child.findViewById(R.id.txe_activity_enroll_quit_class_pay_time);
            TextView signupTimeTv = (TextView) child.findViewById(R.id.txe_activity_enroll_quit_class_signup_time);
            TextView refundMoneyTv = (TextView) child.findViewById(R.id.txe_activity_enroll_quit_class_refund_money_tv);
            TextView signupTv = (TextView) child.findViewById(R.id.txe_activity_enroll_quit_class_sign_up_info_tv);

            final View discountView = child.findViewById(R.id.txe_activity_enroll_quit_class_total_free_ll);
            final View payTypeView = child.findViewById(R.id.txe_activity_enroll_quit_class_pay_type_ll);
            final View payTimeView = child.findViewById(R.id.txe_activity_enroll_quit_class_pay_time_ll);
            final View signupTimeView = child.findViewById(R.id.txe_activity_enroll_quit_class_signup_time_ll);
            final View refundMoneyLy = child.findViewById(R.id.txe_activity_enroll_quit_class_refund_money_ll);
            final View supplementaryTimeView = child.findViewById(R.id.txe_activity_enroll_quit_class_supplymentary_time_ll);
            TextView supplementaryTimeTv = (TextView) child.findViewById(R.id.txe_activity_enroll_quit_class_supplymentary_time);

            refundMoneyLy.setVisibility(View.VISIBLE);
            // The same status split as for course rows. The activity-discount and coupon lines are
            // not touched here, so they keep the layout's default visibility.
            if (TXErpModelConst.EnrollSignupCourseStatus.INIT == feeModel.status || TXErpModelConst.EnrollSignupCourseStatus.HAS_ADD == feeModel.status) {
                signupTv.setText(R.string.txe_enroll_quit_class_sign_up_info_supplymentary);
                discountView.setVisibility(View.GONE);
                payTypeView.setVisibility(View.GONE);
                payTimeView.setVisibility(View.GONE);
                signupTimeView.setVisibility(View.GONE);
                supplementaryTimeView.setVisibility(View.VISIBLE);
            } else {
                signupTv.setText(R.string.txe_enroll_refund_fee_sign_up_info);
                discountView.setVisibility(View.VISIBLE);
                payTypeView.setVisibility(View.VISIBLE);
                payTimeView.setVisibility(View.VISIBLE);
                signupTimeView.setVisibility(View.VISIBLE);
                supplementaryTimeView.setVisibility(View.GONE);
            }

            countTagTv.setText(R.string.txe_enroll_refund_fee_count_tag);
            // The count shows refundFeeCount followed by the fee's unitStr.
            countTv.setText(getString(R.string.txe_enroll_quit_class_extra_count_with_unit, feeModel.refundFeeCount, feeModel.unitStr));
            // For fee rows, the total line and the refund line both show refundMoney.
            totalPricePriceTv.setText(getString(R.string.txe_enroll_money_normal_format, feeModel.refundMoney));

            // These lines run after the status branch and override it, so fee rows never show the
            // discount or supplementary time lines. The branch only changes the heading and the
            // payment lines.
            discountView.setVisibility(View.GONE);
            supplementaryTimeView.setVisibility(View.GONE);

            payTypeTv.setText(feeModel.payTypeStr);
            payTimeTv.setText(feeModel.payTime.toDisplayString());
            signupTimeTv.setText(feeModel.signupTime.toDisplayString());
            refundMoneyTv.setText(getString(R.string.txe_enroll_money_normal_format, feeModel.refundMoney));

            container.addView(child);
        }
    }

    public final void loadConfirmModel() {
        // Only a missing model triggers a request. A model passed in the intent is bound at once,
        // without a loading dialog.
        if (null == confirmQuitModel) {
            // The previous summary request is cancelled so that only the latest one can bind its
            // result.
            if (null != confirmTask) {
                confirmTask.cancel();
            }
            LoadingDialog.show(this, getString(R.string.tx_loading));
            Callbacks.ItemCallback callback = new Callbacks.ItemCallback<TXEEnrollConfirmQuitClassModel>() {
                @Override
                public void onModelResult(RequestResult rt, TXEEnrollConfirmQuitClassModel data, Object expand) {
                    // A result that arrives after the screen is no longer active is ignored
                    // entirely.
                    if (!isActive()) {
                        return;
                    }
                    LoadingDialog.dismissAll();
                    // Code 0 means success and binds the model. Any other code shows the server's
                    // message as a toast, and the header keeps its layout defaults.
                    if (0 == rt.code) {
                        bindConfirm(data);
                    } else {
                        ToastUtil.showShortText(TXEEnrollQuitClassSuccessActivity.this, rt.message);
                    }
                }
            };
            // With courseId above zero, the per-course request is sent with courseId. Otherwise
            // the extra-fee request is sent with extraFeeId.
            if (courseId > 0) {
                confirmTask = service.requestConfirmQuitAlt(this, signupPurchaseId, refundPurchaseId, courseId, userId, callback);
            } else {
                confirmTask = service.requestConfirmQuitOther(this, signupPurchaseId, refundPurchaseId, extraFeeId, userId, callback);
            }
        } else {
            bindConfirm(confirmQuitModel);
        }
    }

    public final void loadBakup() {
        // This request is sent on every load, whether or not the summary came from the intent, and
        // it carries all five ids.
        if (null != bakupTask) {
            bakupTask.cancel();
        }
        bakupTask = service.requestBackUp(this, signupPurchaseId, refundPurchaseId, courseId, extraFeeId, userId, new Callbacks.ItemCallback<TXEEnrollBakUpModel>() {
            @Override
            public void onModelResult(RequestResult rt, TXEEnrollBakUpModel data, Object expand) {
                // Success binds the remark and pictures; failure shows the server's message.
                if (0 == rt.code) {
                    bindBakup(data);
                } else {
                    ToastUtil.showShortText(TXEEnrollQuitClassSuccessActivity.this, rt.message);
                }
            }
        });
    }

    public final void bindBakup(TXEEnrollBakUpModel bakUpModel) {
        // A non-empty remark is trimmed before display. A null or empty remark shows the
        // placeholder text.
        if (!TextUtils.isEmpty(bakUpModel.remark)) {
            remarkTv.setText(bakUpModel.remark.trim());
        } else {
            remarkTv.setText(getString(R.string.txe_enroll_certificate_no_bak));
        }
        // The adapter's list is replaced and the grid is redrawn from it.
        picAdapter.setPics(bakUpModel.list);
        picAdapter.notifyDataSetChanged();
    }

    /**
     * Grid adapter for the refund pictures. It keeps pics, the image views it has created, and a
     * media list built from pics at the same indexes. The last two are handed to the media browser
     * when a picture is tapped.
     */
    public class BakupPicAdapter extends BaseAdapter {

        public List<TXEEnrollBakupPicModel> pics;
        /**
         * Image views in the order they were created, capped at the item count. These are the
         * shared-transition sources for the browser.
         */
        public List<View> views = new ArrayList<>();
        public ArrayList<TXMediaModel> mediaList = new ArrayList<>();

        /**
         * A null list makes the grid empty. Only a non-null list rebuilds mediaList.
         */
        public void setPics(List<TXEEnrollBakupPicModel> pics) {
            this.pics = pics;
            if (null == pics) {
                return;
            }
            mediaList.clear();
            for (TXEEnrollBakupPicModel picModel : pics) {
                // Each picture becomes a media model carrying its storage id, url, width and
                // height, at the same index as in pics.
                TXMediaModel mediaModel = new TXMediaModel(picModel.storageId, picModel.url);
                mediaModel.setHeight(picModel.height);
                mediaModel.setWidth(picModel.width);
                mediaList.add(mediaModel);
            }
        }

        @Override
        public int getCount() {
            return pics != null ? pics.size() : 0;
        }

        @Override
        public Object getItem(int i) {
            return pics != null ? pics.get(i) : null;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            final ViewHolder holder;
            // A new view gets a holder stored as its tag. A recycled view reuses its holder
            // instead of looking the image up again.
            if (null == view) {
                holder = new ViewHolder();
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.txe_item_enroll_bill, viewGroup, false);
                holder.image = (CommonImageView) view.findViewById(R.id.txe_enroll_bill_iv);
                // Only the first getCount image views are recorded, so binding recycled rows does
                // not grow the list.
                if (views.size() < getCount()) {
                    views.add(holder.image);
                }
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            // The image is loaded on every bind, because a recycled view may still show another
            // picture.
            ImageLoader.displayImage(pics.get(position).url, holder.image, ImageHelper.createPlaceholderOptions());
            // The listener is replaced on every bind so that the captured position matches the
            // item now shown.
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TXMediaBrowserActivity.launchWithTransition(TXEEnrollQuitClassSuccessActivity.this, TXEEnrollQuitClassSuccessActivity.this, views, mediaList, position);
                }
            });

            return view;
        }

        public class ViewHolder {
            public CommonImageView image;
        }
    }
}
